// Stand-in for Google Play services' Task (Google Maven only): a finished task, its result or its failure, handed
// to each completion listener as it is added.
package com.google.android.gms.tasks

class Task<T> internal constructor(val result: T?, val exception: Exception?) {
    val isSuccessful: Boolean get() = exception == null

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        // Called at once on this thread; Play services calls completion listeners on the main
        // thread.
        listener.onComplete(this)
        return this
    }
}

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}
