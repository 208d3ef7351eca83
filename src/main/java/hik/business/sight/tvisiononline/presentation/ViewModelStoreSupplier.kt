/*
 * Supplies a ViewModelStore lazily. ownerProducer is called on every invocation, so the store
 * comes from whichever owner it returns at that moment.
 */
package hik.business.sight.tvisiononline.presentation

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
