package com.hikvision.microstudy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.s.a;

/**
 * 将 RequestBuilder 方法的返回值改为 GlideRequest，链式调用时才能一直得到 GlideRequest
 *
 * @NonNull 表示所注解的参数或者返回值不能为 null
 * @CheckResult 表示调用方需要使用方法的返回值
 */
public class GlideRequest<TranscodeType> extends com.bumptech.glide.k_2<TranscodeType> implements Cloneable {

    /**
     * The constructor is package-private, so outside this package instances come only from
     * GlideRequests.g(), which passes itself as the request manager.
     */
    GlideRequest(@NonNull com.bumptech.glide.c_2 glide, @NonNull com.bumptech.glide.l_2 requestManager,
            @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Each override calls the superclass and casts the result. Because of erasure, the cast checks
     * only the raw class GlideRequest at runtime, not TranscodeType. A result of another class
     * throws ClassCastException, but a wrong type argument goes unnoticed until a loaded value is
     * used.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> y0(boolean value) {
        return (GlideRequest<TranscodeType>) super.y0(value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> z0(@Nullable com.bumptech.glide.s.h_2<TranscodeType> listener) {
        return (GlideRequest<TranscodeType>) super.z0(listener);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> b(@NonNull a<?> options) {
        return (GlideRequest<TranscodeType>) super.b(options);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> e() {
        return (GlideRequest<TranscodeType>) super.e();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> clone() {
        // The copy must keep the runtime class GlideRequest, or this cast throws.
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> h(@NonNull Class<?> decodeClass) {
        return (GlideRequest<TranscodeType>) super.h(decodeClass);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> j(@NonNull com.bumptech.glide.load.n.j_2 strategy) {
        return (GlideRequest<TranscodeType>) super.j(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> k(@NonNull com.bumptech.glide.load.p.d.l_2 strategy) {
        return (GlideRequest<TranscodeType>) super.k(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> l(int resourceId) {
        return (GlideRequest<TranscodeType>) super.l(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> m(@NonNull com.bumptech.glide.load.b format) {
        return (GlideRequest<TranscodeType>) super.m(format);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> M0(@Nullable com.bumptech.glide.s.h_2<TranscodeType> listener) {
        return (GlideRequest<TranscodeType>) super.M0(listener);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> N0(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.N0(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> O0(@Nullable Uri uri) {
        return (GlideRequest<TranscodeType>) super.O0(uri);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> P0(@Nullable Integer id) {
        return (GlideRequest<TranscodeType>) super.P0(id);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> Q0(@Nullable Object model) {
        return (GlideRequest<TranscodeType>) super.Q0(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> R0(@Nullable String string) {
        return (GlideRequest<TranscodeType>) super.R0(string);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> S0(@Nullable byte[] model) {
        return (GlideRequest<TranscodeType>) super.S0(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> c0() {
        return (GlideRequest<TranscodeType>) super.c0();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> d0() {
        return (GlideRequest<TranscodeType>) super.d0();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> e0() {
        return (GlideRequest<TranscodeType>) super.e0();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> f0() {
        return (GlideRequest<TranscodeType>) super.f0();
    }

    /**
     * Width comes first and height second. Both are plain ints with no check in this class.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> i0(int width, int height) {
        return (GlideRequest<TranscodeType>) super.i0(width, height);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> k0(int id) {
        return (GlideRequest<TranscodeType>) super.k0(id);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> l0(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.l0(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> m0(@NonNull com.bumptech.glide.h_2 priority) {
        return (GlideRequest<TranscodeType>) super.m0(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> GlideRequest<TranscodeType> q0(@NonNull com.bumptech.glide.load.h_2<Y> option, @NonNull Y value) {
        // The type parameter Y ties value's type to the option, so a mismatched pair fails at
        // compile time instead of at load time.
        return (GlideRequest<TranscodeType>) super.q0(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> r0(@NonNull com.bumptech.glide.load.g_2 signature) {
        return (GlideRequest<TranscodeType>) super.r0(signature);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> s0(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.s0(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> t0(boolean value) {
        return (GlideRequest<TranscodeType>) super.t0(value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> u0(@NonNull com.bumptech.glide.load.m_2<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.u0(transformation);
    }
}
