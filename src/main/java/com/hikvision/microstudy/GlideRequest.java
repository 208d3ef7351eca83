/*
 * Extends Glide's RequestBuilder so that every option chained on a request keeps the GlideRequest
 * type, and the next call can use the overrides here. Each override forwards to the superclass and
 * casts what it returns. The cast holds only while the superclass returns this builder or a copy
 * of the same runtime class. Instances come from GlideRequests.as(), which the asBitmap(),
 * asDrawable(), asFile() and load methods of GlideRequests reach through their superclass. The
 * class keeps no fields of its own, so every option lives in the superclass.
 */
package com.hikvision.microstudy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.BaseRequestOptions;

/**
 * 将 RequestBuilder 方法的返回值改为 GlideRequest，链式调用时才能一直得到 GlideRequest
 *
 * @NonNull 表示所注解的参数或者返回值不能为 null
 * @CheckResult 表示调用方需要使用方法的返回值
 */
public class GlideRequest<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * The constructor is package-private, so outside this package instances come only from
     * GlideRequests.as(), which passes itself as the request manager.
     */
    GlideRequest(@NonNull com.bumptech.glide.Glide glide, @NonNull com.bumptech.glide.RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        // Passes all four arguments through unchanged. The transcode class fixes the resource type
        // the finished request delivers.
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean value) {
        // As in every method below, the unchecked cast is what lets a chain continue with this
        // class instead of the base builder.
        return (GlideRequest<TranscodeType>) super.useAnimationPool(value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> addListener(@Nullable com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
        // Adds to any listeners already present, whereas listener() further down replaces them.
        return (GlideRequest<TranscodeType>) super.addListener(listener);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
        // Options that are set in the argument override the same options already on this builder,
        // and options the argument leaves unset are kept.
        return (GlideRequest<TranscodeType>) super.apply(options);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> centerInside() {
        return (GlideRequest<TranscodeType>) super.centerInside();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> clone() {
        // Returns a separate builder, so options changed on one do not change the other. The cast
        // relies on the superclass clone keeping the runtime class, as Object.clone does.
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> decode(@NonNull Class<?> decodeClass) {
        return (GlideRequest<TranscodeType>) super.decode(decodeClass);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> downsample(@NonNull com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.downsample(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> error(int resourceId) {
        // The id names a drawable resource that is shown when the load fails.
        return (GlideRequest<TranscodeType>) super.error(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> format(@NonNull com.bumptech.glide.load.DecodeFormat format) {
        return (GlideRequest<TranscodeType>) super.format(format);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> listener(@Nullable com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
        // Replaces the listeners set before, including any that were added with addListener().
        return (GlideRequest<TranscodeType>) super.listener(listener);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.load(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Integer id) {
        // An Integer passed here is treated as a resource id rather than as a generic model.
        return (GlideRequest<TranscodeType>) super.load(id);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Object model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable String string) {
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable byte[] model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        // Optional transformations are skipped for resource types they cannot transform instead of
        // failing, which is what separates this from centerInside() above.
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> override(int width, int height) {
        // Sizes are in pixels and replace the size taken from the target, e.g. override(200, 100)
        // loads the image at 200 by 100.
        return (GlideRequest<TranscodeType>) super.override(width, height);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> placeholder(int id) {
        return (GlideRequest<TranscodeType>) super.placeholder(id);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.placeholder(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> priority(@NonNull com.bumptech.glide.Priority priority) {
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> GlideRequest<TranscodeType> set(@NonNull com.bumptech.glide.load.Option<Y> option, @NonNull Y value) {
        // Y ties the value's type to the option's type, so a mismatched option and value do not
        // compile.
        return (GlideRequest<TranscodeType>) super.set(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> signature(@NonNull com.bumptech.glide.load.Key signature) {
        return (GlideRequest<TranscodeType>) super.signature(signature);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // Glide accepts only values from 0 to 1 and throws IllegalArgumentException otherwise. For
        // example, 0.5 on a 400 by 300 target loads at 200 by 150.
        return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean value) {
        // true bypasses only the in-memory cache for this request, and disk caching is still set
        // by diskCacheStrategy().
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> transform(@NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        // Takes a Bitmap transformation, applied to the decoded image.
        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }
}
