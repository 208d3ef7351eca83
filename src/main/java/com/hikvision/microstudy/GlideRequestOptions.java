/*
 * Extends Glide's RequestOptions so that option chains started on it keep the GlideRequestOptions
 * type. Each override forwards to the superclass and casts the result, and the class keeps no
 * state of its own. GlideRequests.setRequestOptions always hands the superclass an instance of
 * this class, converting any other options through apply().
 */
package com.hikvision.microstudy;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.BaseRequestOptions;

/**
 * The signatures of the RequestOptions methods need to be copied so that chained calls keep
 * returning GlideRequestOptions.
 *
 * 这里需要将 RequestOptions 所有方法的返回值改为 GlideRequestOptions，在链式调用时才能一直调用这些方法
 */
public final class GlideRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable{

  /**
   * Every override in this class only calls the superclass and casts the result to
   * GlideRequestOptions. If the superclass ever returns an object of another class, the cast
   * throws ClassCastException, so a chained call must stay on this instance or on an object of
   * this class. GlideRequests.setRequestOptions relies on this method to copy options of any other class into a
   * fresh GlideRequestOptions.
   */
  @Override
  @NonNull
  public GlideRequestOptions apply(@NonNull BaseRequestOptions<?> options) {
    return (GlideRequestOptions) super.apply(options);
  }

  @Override
  public GlideRequestOptions autoClone() {
    // Makes later changes go to a copy instead of this object. The cast holds as long as that copy
    // keeps this runtime class.
    return (GlideRequestOptions) super.autoClone();
  }

  @Override
  public GlideRequestOptions clone() {
    // Returns an independent copy. Because the class is final, a copy made by the superclass clone
    // is of this exact class, so the cast holds.
    return (GlideRequestOptions) super.clone();
  }

  @Override
  @NonNull
  public GlideRequestOptions decode(@NonNull Class<?> decodeClass) {
    return (GlideRequestOptions) super.decode(decodeClass);
  }

  @Override
  @NonNull
  public GlideRequestOptions diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
    return (GlideRequestOptions) super.diskCacheStrategy(strategy);
  }

  @Override
  public GlideRequestOptions downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
    // Sets how images are scaled down while decoding, before any transformation runs.
    return (GlideRequestOptions) super.downsample(strategy);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequestOptions error(@DrawableRes int resourceId) {
    // The id names a drawable resource that is shown when a load fails.
    return (GlideRequestOptions) super.error(resourceId);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequestOptions optionalCenterCrop() {
    // Skipped for resource types that cannot be center-cropped, instead of failing the load.
    return (GlideRequestOptions) super.optionalCenterCrop();
  }

  @Override
  public GlideRequestOptions optionalCenterInside() {
    return (GlideRequestOptions) super.optionalCenterInside();
  }

    @Override
  public GlideRequestOptions optionalCircleCrop() {
    return (GlideRequestOptions) super.optionalCircleCrop();
  }

    @Override
  public GlideRequestOptions optionalFitCenter() {
    return (GlideRequestOptions) super.optionalFitCenter();
  }

    @NonNull
    @CheckResult
    @Override
  public GlideRequestOptions override(int width, int height) {
    // Width and height are in pixels, e.g. override(200, 100) loads at 200 by 100 whatever the
    // target's size.
    return (GlideRequestOptions) super.override(width, height);
  }

    @NonNull
    @CheckResult
    @Override
  public GlideRequestOptions placeholder(int id) {
    return (GlideRequestOptions) super.placeholder(id);
  }

    @NonNull
    @CheckResult
    @Override
  public GlideRequestOptions placeholder(@Nullable Drawable drawable) {
    return (GlideRequestOptions) super.placeholder(drawable);
  }

    @NonNull
    @Override
  public GlideRequestOptions priority(@NonNull com.bumptech.glide.Priority priority) {
    return (GlideRequestOptions) super.priority(priority);
  }

    @NonNull
    @CheckResult
    @Override
  public <Y> GlideRequestOptions set(@NonNull com.bumptech.glide.load.Option<Y> option, @NonNull Y value) {
    // The generic Y makes the option and its value agree in type at compile time.
    return (GlideRequestOptions) super.set(option, value);
  }

    @NonNull
    @CheckResult
    @Override
  public GlideRequestOptions signature(@NonNull com.bumptech.glide.load.Key signature) {
    return (GlideRequestOptions) super.signature(signature);
  }

    @NonNull
    @CheckResult
    @Override
  public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
    // The value must lie between 0 and 1, otherwise Glide throws IllegalArgumentException. For
    // example, 0.25 on a 400 by 400 target loads at 100 by 100.
    return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

    @NonNull
    @CheckResult
    @Override
  public GlideRequestOptions skipMemoryCache(boolean value) {
    // true skips only the memory cache, and diskCacheStrategy() controls the disk cache
    // separately.
    return (GlideRequestOptions) super.skipMemoryCache(value);
  }

    @NonNull
    @CheckResult
    @Override
  public GlideRequestOptions transform(@NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
    return (GlideRequestOptions) super.transform(transformation);
  }

    @NonNull
    @CheckResult
    @Override
  public GlideRequestOptions useAnimationPool(boolean value) {
    return (GlideRequestOptions) super.useAnimationPool(value);
  }
}
