package hik.common.sight.businesscommon.ktx

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.SharedViewModel
import hik.common.sight.uicommon.dialog.LoadingDialog

/** The activity's SharedViewModel, under the names the screens ask for it by. */
fun Fragment.appViewModel(): SharedViewModel = fragmentViewModel()
fun Fragment.getAppViewModel(): SharedViewModel = fragmentViewModel()
fun Fragment.mainViewModel(): SharedViewModel = fragmentViewModel()
fun Fragment.sharedViewModel(): SharedViewModel = fragmentViewModel()
fun FragmentActivity.appViewModel(): SharedViewModel = ViewModelProvider(this).get(SharedViewModel::class.java)
fun FragmentActivity.obtainViewModel(): SharedViewModel = obtainViewModel(this)

/** Delivers each event's content once, while the fragment's view is alive. */
fun <T> Fragment.observeEvent(data: LiveData<Event<T>>?, result: (T) -> Unit) = observeSuccess(data, result)
fun <T> Fragment.observeLiveData(data: LiveData<Event<T>>?, result: (T) -> Unit) = observeSuccess(data, result)
fun <T> Fragment.observeResult(data: LiveData<Event<T>>?, result: (T) -> Unit) = observeSuccess(data, result)

/** Every value, as it comes, while the fragment's view is alive. */
fun <T> Fragment.observeData(data: LiveData<T>?, result: (T) -> Unit) {
    data?.observe(viewLifecycleOwner, Observer { result(it) })
}

/** One loading spinner per fragment, kept in its child fragment manager under one tag. */
class FragmentLoading(private val fragment: Fragment) {
    fun showLoading() {
        if (fragment.childFragmentManager.findFragmentByTag(TAG) == null) {
            LoadingDialog().showLoading(fragment.childFragmentManager)
        }
    }

    fun openLoadDataLoading() = showLoading()

    fun hideLoading() {
        (fragment.childFragmentManager.findFragmentByTag(TAG) as? LoadingDialog)?.dismissLoading()
    }

    companion object {
        const val TAG = "LoadingDialog"
    }
}

fun Fragment.loadingDialog() = FragmentLoading(this)
val Fragment.loadingModel: FragmentLoading get() = FragmentLoading(this)

/** A handler on the main thread. */
@get:JvmName("mainHandlerValue")
val mainHandler = Handler(Looper.getMainLooper())
fun getMainHandler() = mainHandler

/** The text for a device (NetSDK) error code. */
fun getErrorDescription(context: Context, errorCode: Int) = context.getNetSdkErrorMessage(errorCode)
fun Context.getErrorMessage(errorCode: Int) = getNetSdkErrorMessage(errorCode)
