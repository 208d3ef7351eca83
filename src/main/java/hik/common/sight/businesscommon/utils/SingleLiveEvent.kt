package hik.common.sight.businesscommon.utils

/** The one-shot LiveData of the library module, under the name this layer's callers use. */
typealias SingleLiveEvent<T> = com.dalsabex.library.result.SingleLiveEvent2<T>
