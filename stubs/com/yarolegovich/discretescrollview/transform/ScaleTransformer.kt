// Stand-in for DiscreteScrollView's ScaleTransformer (com.yarolegovich:discrete-scrollview, not served on Maven Central): shrinks the items away from the centre down to a minimum scale.
package com.yarolegovich.discretescrollview.transform

import android.view.View

class ScaleTransformer private constructor(private val minScale: Float) {
    /** position: 0 for the centred item, 1 for an item a whole place away. */
    fun transformItem(item: View, position: Float) {
        // Full size is fixed at 1 here; the library's builder can also set a maximum scale and a
        // pivot.
        val scale = 1f - (1f - minScale) * Math.min(1f, Math.abs(position))
        item.scaleX = scale
        item.scaleY = scale
    }

    class Builder {
        private var minScale = 0.8f

        fun setMinScale(scale: Float): Builder = apply { minScale = scale }

        fun build(): ScaleTransformer = ScaleTransformer(minScale)
    }
}
