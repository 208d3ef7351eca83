/*
 * Steps through sequence, copying the next entry into current, advancing index and passing the
 * entry to onIndexChanged. Past the last entry it ends the run. Every lateinit field must be
 * assigned before next or stop.
 */
package com.dalsabex.viewer.preview

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt

class PreviewSequencer() {
    lateinit var current: ObservableInt
    lateinit var index: ObservableInt
    lateinit var sequence: List<Int>
    lateinit var onIndexChanged: (Int) -> Unit
    lateinit var onComplete: () -> Unit
    lateinit var running: ObservableBoolean


    fun next() {
        if (index.get() < sequence.size -1) {
            index.set(index.get() + 1)
            current.set(sequence[index.get()])
            onIndexChanged(current.get())
            running.set(true)
        } else {
            stop()
        }
    }

    fun stop() {
        // Setting index to sequence size marks the end, so PreviewViewModel.hasNext reports false
        // afterward.
        index.set(sequence.size)
        onComplete()
        running.set(false)
    }

    companion object

}
