/*
 * Hosts a web-based online support chat in a WebViewFragment and answers the page's file-upload
 * requests with native pickers. When the page asks for a file, onShowFileChooser2 keeps the
 * WebView's callback. Based on the joined accept type, it then opens a photo or video dialog or a
 * plain file picker, each asking PermissionTool for camera or storage access first. Results come
 * back through two activity-result launchers registered in onCreate, which pass a Uri to the
 * stored callback. Cancelling, a dismissed permission dialog or an unmatched type answers the
 * callback with null instead. The page URL carries a sessionId derived by MD5-hashing the user's
 * email.
 */
package com.hikvision.b_sight_setting

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.ktx.dialogHandler
import hik.common.sight.businesscommon.permission.PermissionTool
import hik.common.sight.businesscommon.permission.ScenePermission
import hik.common.sight.businesscommon.utils.FileType
import hik.common.sight.businesscommon.utils.NetworkManager
import hik.common.sight.uicommon.widget.WebViewFragment
import app.log.Logger
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID

class OnlineSupportFragment : WebViewFragment() {


    /**
     * Created in onCreate; both of its dialog listeners cancel the pending choice, so a dismissed
     * permission dialog still answers the page.
     */
    private lateinit var permissionTool: PermissionTool

    // 文件选择
    private var filePickerLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Kept apart from filePickerLauncher because capture results are read from capturePath, not
     * from the returned intent's data.
     */
    private var captureLauncher: ActivityResultLauncher<Intent>? = null

    // 临时存储路径，用于 Activity Result 回调查找对应的文件
    private var pendingFilePath: String? = null
    /**
     * Absolute path the camera app was told to write to; set just before launching and read when
     * the result arrives.
     */
    private var capturePath: String? = null
    /**
     * The WebView's callback for the current chooser request; WebView expects it to be answered,
     * with a Uri array on success or null on cancel.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var cleanupThread: Thread? = null

    /**
     * Both launchers are registered here because registerForActivityResult must be called before
     * the fragment reaches STARTED.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        permissionTool = PermissionTool(this)
        permissionTool.setDialogListeners({
            cancelFileChooser()
        }, {
            cancelFileChooser()
        })

        // 绑定网络
        NetworkManager.INSTANCE.bindToNetwork()

        // 注册选择文件的回调
        filePickerLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Passes the single Uri from the result data; ClipData from a multi-selection
                    // is not read.
                    result.data?.data?.let { uri ->
                        filePathCallback?.onReceiveValue(arrayOf(uri))
                    }
                } else {
                    cancelFileChooser()
                }
            }

        // 注册拍照录像的回调
        captureLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // The camera wrote to the file named in EXTRA_OUTPUT, so the saved path is
                    // used instead of the result intent.
                    capturePath?.let { filePath ->
                        val file = File(filePath)
                        val uri = Uri.fromFile(file)
                        // Indexes the new file with the media scanner, with no completion
                        // listener.
                        MediaScannerConnection.scanFile(
                            requireContext(),
                            arrayOf(file.toString()),
                            arrayOf(file.name),
                            null
                        )
                        filePathCallback?.onReceiveValue(arrayOf(uri))
                        // Once recorded, the next Take Photo or Record Video tap deletes this file
                        // on a background thread instead of opening the camera.
                        pendingFilePath = filePath
                    }

                } else {
                    cancelFileChooser()
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Analytics.trackEventWithFlag("Me_OnlineServices", true)
        // Configures the base WebViewFragment before its onCreateView builds the view: no
        // pull-to-refresh, background, title bar and light error style, with the app's bottom
        // navigation hidden.
        fragmentViewModel().setNavigationVisible(false)
        setRefreshEnabled(false)
        setUseBackground(true)
        setShowTitleBar(true)
        setUseLightError(true);
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun getTitle(): String {
        return getString(R.string.MineOnLineService)
    }

    /**
     * Builds the chat URL from fixed query parameters and a per-user sessionId, which is
     * recomputed on every call.
     */
    override fun getUrl(): String {
        return "https://online-service.example/yc-media/pages/web-client.jsp" +
                "?autoConnect=1" +
                "&channelKey=YOUR_CHANNEL_KEY" +
                "&entId=YOUR_ENT_ID" +
                "&language=zh-EN" +
                "&sessionId=" + buildSessionId()
    }

