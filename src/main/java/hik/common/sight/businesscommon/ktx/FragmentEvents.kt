/*
 * Fragment helpers that observe Event-wrapped LiveData on the view lifecycle and fetch the
 * activity-scoped SharedViewModel, plus a Handler that shows or dismisses a shared file-level
 * dialog.
 */
package hik.common.sight.businesscommon.ktx

import android.app.Dialog
import android.os.Handler
import android.os.Message
import android.util.SparseIntArray
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.SharedViewModel

private var dialog: Dialog? = null
/**
 * The no-argument Handler binds to the Looper of the thread that first initializes this file;
 * message what 2 shows the dialog, 1 dismisses it, and other codes do nothing.
 */
@get:JvmName("dialogHandlerValue")
val dialogHandler =
        object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    2 -> dialog?.show()
                    1 -> dialog?.dismiss()
                }
            }
        }

private val errorCodes = SparseIntArray()
private val messageCodes = SparseIntArray()


/**
 * The observer is bound to viewLifecycleOwner, so call this once the view exists. A null LiveData
 * registers nothing, and result runs only when getContentIfNotHandled returns non-null.
 */
fun <T> Fragment.observeSuccess(data: LiveData<Event<T>>?, result: (T) -> Unit) {
    data?.observe(viewLifecycleOwner, Observer { event ->
        event.getContentIfNotHandled()?.let { data ->
            result(data)
        }
    })
}

/**
 * Same as observeSuccess, but reads through peekContent instead of getContentIfNotHandled.
 */
fun <T> Fragment.observeError(data: LiveData<Event<T>>?, result: (T) -> Unit) {
    data?.observe(viewLifecycleOwner, Observer { event ->
        event.peekContent()?.let { data ->
            result(data)
        }
    })
}

fun getDialogHandler(): Handler {
    return dialogHandler
}

fun getDialog(): Dialog? {
    return dialog
}


/**
 * Scoped to the host activity, so all fragments of that activity get the same instance;
 * requireActivity throws when the fragment is detached.
 */
fun Fragment.fragmentViewModel(): SharedViewModel = ViewModelProvider(requireActivity()).get(SharedViewModel::class.java)
