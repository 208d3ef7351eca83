package hik.pm.sight.cloud.horizontal

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableArrayList
import androidx.navigation.Navigation
import com.jalvotec.commonsdk.data.LoginInfo
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.callback.WildCoverManager
import hik.common.sight.businesscommon.utils.showSuccessDialogToast
import hik.common.sight.uicommon.widget.CommonAlertDialog
import hik.pm.sight.R
import hik.pm.sight.viewmodel.CloudAlbumItemViewModel
import hik.pm.sight.widget.CustomLinearLayoutManager
import hik.pm.sight.widget.SkipDownloadTipsDialog
import kotlin.jvm.internal.Ref
import app.log.Logger

class CloudAlbumHorizontalFragment {

    object WithdrawPrivacyAction : (CommonAlertDialog) -> Unit {
        override fun invoke(it: CommonAlertDialog) {
            Analytics.trackEventWithParams("Setting_WithdrawPrivacy", hashMapOf("isWithdraw" to "cancel"))
            it.dismiss()
        }
    }

    class DeleteSuccessAction(
        val fragment: CloudAlbumHorizontalFragment,
        private val item: Ref.ObjectRef<CloudAlbumItemViewModel>,
        private val index: Ref.IntRef,
        private val albums: ObservableArrayList<CloudAlbumItemViewModel>,
        private val items: ObservableArrayList<CloudAlbumItemViewModel>?
    ) : () -> Unit {
        override fun invoke() {
            // A delete made in landscape switches the activity back to portrait.
            if (fragment.requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                fragment.requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            fragment.cloudAlbumViewModel.removeItem(item.element)
            val linearLayoutManager =
                fragment.linearLayoutManager
            // 删除后获取展示的位置
            index.element = linearLayoutManager.c2()
            // 当前集合移除对应的图片
            albums.removeAt(index.element)
            // 通知预览与图片列表更新
            fragment.previewAdapter?.setAlbumsList(albums)
            fragment.thumbnailAdapter?.setAlbums(albums)
            // Dismisses only while the dialog is shown.
            fragment.statusDialog.run {
                if (isVisible) dismiss()
            }
            fragment.showSuccessDialogToast(R.string.s_delete_succeed)
            val binding = fragment.cloudAlbumHorizontalFragmentBinding
            val layoutManager = binding.recyclerView.layoutManager
            if (layoutManager is CustomLinearLayoutManager) {
                layoutManager.setScrollEnabled(true)
            }
            // With a null items list, only the adapters, dialog and toast are updated; the title
            // and position stay as they were.
            items?.let {
                // Order matters: the empty case must come first, because with no items an index of
                // 0 equals size and index - 1 would be -1.
                when {
                    items.isEmpty() -> {
                        Navigation.findNavController(binding.rootLayout).navigateUp()
                    }
                    items.size == 1 -> {
                        fragment.horizontalViewModel.let {
                            it.title.c(items[0].fileName)
                        }
                    }
                    // When index equals size, the last item was removed, so the new last item is
                    // shown; e.g. size 3 and index 3 shows items[2]. Otherwise the next item has
                    // shifted into index.
                    index.element == it.size -> {
                        fragment.horizontalViewModel.let {
                            it.title.c(items[index.element - 1].fileName)
                        }
                        binding.recyclerView.n1(index.element - 1)
                    }
                    else -> {
                        fragment.horizontalViewModel.let {
                            it.title.c(items[index.element].fileName)
                        }
                        binding.recyclerView.n1(index.element)
                    }
                }
            }
        }
    }

    class DialogDismissAction(val dialog: SkipDownloadTipsDialog) :
        (SkipDownloadTipsDialog) -> Unit {
        override fun invoke(it: SkipDownloadTipsDialog) {
            dialog.dismiss()
        }
    }

    class ErrorCallback(val fragment: CloudAlbumHorizontalFragment) : (Int, String) -> Unit {
        override fun invoke(code: Int, err: String) {
            fragment.showError(err)
        }
    }

    class CallbackRunner(val callback: () -> Unit) : () -> Unit {
        override fun invoke() {
            callback()
        }
    }

    class ReportErrorCallback(val fragment: CloudAlbumHorizontalFragment) : (Int, String) -> Unit {
        override fun invoke(code: Int, text1: String) {
            // The log gets both message and code; the user sees only the message.
            Logger.log(WildCoverManager.TAG, "$text1 $code")
            fragment.showError(text1)
        }
    }

    class LoginInfoAction(
        val fragment: CloudAlbumHorizontalFragment,
        private val path: String,
        private val callback: () -> Unit
    ) : (LoginInfo) -> Unit {
        override fun invoke(it: LoginInfo) {
            // The LoginInfo argument is not used. Upload errors go to showError. The cast throws
            // if the host activity is not an AppCompatActivity.
            WildCoverManager.getInstance()
                .uploadPictures(
                    fragment.requireActivity() as AppCompatActivity, path,
                    ErrorCallback(fragment),
                    CallbackRunner(callback)
                )
        }
    }

    class CallbackAction(private val callback: () -> Unit) : () -> Unit {
        override fun invoke() {
            callback()
        }
    }
}
