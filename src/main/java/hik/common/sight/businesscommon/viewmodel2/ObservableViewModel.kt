/*
 * Gives a ViewModel the data-binding Observable contract. Callbacks are registered in one
 * PropertyChangeRegistry, and notifyPropertyChanged notifies every registered callback for a given
 * field id.
 */
package hik.common.sight.businesscommon.viewmodel2

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.ViewModel

open class ObservableViewModel : ViewModel(), Observable {
    private val registry = PropertyChangeRegistry()

    fun notifyPropertyChanged(fieldId: Int) {
        // The field id should be a generated binding resource id. The null argument means no extra
        // payload goes with the change.
        registry.notifyCallbacks(this, fieldId, null)
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        registry.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        registry.remove(callback)
    }
}
