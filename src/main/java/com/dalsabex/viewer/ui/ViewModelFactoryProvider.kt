/*
 * Supplies the ViewModelStore of the object returned by ownerProducer, which must be a
 * ViewModelStoreOwner or the cast throws.
 */
package com.dalsabex.viewer.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(private val ownerProducer: () -> Any) : () -> ViewModelStore {

  override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore

}
