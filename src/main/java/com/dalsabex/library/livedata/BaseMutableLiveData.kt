package com.dalsabex.library.livedata

import androidx.lifecycle.MutableLiveData

/**
 * Base class of the app's mutable LiveData holders.
 */
open class BaseMutableLiveData<T> : MutableLiveData<T>()
