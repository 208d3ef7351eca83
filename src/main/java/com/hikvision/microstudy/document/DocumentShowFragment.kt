/*
 * Shows one document, using the id, url and title passed in as arguments. It builds a download
 * task for the document's file, hands progress reporting to DownloadProgressListener, and counts a
 * view on the server. onCreateView runs the steps in a fixed order: set up the WebView, create the
 * cache folder, build the task, restore progress from any earlier download state, then enqueue the
 * task with a listener that receives the progress bar, loading layout, WebView and file path. The
 * task field is the shared state; it is cancelled when the fragment is destroyed, and tearing down
 * the view navigates to the main screen.
 */
package com.hikvision.microstudy.document

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.hikvision.microstudy.ApiConfig
import com.hikvision.microstudy.R
import com.hikvision.microstudy.api.StudyApi
import com.hikvision.microstudy.binding.DocumentBinding
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.StatusUtil
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.utils.NetworkManager
import hik.common.sight.uicommon.widget.WebSettingsConfig
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log.Logger

class DocumentShowFragment  : Fragment() {

    private lateinit var binding: DocumentBinding
    lateinit var webView: WebView
    lateinit var webSettings: WebSettings
    private lateinit var mTextProcess: TextView
    lateinit var mLayoutLoading: ConstraintLayout
    /**
     * Stays 0 when no id argument is given, and 0 skips the view-count request below.
     */
    private var documentId: Long = 0
    private var downloadTask: DownloadTask? = null
    /**
     * Full path of the local file. It is built in onCreateView and handed to the download
     * listener.
     */
    private var filePath = ""
    private var downloadDir = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DocumentBinding.inflate(inflater, container, false)
        val view = binding.root
        webView = view.findViewById(R.id.webview_doc)
        setupWebView()
        downloadDir = "${context?.externalCacheDir?.path}${File.separator}download${File.separator}document"
        // Creates the document folder under the app's external cache, because the download task
        // writes its file into this folder.
        File(downloadDir).mkdirs()

        val mProcessBar = view.findViewById<ProgressBar>(R.id.seekbar_doc_show)
        mLayoutLoading = view.findViewById(R.id.layout_doc_down_loading)
        mTextProcess = view.findViewById(R.id.tv_doc_show_process)
        val backImage: ImageView = view.findViewById(R.id.iv_back)  //自定义返回键
        val mTextTitle: TextView = view.findViewById(R.id.tv_doc_show_title)
        // Bundle.getLong returns 0 for a missing key, so id is null only when there are no
        // arguments at all.
        val id: Long? = arguments?.getLong("id")

        var url1:String? = arguments?.getString("url")
        var title1:String? = arguments?.getString("title")
        // The file is named after the document id, for example id 42 gives 42.pdf, so reopening
        // the same document points at the same file.
        val fileName = "$id.pdf"
        filePath = downloadDir + File.separator + fileName
        if (id != null) {
            documentId = id
        }
        // Without a url no task is built, and every later step that goes through downloadTask does
        // nothing.
        if (url1 != null) {
            createDownloadTask(fileName, url1)
        }

        mTextTitle.text = title1
        // Must run after createDownloadTask, because it reads that task's stored state and can
        // fill the bar before the listener is attached.
        initDownloadStatus(mProcessBar, filePath)
        resetDownloadView(mTextProcess, mProcessBar, mLayoutLoading, webView)
        //用自定义返回键替换原返回键
        backImage.setOnClickListener {
            findNavController().navigateUp()
        }

        // 联网 && 文档Id有效，则添加文档查看量
        if (NetworkManager.INSTANCE.isBindToNetwork() && documentId > 0) {
            try {
                addCount(documentId)
            } catch (e: Exception) {
            }
        }

