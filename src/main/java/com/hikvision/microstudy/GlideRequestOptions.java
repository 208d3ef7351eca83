package com.hikvision.microstudy;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.s.a;

/**
 * The signatures of the RequestOptions methods need to be copied so that chained calls keep
 * returning GlideRequestOptions.
 *
 * 这里需要将 RequestOptions 所有方法的返回值改为 GlideRequestOptions，在链式调用时才能一直调用这些方法
 */
public final class GlideRequestOptions extends com.bumptech.glide.s.i_2 implements Cloneable{

  /**
   * Every override in this class only calls the superclass and casts the result to
   * GlideRequestOptions. If the superclass ever returns an object of another class, the cast
   * throws ClassCastException, so a chained call must stay on this instance or on an object of
   * this class. GlideRequests.E relies on this method to copy options of any other class into a
   * fresh GlideRequestOptions.
   */
  @Override
  @NonNull
  public GlideRequestOptions b(@NonNull a<?> options) {
    return (GlideRequestOptions) super.b(options);
  }

  @Override
  public GlideRequestOptions c() {
    return (GlideRequestOptions) super.c();
  }

  @Override
  public GlideRequestOptions clone() {
    // The copy must keep the runtime class GlideRequestOptions, or this cast throws.
    return (GlideRequestOptions) super.clone();
  }

  @Override
  @NonNull
  public GlideRequestOptions h(@NonNull Class<?> decodeClass) {
    return (GlideRequestOptions) super.h(decodeClass);
  }

  @Override
  @NonNull
  public GlideRequestOptions j(@NonNull com.bumptech.glide.load.n.j_2 strategy) {
    return (GlideRequestOptions) super.j(strategy);
  }

  @Override
  public GlideRequestOptions k(com.bumptech.glide.load.p.d.l_2 strategy) {
    return (GlideRequestOptions) super.k(strategy);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequestOptions l(@DrawableRes int resourceId) {
    return (GlideRequestOptions) super.l(resourceId);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequestOptions c0() {
    return (GlideRequestOptions) super.c0();
  }

  @Override
  public GlideRequestOptions d0() {
    return (GlideRequestOptions) super.d0();
  }

    @Override
  public GlideRequestOptions e0() {
    return (GlideRequestOptions) super.e0();
  }

    @Override
  public GlideRequestOptions f0() {
    return (GlideRequestOptions) super.f0();
  }

    /**
     * width and height are passed on unchanged in that order. Any range rule belongs to the
     * superclass.
     */
    @NonNull
    @CheckResult
    @Override
  public GlideRequestOptions i0(int width, int height) {
    return (GlideRequestOptions) super.i0(width, height);
  }

    @NonNull
    @CheckResult
    @Override
  public GlideRequestOptions k0(int id) {
    return (GlideRequestOptions) super.k0(id);
  }

    @NonNull
    @CheckResult
    @Override
  public GlideRequestOptions l0(@Nullable Drawable drawable) {
    return (GlideRequestOptions) super.l0(drawable);
  }

    @NonNull
    @Override
  public GlideRequestOptions m0(@NonNull com.bumptech.glide.h_2 priority) {
    return (GlideRequestOptions) super.m0(priority);
  }

    @NonNull
    @CheckResult
    @Override
  public <Y> GlideRequestOptions q0(@NonNull com.bumptech.glide.load.h_2<Y> option, @NonNull Y value) {
    return (GlideRequestOptions) super.q0(option, value);
  }

    @NonNull
    @CheckResult
    @Override
  public GlideRequestOptions r0(@NonNull com.bumptech.glide.load.g_2 signature) {
    return (GlideRequestOptions) super.r0(signature);
  }

    @NonNull
    @CheckResult
    @Override
  public GlideRequestOptions s0(float sizeMultiplier) {
    return (GlideRequestOptions) super.s0(sizeMultiplier);
  }

    @NonNull
    @CheckResult
    @Override
  public GlideRequestOptions t0(boolean value) {
    return (GlideRequestOptions) super.t0(value);
  }

    @NonNull
    @CheckResult
    @Override
  public GlideRequestOptions u0(@NonNull com.bumptech.glide.load.m_2<Bitmap> transformation) {
    return (GlideRequestOptions) super.u0(transformation);
  }

    @NonNull
    @CheckResult
    @Override
  public GlideRequestOptions y0(boolean value) {
    return (GlideRequestOptions) super.y0(value);
  }
}
