package com.hikvision.microstudy.video

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.hikvision.microstudy.download.DownloadSpeed
import com.hikvision.microstudy.download.DownloadingBean
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log.Logger
import java.io.File

/**
 * Instances come only from getInstance, so one shared object holds the download state; onBind
 * returns null.
 */
class DownloadService private constructor() : Service(), DownloadSpeed.Listener {

    private lateinit var downloadingBean: DownloadingBean
    private var downloadTask: DownloadTask? = null
    private var downloadedBytes: Long? = 0L
    private var totalLength: String? = null
    lateinit var serviceListener: ServiceListener
    private lateinit var videoId: String
    private lateinit var fileDir: String
    private lateinit var fileName: String
    private lateinit var speedListener: DownloadSpeed
    private var videoUrl: String? = null
    private var position = 0
    private lateinit var context: Context

    interface ServiceListener {
        fun onDownloadInit(l: Long)
        fun onDownloadFinished()
        fun onProgress(
            l: Long,
            it: SpeedCalculator,
            name: String,
            it1: Float,
            position: Int
        )
    }

    ///////////////////////////////////////////////////////////////////////////
    // 暂停/开始下载
    ///////////////////////////////////////////////////////////////////////////
    fun pauseDownload() {
        if (downloadTask == null) {
            return
        }
        // A task that has started (its info is known) is cancelled; otherwise the same path as
        // restartDownload is taken.
        if (downloadTask!!.info != null) {
            downloadTask!!.cancel()
        } else {
            attachSpeedListener()
        }
    }

    /**
     * Call before startDownload, since context and fileDir are set here. The url argument is only
     * logged; the download URL comes from videoList[position].
     */
    fun initDownload(context: Context, url: String, fileName: String,  position: Int) {
        this.context = context
        this.videoUrl = StudyVideoActivity.downloadList[position].url!!
        this.fileName = fileName
        speedListener = DownloadSpeed()
        speedListener.setListener(this)
        if (position < StudyVideoActivity.downloadList.size) {
            StudyVideoActivity.downloadList[position].status = 1
        }
        this.position = position
        fileDir = "${context.externalCacheDir?.path}${File.separator}download${File.separator}video"
        File(fileDir).mkdirs()

        Logger.log("apple", "downloadInit:$url")

        Logger.log("apple", "downloadInit1111:$fileDir${File.separator}${this.fileName}")
    }

    fun restartDownload() {
        attachSpeedListener()
        Logger.log("apple", "downloadRestart")
    }

    fun startDownload(url: String, fileName: String) {
        Logger.log("apple", "downloadStart")
        // getDownloadFile never returns null, so a task is always built once initDownload has set
        // fileDir.
        val downloadFile = getDownloadFile(context)
        val task = downloadFile?.let {
            // The temporary "hik" prefix here is what the rename on completion strips.
            DownloadTask.Builder(url, it)
                .setFilename("hik${fileName}")
                .setMinIntervalMillisCallbackProcess(16)
                .setPassIfAlreadyCompleted(false)
                .build()
        }
        downloadTask = task
    }

    override fun onDownloadInit(l: Long) {
        // With si set, units step by 1000, e.g. 1500000 becomes "1.5 MB".
        totalLength = Util.humanReadableBytes(l, true)
        Logger.log("apple", "downloadservice:onDownloadInit   $l--len:$totalLength")
        serviceListener.onDownloadInit(l)
    }

    override fun onDownloadFinished() {
        serviceListener.onDownloadFinished()
    }

    override fun onDownloadProgress(l: Long, taskSpeed: SpeedCalculator, it1: Float) {
        // A download in several blocks reports 100 percent again after its entry left the queue.
        if (StudyVideoActivity.downloadingList.isEmpty()) return
        serviceListener.onProgress(
            l,
            taskSpeed,
            StudyVideoActivity.downloadingList[0].getSizeText(),
            it1,
            position
        )
        val formatLength = Util.humanReadableBytes(l, true) + "/$"
        Logger.debug(
            "downloadService",
            "【6、progress】$l[$formatLength]，速度：" + taskSpeed.speed() + "，进度：$it1% ,${StudyVideoActivity.downloadingList[0].getSizeText()}----$position"
        )

        // Complete at 100 percent (the float's text also holds "100" in values such as 8.1002).
        if (it1 >= 100f) {
            Logger.log("apple", "downloadservice:100.0f===start======" + taskSpeed.speed())
            if (StudyVideoActivity.downloadingList!=null
                &&StudyVideoActivity.downloadingList.size>0){
                //1为下载中，2为下载完成
                StudyVideoActivity.downloadList[position].status = 2
                // The head of downloadingList is the active item, as onProgress reads index 0, so
                // it is dropped once done.
                StudyVideoActivity.downloadingList.removeAt(0)
                // the finished file is renamed off the main thread
                CoroutineScope(Dispatchers.IO).launch {
                    val separator = File.separator
                    // The file is written as "hik" + name while downloading; the rename drops the
                    // prefix, e.g. "hikclip.mp4" becomes "clip.mp4".
                    val oldFile = File(fileDir + separator + "hik" + fileName)
                    val newFile = File(fileDir + separator + fileName)
                    Logger.log("apple", "downloadservice:100.0f===renameTo======" + taskSpeed.speed())
                    oldFile.renameTo(newFile)
                }
            }
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // 下载
    ///////////////////////////////////////////////////////////////////////////
    fun stopDownload() {
        // Requires startDownload to have built a task; the !! throws otherwise.
        downloadTask!!.cancel()
        Logger.log("apple", "downloadStop")
    }

    fun setDownloadBean(id: String, downloadingBean: DownloadingBean) {
        videoId = id
        Logger.log("apple", "---getDownloadBean:$videoId---${downloadingBean.title}")
        this.downloadingBean = downloadingBean
    }

    fun getDownloadFile(context: Context): File? {
        return File(fileDir)
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }


    /**
     * Called by the system when the service is first created.  Do not call this method directly.
     */
    override fun onCreate() {
        super.onCreate()
    }


    /**
     * Called by the system to notify a Service that it is no longer used and is being removed.  The
     * service should clean up any resources it holds (threads, registered
     * receivers, etc) at this point.  Upon return, there will be no more calls
     * in to this Service object and it is effectively dead.  Do not call this method directly.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Hands the speed listener to the current download task, if there is one.
     */
    fun attachSpeedListener() {
        val listener = this.speedListener
        // Does nothing until startDownload has built a task.
        val task = downloadTask ?: return
        task.enqueue(listener)
    }

    companion object {
        /**
         * The instance lives in a static field for the life of the process.
         */
        @SuppressLint("StaticFieldLeak")
        private var sInstance: DownloadService?=null

        /**
         * Synchronized so concurrent first calls create only one instance.
         */
        val instance: DownloadService
            @Synchronized get() {
                if (sInstance == null) {
                    sInstance = DownloadService()
                }
                return sInstance!!
            }
    }


}
