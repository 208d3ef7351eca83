package com.hikvision.microstudy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

@SuppressWarnings("SpellCheckingInspection")
public class GlideRequests extends com.bumptech.glide.l_2 {
    public GlideRequests(@NonNull com.bumptech.glide.c_2 glide, @NonNull com.bumptech.glide.p.l_2 lifecycle, @NonNull com.bumptech.glide.p.q_2 treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }


    /**
     * 设置的配置若不是 GlideRequestOptions，先转换成 GlideRequestOptions 再交给父类
     *
     * @param options glide 的配置
     */
    @Override
    protected void E(com.bumptech.glide.s.i_2 options) {
        // Options are stored as GlideRequestOptions so that requests from this manager keep the
        // subclass type. Options of another class are copied into a new GlideRequestOptions via
        // b(), so the object passed in is not itself handed to the superclass.
        if (options instanceof GlideRequestOptions) {
            super.E((GlideRequestOptions) options);
        } else {
            super.E(new GlideRequestOptions().b(options));
        }
    }


    @NonNull
    @Override
    public GlideRequests d(@NonNull com.bumptech.glide.s.h_2<Object> listener) {
        return (GlideRequests) super.d(listener);
    }

    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> g(@NonNull Class<ResourceType> resourceClass) {
        // Builds the subclass directly. The casts in i(), o(), q() and the model methods below
        // succeed only if the superclass returns a GlideRequest, as this method does.
        return new GlideRequest<>(r, this, resourceClass, s);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Bitmap> i() {
        return (GlideRequest<Bitmap>) super.i();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> o() {
        return (GlideRequest<Drawable>) super.o();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> q() {
        return (GlideRequest<File>) super.q();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> u(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.u(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> v(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.v(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> w(@Nullable Integer id) {
        return (GlideRequest<Drawable>) super.w(id);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> x(@Nullable Object model) {
        return (GlideRequest<Drawable>) super.x(model);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> y(@Nullable String biz) {
        return (GlideRequest<Drawable>) super.y(biz);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> z(@Nullable byte[] model) {
        return (GlideRequest<Drawable>) super.z(model);
    }
}
