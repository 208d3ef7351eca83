/*
 * Supplies app-level Glide setup. applyOptions keeps the base behaviour and adds nothing of its
 * own, so Glide's default caching stays in effect.
 */
package com.hikvision.microstudy

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

/**
 * An [AppGlideModule] which opts the library out of manifest parsing.
 */
class MicroStudyGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)
        // The options are built but not applied to the builder.
        RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
    }

    /**
     * Returning false stops Glide from reading modules declared in the manifest.
     */
    override fun isManifestParsingEnabled(): Boolean = false
}