        // 更新wifi状态，如果收到断网广播，则需要提示用户
        if (fragmentViewModel().wifiStateChanged().value == true) {
            // When the shared view model reports a changed wifi state, updateWifiState is called
            // with false and -1.
            fragmentViewModel().updateWifiState(false, -1)
        }
        return view
    }

    /**
     * 添加文档查看量
     * @param id 文档ID
     */
    private fun addCount(id: Long) {
        val api = ApiConfig.createRetrofit().create(StudyApi::class.java)
        // The request runs on GlobalScope, so it outlives this fragment and its result is ignored.
        // Errors thrown inside the coroutine are caught there, not by the try around addCount.
        GlobalScope.launch {
            try {
                api.increaseViews(id)
            } catch (e: Exception) {
            }
        }
    }

    private fun updateProgress(progressBar: ProgressBar, offset: Long, total: Long) {
        // Maps the fraction done onto the bar's max: an offset of 512 out of 1024 with a max of
        // 100 gives 50. An offset of 0 out of 0 gives NaN, which toInt turns into 0.
        val progress = offset.toFloat() / total
        progressBar.progress = (progressBar.max * progress).toInt()
    }

    private fun getDownloadFile(context: Context): File {
        // Returns the document folder, not the file; the task receives the file name separately
        // through setFilename.
        return File(downloadDir)
    }

    private fun resetDownloadView(textProcess: TextView, progressBar: ProgressBar, layoutLoading: ConstraintLayout, webView: WebView) {
        // A newly built task has no tag, so the first call attaches the listener, starts the
        // download and tags the task with "loading". A task that already carries a tag is
        // cancelled instead.
        textProcess.text = requireContext().resources.getString(R.string.document_loading)
        downloadTask?.let {
            when {
                it.tag == null -> {
                    textProcess.text = requireContext().resources.getString(R.string.document_loading)
                    attachDownloadListener(progressBar, layoutLoading, webView)
                    it.tag = "loading"
                }
                else -> {
                    it.cancel()
                }
            }
        }
    }

    private fun initDownloadStatus(progressBar: ProgressBar, filePath: String?): Unit? = downloadTask?.let {
        // A completed task fills the bar at once. After that, any stored progress info for the
        // task sets the bar from its offset and total length.
        if (StatusUtil.getStatus(it) == StatusUtil.Status.COMPLETED) {
            progressBar.progress = progressBar.max
        }
        StatusUtil.getCurrentInfo(it)?.let {
            Logger.log("apple-down", "init status with: $it")
            updateProgress(progressBar, it.totalOffset, it.totalLength)
        }
    }

    private fun createDownloadTask(fileName: String, url: String) {
        val file: File? = getContext()?.let { getDownloadFile(it) }
        downloadTask = file?.let {
            // setPassIfAlreadyCompleted lets a file that is already fully downloaded finish
            // without being fetched again, and progress callbacks arrive at most every 16 ms.
            DownloadTask.Builder(url, it)
                    .setFilename(fileName) //文件名称
                    .setMinIntervalMillisCallbackProcess(16)
                    .setPassIfAlreadyCompleted(true).build()
        }
    }

    private fun setupWebView() {
        // 使用自己的WebViewClient才能控制在当前WebView加载网页，而不是跳转到浏览器或者别的app去打开网页
        webView.setWebViewClient(WebViewClient())
        webSettings = webView.getSettings()
        //WebView启用JavaScript
        webSettings.setJavaScriptEnabled(true)
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)

        webSettings.setBuiltInZoomControls(true)
        webSettings.setSupportZoom(true)
        webSettings.setDatabaseEnabled(true)
        webSettings.setDomStorageEnabled(true)
        // 开启本地 gps 权限
        webSettings.setGeolocationEnabled(true)
        // 开启多窗口交互
        webSettings.setSupportMultipleWindows(true)
        // 关闭流通隔离
        webSettings.setAllowFileAccess(true)
        // Both file-URL access flags follow the same setting from WebSettingsConfig.
        webSettings.setAllowFileAccessFromFileURLs(WebSettingsConfig.allowFileUrlAccess())
        webSettings.setAllowUniversalAccessFromFileURLs(WebSettingsConfig.allowFileUrlAccess())
        // 设置离线缓存
        webSettings.setAppCacheEnabled(true)
        // The cache goes in a private app folder that getDir creates if it is missing, capped at 8
        // * 1024 * 1024 = 8,388,608 bytes.
        val appCachePath = getContext()?.getDir("cache", Context.MODE_PRIVATE)?.path
        webSettings.setAppCachePath(appCachePath)
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT)
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024.toLong())
        // 设置访问权限
        webSettings.setAllowFileAccess(true)
        val url: String = webView.getUrl().orEmpty() // null until a page is loaded
    }

    private fun attachDownloadListener(progressBar: ProgressBar, layoutLoading: ConstraintLayout, webView: WebView) {
        // The listener receives filePath, so this must run after onCreateView has set it. enqueue
        // runs the download in the background and reports progress to the listener.
        val listener = DownloadProgressListener(progressBar, layoutLoading, webView, filePath)
        downloadTask?.let { it.enqueue(listener) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any running download once the fragment itself is destroyed.
        downloadTask?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Every time the view is torn down, the fragment navigates to the main screen and passes
        // index 4 in the arguments.
        findNavController().navigate(R.id.action_back_to_main, Bundle().apply { putInt("index", 4) })
    }
}