    override fun onDestroy() {
        super.onDestroy()
        Analytics.trackEvent("Me_OnlineServices")
    }

    /**
     * 计算sessionId
     */
    private fun buildSessionId(): String {
        // Hashes twice: the hex MD5 of the literal is appended to the stored email, and that
        // string is hashed again, giving 32 lowercase hex characters.
        return md5("scc-media").let {
            md5(SettingConfig.instance.email + it)
        }
    }

    /**
     * 拍照
     */
    private fun launchImageCapture() {
        // 打开相机拍照
        val videoPath = UUID.randomUUID().toString()
        // A random UUID names the file so repeated captures never share a name, e.g.
        // <uuid>_upload.png in the app's external pictures directory.
        val file = File(
            requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            videoPath + "_upload.png"
        )

        val intent = createCaptureIntent(file, MediaStore.ACTION_IMAGE_CAPTURE)

        // Set before launching so the result callback can locate the file the camera wrote.
        capturePath = file.absolutePath
        captureLauncher?.launch(intent)
    }

    /**
     * 录像
     */
    private fun launchVideoCapture() {
        // 打开相机录像
        val videoPath = UUID.randomUUID().toString()
        // Same naming scheme as launchImageCapture, in the movies directory with an _upload.mp4
        // suffix.
        val file = File(
            requireContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES),
            videoPath + "_upload.mp4"
        )
        val intent = createCaptureIntent(file, MediaStore.ACTION_VIDEO_CAPTURE)
        capturePath = file.absolutePath
        captureLauncher?.launch(intent)
    }

    /**
     * 选择所有类型文件
     */
    private fun launchFilePicker() {
        // Uses FileType.AllFIle's MIME string, so any file kind can be picked.
        filePickerLauncher?.launch(createFilePickerIntent(FileType.AllFIle))
    }

    /**
     * 显示选择拍照弹窗
     */
    private fun showImageSourceDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(resources.getString(R.string.SelectPhotoTitle))
        // Dismissing the dialog with back or an outside tap answers the page with null.
        builder.setOnCancelListener { cancelFileChooser() }
        builder.setPositiveButton(resources.getString(R.string.TakePhoto)) { _, _ ->
            if (!TextUtils.isEmpty(pendingFilePath)) {
                // While a previous capture path is recorded, this tap deletes that file off the
                // main thread and posts message 2 to dialogHandler instead of starting the camera.
                cleanupThread = Thread {
                    File(pendingFilePath!!).delete()
                    dialogHandler.sendEmptyMessage(2)
                }.apply { start() }
            } else {
                // Camera permission is requested first; launchImageCapture runs from
                // PermissionTool's grant callback.
                permissionTool.requestPermission(
                    ScenePermission(
                        4,
                        Manifest.permission.CAMERA,
                        true
                    )
                ) {
                    launchImageCapture()
                }
            }
        }

        // The album option uses the file picker filtered to FileType.Photo, after the storage
        // permission check.
        builder.setNeutralButton(resources.getString(R.string.ChooseFromAlbum)) { _, _ ->
            runWithStoragePermission {
                filePickerLauncher?.launch(createFilePickerIntent(FileType.Photo))
            }
        }

        val dialog = builder.create()
        dialog.show()
    }

    /**
     * 显示选择录像的弹窗
     */
    private fun showVideoSourceDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(resources.getString(R.string.SelectVideoTitle))
        builder.setOnCancelListener { cancelFileChooser() }
        builder.setPositiveButton(resources.getString(R.string.RecordVideo)) { _, _ ->
            if (!TextUtils.isEmpty(pendingFilePath)) {
                // Mirrors the photo dialog but posts message 4.
                cleanupThread = Thread {
                    File(pendingFilePath!!).delete()
                    dialogHandler.sendEmptyMessage(4)
                }.apply { start() }
            } else {
                permissionTool.requestPermission(
                    ScenePermission(
                        4,
                        Manifest.permission.CAMERA,
                        true
                    )
                ) {
                    launchVideoCapture()
                }
            }
        }
        builder.setNeutralButton(resources.getString(R.string.ChooseFromAlbum)) { _, _ ->
            runWithStoragePermission{
                filePickerLauncher?.launch(createFilePickerIntent(FileType.Video))
            }
        }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Returning true tells the WebView the chooser is handled here and that filePathCallback will
     * be answered later.
     */
    override fun onShowFileChooser2(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        // Several accept types are joined with ';', so only a joined string equal to one FileType
        // name reaches a dialog or picker; anything else is cancelled.
        val acceptType = resolveAcceptType(fileChooserParams?.acceptTypes)
        // Stored before any dialog opens, because every later outcome answers through this field.
        this.filePathCallback = filePathCallback
        if (acceptType == FileType.Photo.typeName) {
            showImageSourceDialog()
        } else if (acceptType == FileType.Video.typeName) {
            showVideoSourceDialog()
        } else if (acceptType == FileType.Audio.typeName) {
            // Audio requests open the same video dialog.
            showVideoSourceDialog()
        } else if (acceptType == FileType.AllFIle.typeName) {
            runWithStoragePermission{
                launchFilePicker()
            }
        } else {
            cancelFileChooser()
        }
        return true
    }

    /**
     * 检查存储权限，调用成功后会执行回调 [onSuccess]
     */
    private fun runWithStoragePermission(onSuccess: () -> Unit) {
        // Asks for WRITE_EXTERNAL_STORAGE; onSuccess runs from PermissionTool's grant callback.
        permissionTool.requestPermission(
            ScenePermission(
                5,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                true
            )
        ) {
            onSuccess.invoke()
        }
    }

    /**
     * 创建拍照录像的intent
     */
    private fun createCaptureIntent(file: File, captureAction: String): Intent {
        return Intent(captureAction).apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                putExtra(
                    MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                        requireContext(),
                        "${this@OnlineSupportFragment.requireActivity().packageName}",
                        file
                    )
                )
            } else {
                putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file))
            }
        }
    }

    /**
     * 创建选择文件的intent
     */
    private fun createFilePickerIntent(type: FileType): Intent {
        // CATEGORY_OPENABLE limits results to content that can be opened as a stream.
        return Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            setType(type.typeName)
        }
    }

    /**
     * 取消选择
     */
    private fun cancelFileChooser() {
        // Only acts when a chooser request is pending; null tells the WebView the selection was
        // cancelled.
        if (filePathCallback != null) {
            filePathCallback?.onReceiveValue(null)
        }
    }

    /**
     * 计算接收到的acceptType
     */
    private fun resolveAcceptType(acceptTypes: Array<String>?): String {
        val acceptTypeBuilder = StringBuilder()
        acceptTypes?.forEach {
            acceptTypeBuilder.append(it).append(";")
        }
        val acceptType: String = if (acceptTypeBuilder.isNotEmpty()) {
            val typeStr = acceptTypeBuilder.substring(0, acceptTypeBuilder.length - 1)
            if (typeStr.isEmpty()) {
                "*/*"
            } else {
                typeStr
            }
        } else {
            "*/*"
        }
        Logger.log(TAG, "acceptType :$acceptType")
        return acceptType
    }

    /**
     * 计算 MD5 值
     */
    private fun md5(s: String): String {
        try {
            // 创建具有指定算法名称的信息摘要。
            val digest = MessageDigest.getInstance("MD5")
            // 使用指定的字节数组对摘要进行最后更新，然后完成摘要计算。
            val results = digest.digest(s.toByteArray())
            // 将得到的字节数组变成字符串返回
            val resultString = StringBuffer()
            for (b in results) {
                // Masking with 0xFF turns the signed byte into 0..255, and one-digit values are
                // zero-padded, so byte 0x0A yields "0a" and a digest gives 32 characters.
                var code = Integer.toHexString(b.toInt() and 0xFF)
                if (code.length < 2) {
                    code = "0$code"
                }
                resultString.append(code)
            }
            return resultString.toString()
        } catch (ex: NoSuchAlgorithmException) {
            ex.printStackTrace()
        }
        // Reached only when no MD5 provider is available.
        return ""
    }

    companion object {
        /**
         * Log tag used by resolveAcceptType.
         */
        private const val TAG = "OnlineSupportFragment"
    }
}
