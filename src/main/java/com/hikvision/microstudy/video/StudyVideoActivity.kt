/*
 * Plays one study video in a MediaPlayer drawn on the bound video view's surface, with separate
 * portrait and landscape control sets, speed and resolution switching, mute, link sharing and
 * offline download. Launch extras pick either an online item, whose play list can offer several
 * resolutions, or a local file opened from the download list. Click handlers and lifecycle
 * callbacks write a PlayerState into the view model's LiveData, and onStateChanged turns each
 * state into start, pause or seek calls, saving and restoring currentPosition. Surface creation
 * starts preparation, and the prepared listener fills the time views and starts a one-second
 * refresh chain. Download entries go to the shared DownloadService and to companion lists that
 * every instance of the activity sees.
 */
package com.hikvision.microstudy.video

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.hikvision.microstudy.PrefsStore
import com.hikvision.microstudy.R
import com.hikvision.microstudy.bean.ListBean
import com.hikvision.microstudy.bean.PlayListBean
import com.hikvision.microstudy.binding.StudyInfoBinding
import com.hikvision.microstudy.binding.StudyPlayerBinding2
import com.hikvision.microstudy.download.DownloadingBean
import com.liulishuo.okdownload.SpeedCalculator

import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.utils.LanguageUtils
import hik.common.sight.businesscommon.utils.NetworkManager
import hik.common.sight.businesscommon.utils.getBaseUrl
import hik.common.sight.uicommon.widget.BottomSheetDialog

import java.util.Formatter
import java.util.Locale

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToLong

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.log.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Tag for logging.  */
private const val TAG = "StudyVideoActivity"

/**
 * Delay in milliseconds before the pending run posted by hideBottom hides the controls: 5100 ms, a
 * little over five seconds after the last call that showed them.
 */
private const val HIDE_DELAY1 = 5100

/**
 * Implements the surface, download service, video size and seek bar listener interfaces itself, so
 * each registration in this class passes this activity instead of a separate listener object.
 */
class StudyVideoActivity : AppCompatActivity(), SurfaceHolder.Callback,
    DownloadService.ServiceListener, MediaPlayer.OnVideoSizeChangedListener,
    SeekBar.OnSeekBarChangeListener {

    private val baseUrl = getBaseUrl()
    /**
     * Source handed to setDataSource. It is either an http URL or a local path from the launch
     * extras, and it is replaced by a play list entry's URL when the user switches resolution or
     * picks one for download.
     */
    private var videoUrl: String? = null
    /**
     * Base name of the download target; setDownload appends ".mp4" both for the stored bean and
     * for the service task.
     */
    private var fileName: String? = null
    private lateinit var surfaceHolder: SurfaceHolder
    /**
     * Runs the one-second progress refresh. onDestroy sets it to null, after which scheduleUpdate
     * posts nothing.
     */
    private var handler: Handler? = Handler()
    private var mediaPlayer: MediaPlayer? = null
    /**
     * formatTime writes through formatter into formatBuilder and clears the builder first, so both
     * must exist before the first formatTime call; initData creates them.
     */
    private var formatBuilder: StringBuilder? = null
    private var formatter: Formatter? = null
    /**
     * Catalogue item for the video. It starts as an empty ListBean, but initData replaces it with
     * the "ListBean" extra, which leaves it null when that extra is absent.
     */
    private var listBean: ListBean? = ListBean()
    /**
     * Playback position in milliseconds. updateView and seek bar changes keep it current, and the
     * pause, resume and prepared paths seek back to it, which is how a resolution switch carries
     * on from the same point.
     */
    private var currentPosition: Int = 0
    /**
     * Owns the pending auto-hide run; hideBottom clears the old handler's messages and replaces it
     * with a new Handler on every call.
     */
    private var hideHandler: Handler? = null
    /**
     * True when the launch URL is a local path; it stops the in-player resolution panel from
     * opening and makes sharing use the downloaded bean's id.
     */
    private var isDownloaded = false
    /**
     * Resolution now playing, such as "1080p". selectedResolution below is the one picked for
     * download and only reaches the download bean when setDownload is called with true.
     */
    private var resolutionType: String? = null
    private var selectedResolution: String? = null
    private var callbackManager: CallbackManager? = null
    private var shareDialog: ShareDialog? = null
    private var downloadingBean: DownloadingBean? = null
    /**
     * Launch "From" extra: "download" hides the download button, and "study" together with
     * isDownloaded makes the download button show the already-downloaded toast.
     */
    private var fromSource: String? = ""
    private var videoId: String? = ""
    private var playingRequested = false
    private var md5: String? = ""
    private var soundEnabled: Boolean = true
    /**
     * Last speed passed to setPlaybackSpeed. RESET_PARAMS_AND_PLAY reapplies it, and initViews
     * checks the radio button and icon that match it.
     */
    private var playbackSpeed = 1.0f
    private var loadingAnimation: AnimationDrawable? = null
    /**
     * Resolutions offered for the item, taken from listBean. When it is null or empty, a download
     * uses the current videoUrl without asking for a resolution.
     */
    private var playList: List<PlayListBean>? = null
    /**
     * Set at the end of setDownload; from then on isDownloadQueued refuses any further download
     * from this activity.
     */
    private var isDownloadStarted = false
    private lateinit var studyVideoViewModel: PlayerViewModel
    private lateinit var binding: StudyPlayerBinding2
    /**
     * Starts true. toggleTimeOption sets it false when the user ticks the reminder box, and while
     * it is false both the Continue button and the portrait Back button store the current time as
     * the wifi reminder stamp.
     */
    private var timeOptionChecked: Boolean = true
    private var volumeOn = true
    /**
     * Registered with shareDialog in initShare.
     */
    private val shareCallback: FacebookCallback<Sharer.Result> =
        object : FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result) {
            }

            override fun onCancel() {
            }

            override fun onError(error: FacebookException) {
            }
        }
    private var isFirstLoad = true
    /**
     * Becomes true in the prepared listener. videoPlay prepares only while it is false, so when
     * the surface is created again later the display is only reattached.
     */
    private var playbackPrepared = false

    /**
     * Order matters here: requestWindowFeature must run before setContentView, the binding gets
     * its view model and lifecycle owner before it is shown, initData fills listBean, playList and
     * isDownloaded before initViews reads them, and the state observer is added last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Facebook SDK is initialised before initShare creates the ShareDialog.
        FacebookSdk.sdkInitialize(applicationContext)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        studyVideoViewModel = ViewModelProvider(this).get(PlayerViewModel::class.java)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        LanguageUtils.changeAppLanguage(baseContext)
        LanguageUtils.changeAppLanguage(this)
        binding = StudyPlayerBinding2.inflate(layoutInflater)
        binding.videoViewModel = studyVideoViewModel
        binding.lifecycleOwner = this
        setContentView(binding.root)
        initData()
        initShare()
        initPlayer()
        initViews()
        observeState()
    }

    /**
     * Reads the launch extras into fields and fills the title and remark views. For a local URL
     * the downloaded bean is read as well, and its id and type take over videoId and
     * resolutionType.
     */
    private fun initData() {
        downloadingBean = DownloadingBean()
        val intent = intent
        if (intent != null) {
            // If the "URL" extra is absent, videoUrl stays null; the later check then compares
            // null with false, so the video is handled as online and not as downloaded.
            videoUrl = intent.getStringExtra("URL")
            fileName = intent.getStringExtra("fileName")
            fromSource = intent.getStringExtra("From")
            listBean = intent.getSerializableExtra("ListBean") as ListBean?
            resolutionType = intent.getStringExtra("resolutionType")

            // A local file path means the video was opened from the download list
            if (videoUrl?.startsWith("http") == false) {
                isDownloaded = true
                downloadingBean = intent.getSerializableExtra("downloadBean") as DownloadingBean?
                downloadingBean?.let {
                    videoId = it.id.toString()
                    resolutionType = it.type
                }

                Logger.d(TAG, "listBean:" + downloadingBean?.size + "====")
            }
        }

        Logger.d("apple", "-url:$videoUrl--------$resolutionType")

        Logger.d(TAG, "filename: $fileName")
        // An item with a title overrides videoId with its own id and also supplies md5 and the
        // play list.
        if (listBean != null && listBean?.title != null) {
            binding.tvVideoRemark.visibility = View.VISIBLE
            binding.tvVideoName.text = listBean?.title
            binding.tvFullTitle.text = listBean?.title
            videoId = listBean?.id.toString()
            md5 = listBean?.md5
            playList = listBean?.playList
        }
        if (listBean != null && listBean?.remarks != null) {
            binding.tvVideoRemark.text = listBean?.remarks
        }
        if (playList != null) {
            if (playList?.size!! > 0) {
                Logger.d(TAG, "---playlist:" + playList?.size + "------" + playList?.get(0)?.type)
            }
        }
        formatBuilder = StringBuilder()
        formatter = Formatter(formatBuilder, Locale.getDefault())
    }

    /**
     * Creates the Facebook callback manager and share dialog once per activity; onFacebookClick
     * reuses shareDialog for every share.
     */
    private fun initShare() {
        callbackManager = CallbackManager.Factory.create()
        shareDialog = ShareDialog(this)
        shareDialog?.registerCallback(callbackManager!!, shareCallback)
    }

    /**
     * Observes with this activity as owner, so LiveData delivers state changes only while the
     * activity is at least STARTED and drops the observer on destroy.
     */
    private fun observeState() {
        studyVideoViewModel.state.observe(this, Observer {
            onStateChanged(it)
        })
    }

    /**
     * Turns each PlayerState into player calls. Two branches write PLAYING back after starting;
     * that re-enters this method and starts a refresh chain through scheduleUpdate. Null and the
     * remaining states do nothing.
     */
    private fun onStateChanged(state: PlayerState?) {
        when (state) {
            PlayerState.PLAYING -> {
                scheduleUpdate()
            }
            PlayerState.PLAY_END -> {
                // Acts only once the player has really stopped. It rewinds to zero and resets the
                // bar and time text of the control set for the current orientation, leaving the
                // player at the start without restarting it.
                if (mediaPlayer?.isPlaying != true) {
                    Logger.d(
                        "apple",
                        "11111-StudyPlayState-PLAY_END$currentPosition $playbackSpeed"
                    )

                    mediaPlayer?.seekTo(0)
                    if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        binding.seekBar.progress = 0
                        binding.currentTimeText.text = "00:00"
                    } else {
                        binding.progressSeekBar.progress = 0
                        binding.fullCurrentTimeText.text = "00:00"
                    }
                }
            }

            PlayerState.RESET_PARAMS_AND_PLAY -> {
                mediaPlayer?.let { player ->
                    try {
                        // Starts first, then seeks to the saved position and reapplies
                        // playbackSpeed; because setPlaybackSpeed sees a playing player, it does
                        // not pause again. An IllegalStateException is logged and the state still
                        // moves to PLAYING.
                        player.start()
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            //播放到指定位置
                            mediaPlayer?.seekTo(
                                currentPosition.toLong(),
                                MediaPlayer.SEEK_CLOSEST
                            )
                        } else {
                            mediaPlayer?.seekTo(currentPosition)
                        }

                        setPlaybackSpeed(player, playbackSpeed)
                        Logger.d(
                            "apple",
                            "StudyPlayState-RESET_PARAMS_AND_PLAY$currentPosition $playbackSpeed"
                        )

                    } catch (e: IllegalStateException) {
                        Logger.e("apple", "RESET_PARAMS_AND_PLAY ERROR $e")
                    }

                    studyVideoViewModel.state.value = PlayerState.PLAYING
                }
            }

            // All three pause kinds act alike here: seek to the saved currentPosition, then pause.
            // They differ only in what resumes them later: onResume for TEMP_PAUSING, the share
            // sheet's dismiss listener for SHARE_PAUSING, and the play button for PAUSING.
            PlayerState.PAUSING, PlayerState.TEMP_PAUSING, PlayerState.SHARE_PAUSING -> {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        //播放到指定位置
                        mediaPlayer?.seekTo(currentPosition.toLong(), MediaPlayer.SEEK_CLOSEST)
                    } else {
                        mediaPlayer?.seekTo(currentPosition)
                    }
                    Logger.d(
                        "apple",
                        "StudyPlayState-PAUSING$currentPosition $playbackSpeed"
                    )
                    mediaPlayer?.pause()
                } catch (e: IllegalStateException) {
                    Logger.e("StudyVideoActivity", "RESET_PARAMS_AND_PLAY ERROR $e")
                }

            }

            PlayerState.RESUME_PLAY -> {
                try {
                    Logger.d(
                        "apple",
                        "StudyPlayState-RESUME_PLAY$currentPosition $playbackSpeed"
                    )
                    // If start throws IllegalStateException, the error is logged and PLAYING is
                    // not written, so no refresh chain begins.
                    mediaPlayer?.start()
                    studyVideoViewModel.state.value = PlayerState.PLAYING
                } catch (e: IllegalStateException) {
                    Logger.e("StudyVideoActivity", "RESUME_PLAY ERROR $e")
                }
            }

            else -> {}
        }
    }

    /**
     * Creates the single MediaPlayer, hooks the video view's surface holder to this activity and
     * sets the prepared and completion listeners. No data source is set here; videoPlay does that
     * once the surface exists.
     */
    private fun initPlayer() {
        mediaPlayer = MediaPlayer()
        mediaPlayer?.setOnVideoSizeChangedListener(this)
        surfaceHolder = binding.videoView.holder
        surfaceHolder.addCallback(this)
        surfaceHolder.setKeepScreenOn(true)
        // Runs after each prepareAsync, both for the first load and for every resolution switch.
        // Both seek bars take the duration in milliseconds as their max, so progress is the
        // position in ms; a 125,000 ms video shows "02:05" as its total.
        mediaPlayer?.setOnPreparedListener {
            setPlayingFlag(true)
            binding.totalTimeText.text = formatTime(floor(it.duration.toDouble()).toInt())
            binding.fullTotalTimeText.text = formatTime(floor(it.duration.toDouble()).toInt())
            Logger.d(
                TAG,
                "setOnPreparedListener----duration:" + formatTime(ceil(it.duration.toDouble()).toInt()) + "----" + currentPosition
            )
            binding.currentTimeText.text = formatTime(floor(it.currentPosition.toDouble()).toInt())
            binding.seekBar.max = it.duration
            binding.fullCurrentTimeText.text = formatTime(floor(it.currentPosition.toDouble()).toInt())
            binding.progressSeekBar.max = it.duration
            scheduleUpdate()
            // The loading animation started in initViews is stopped here, once the player is
            // ready.
            if (loadingAnimation != null && loadingAnimation!!.isVisible) {
                loadingAnimation?.stop()
                binding.iconLoading.visibility = View.GONE
            }
            // A positive saved position means playback was already under way, as after a
            // resolution switch, so the player starts and seeks back to it. Otherwise it starts
            // only when the portrait controls are already visible.
            if (currentPosition > 0) {
                mediaPlayer?.start()
                studyVideoViewModel.state.value = PlayerState.PLAYING
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //播放到指定位置
                    mediaPlayer?.seekTo(currentPosition.toLong(), MediaPlayer.SEEK_CLOSEST)
                } else {
                    mediaPlayer?.seekTo(currentPosition)
                }
            } else if (binding.layoutSeekbar.visibility == View.VISIBLE) {
                mediaPlayer?.start()
                studyVideoViewModel.state.value = PlayerState.PLAYING
            }
            // In portrait with the traffic tip not showing, the controls are revealed and playback
            // starts. While the tip is visible, playback waits for its Continue button, which
            // writes RESUME_PLAY.
            if ((binding.itemVideoPlayTip.root.visibility != View.VISIBLE) && requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                binding.layoutSeekbar.visibility = View.VISIBLE
                binding.controlsLayout.visibility = View.VISIBLE
                mediaPlayer?.start()
                studyVideoViewModel.state.value = PlayerState.PLAYING
            }
        }
        // Detects the end by comparing the shown time texts: when the total and current text of a
        // visible control set are equal, PLAY_END is posted. postValue hands the change to the
        // main thread on a later pass instead of dispatching it inside this callback.
        mediaPlayer?.setOnCompletionListener {
            if (binding.layoutSeekbar.visibility == View.VISIBLE
                && binding.totalTimeText.text == binding.currentTimeText.text
            ) {
                studyVideoViewModel.state.postValue(PlayerState.PLAY_END)
            } else if (binding.layoutSeekbar.visibility == View.VISIBLE && playingRequested) {
                studyVideoViewModel.state.postValue(PlayerState.PLAYING)
            }
            if (binding.layoutFullSeekbar.visibility == View.VISIBLE) {
                if (binding.fullTotalTimeText.text == binding.fullCurrentTimeText.text) {
                    studyVideoViewModel.state.postValue(PlayerState.PLAY_END)
                }
            }
        }
        // Opens the landscape speed panel and closes the resolution and download panels, so only
        // one popup shows at a time.
        binding.speedButton.setOnClickListener {
            Analytics.trackEventEnd("Academy_horizontal_speed")
            binding.itemFullsp.layoutFullSp.visibility = View.VISIBLE
            if (binding.itemFullResolution.layoutVideoResolution.visibility == View.VISIBLE) {
                binding.itemFullResolution.layoutVideoResolution.visibility = View.GONE
            }
            if (binding.itemDownloadResolution.layoutVideoResolutionDownload.visibility == View.VISIBLE) {
                binding.itemDownloadResolution.layoutVideoResolutionDownload.visibility = View.GONE
            }
        }
    }

    /**
     * Wires every control after initData has run. The speed and resolution radio buttons are
     * checked before their change listeners are attached, so the initial state triggers neither a
     * speed toast nor a reload.
     */
    private fun initViews() {
        binding.seekBar.setOnSeekBarChangeListener(this)
        binding.progressSeekBar.setOnSeekBarChangeListener(this)
        // The loading animation runs until the prepared listener stops it, or until the local-file
        // branch below stops it at once.
        binding.iconLoading.setBackgroundResource(R.drawable.anim_loading)
        loadingAnimation = binding.iconLoading.background as AnimationDrawable
        loadingAnimation?.start()
        checkWifiTip()
        // A local video skips the traffic tip, shows the controls and schedules their auto-hide,
        // and stops the loading animation. An online video calls updateAddCount, and any exception
        // it throws is only printed.
        if (isDownloaded) {
            binding.itemVideoPlayTip.root.visibility = View.GONE
            binding.layoutSeekbar.visibility = View.VISIBLE
            hideBottom()
            binding.tvVideoName.text = downloadingBean?.title
            binding.tvFullTitle.text = downloadingBean?.title
            binding.tvVideoRemark.text = downloadingBean?.remarks
            loadingAnimation?.stop()
            binding.iconLoading.visibility = View.GONE
        } else {
            try {
                updateAddCount()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (fromSource != null && fromSource == "download") {
            binding.layoutVideoDownload.visibility = View.GONE
        } else {
            binding.layoutVideoDownload.visibility = View.VISIBLE
        }
        //wifi提醒时间设定
        if (!NetworkManager.INSTANCE.isBindNetSim()) {
            binding.itemVideoPlayTip.root.visibility = View.GONE
        } else if (PrefsStore.getObject(baseContext, "timeStamp", "wifi") != null) {
            val savedTime = PrefsStore.getObject(baseContext, "timeStamp", "wifi") as Long
            if (System.currentTimeMillis() - savedTime > 604800000L) { //保存时间已超过一周
                binding.itemVideoPlayTip.root.visibility = View.VISIBLE
                Logger.d("wifi", "wifitime111111超过七天: ")
            } else {
                binding.itemVideoPlayTip.root.visibility = View.GONE
                Logger.d("wifi", "wifitime222222未超7天: ")
            }
        }

        binding.tvVideoRemark.visibility = View.VISIBLE
        // In portrait, Back stores the reminder stamp if the box is ticked and then finishes. In
        // landscape it forces portrait and restores the portrait views, copying the landscape time
        // text across. The portrait branch does not change the orientation, so a tap runs only one
        // branch.
        binding.backButton.setOnClickListener {
            Logger.d("apple", "SCREEN_ORIENTATION_PORTRAIT: $requestedOrientation")
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                if (!timeOptionChecked) {
                    PrefsStore.putObject(
                        baseContext,
                        "timeStamp",
                        "wifi",
                        System.currentTimeMillis()
                    )
                }
                Logger.d(
                    "apple",
                    "SCREEN_ORIENTATION_PORTRAIT"
                )
                finish()
            }
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                binding.isFullScreen.visibility = View.VISIBLE
                binding.tvVideoName.visibility = View.VISIBLE
                binding.tvVideoRemark.visibility = View.VISIBLE
                binding.tvFullTitle.visibility = View.GONE
                binding.layoutFullSeekbar.visibility = View.GONE
                binding.itemDownloadResolution.layoutVideoResolutionDownload.visibility = View.GONE
                binding.itemFullResolution.layoutVideoResolution.visibility = View.GONE
                binding.itemFullsp.layoutFullSp.visibility = View.GONE
                binding.layoutSeekbar.visibility = View.VISIBLE
                binding.currentTimeText.text = binding.fullCurrentTimeText.text
                Logger.d("apple", "SCREEN_ORIENTATION_LANDSCAPE")
            }
        }
        binding.playPauseButton.setOnClickListener {
            onPlayPauseClick()
        }
        binding.fullPlayPauseButton.setOnClickListener {
            onPlayPauseClick()
        }
        // Switches to the landscape control set: it copies the current time text across, forces
        // landscape orientation and schedules the landscape bar to hide.
        binding.isFullScreen.setOnClickListener {
            GlobalState.setFullScreen(true)
            Logger.d("apple", "studyVideo:====speed:$playbackSpeed-----$resolutionType")
            binding.isFullScreen.visibility = View.GONE
            binding.tvVideoName.visibility = View.GONE
            binding.tvFullTitle.visibility = View.VISIBLE
            binding.layoutSeekbar.visibility = View.GONE
            binding.layoutFullSeekbar.visibility = View.VISIBLE
            binding.tvVideoRemark.visibility = View.GONE
            binding.fullCurrentTimeText.text = binding.currentTimeText.text
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            hideBottom()
        }
        binding.layoutVideoDownload.setOnClickListener {
            onDownloadClick()
        }
        binding.ivVolume.setOnClickListener {
            toggleVolume()
        }
        binding.ivFullVolume.setOnClickListener {
            toggleVolume()
        }
        // Pauses a playing video as TEMP_PAUSING before the sheet opens. showShareDialog reads
        // that value at once and posts SHARE_PAUSING, so onResume after an external share app does
        // not resume; playback resumes when the sheet is dismissed.
        binding.layoutVideoShare.setOnClickListener {
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                Analytics.trackEventEnd("Academy_horizontal_share")
            } else if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                Analytics.trackEventEnd("Academy_vertical_share")
            }

            try {
                val player = mediaPlayer
                if (player != null && player.isPlaying) {
                    studyVideoViewModel.state.value = PlayerState.TEMP_PAUSING
                }
            } catch (e: IllegalStateException) {
                Logger.e("StudyVideoActivity", "layoutVideoShare $e")
            }
            showShareDialog()
        }
        // The traffic tip's Continue button resumes playback, shows the portrait controls with
        // auto-hide and, if the reminder box is ticked, stores the current time so the tip stays
        // hidden for a week.
        binding.itemVideoPlayTip.tvContinuePlay.setOnClickListener {
            studyVideoViewModel.state.value = PlayerState.RESUME_PLAY
            binding.itemVideoPlayTip.root.visibility = View.GONE
            binding.layoutSeekbar.visibility = View.VISIBLE
            binding.controlsLayout.visibility = View.VISIBLE
            hideBottom()
            if (!timeOptionChecked) {
                PrefsStore.putObject(baseContext, "timeStamp", "wifi", System.currentTimeMillis())
            }
        }
        // In portrait a tap toggles the controls, but they are shown again only from INVISIBLE and
        // only while the tip card is gone. In landscape a tap toggles the full-screen bar and
        // closes the speed, resolution and download popups.
        binding.videoView.setOnClickListener {
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                if (binding.layoutSeekbar.visibility == View.INVISIBLE
                    && (binding.itemVideoPlayTip.root.visibility == View.GONE)
                ) {
                    binding.layoutSeekbar.visibility = View.VISIBLE
                    binding.controlsLayout.visibility = View.VISIBLE
                } else {
                    binding.layoutSeekbar.visibility = View.INVISIBLE
                    binding.controlsLayout.visibility = View.INVISIBLE
                }
            } else {
                binding.layoutFullSeekbar.visibility =
                    if (binding.layoutFullSeekbar.visibility == View.VISIBLE) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                if (binding.itemFullsp.layoutFullSp.visibility == View.VISIBLE) {
                    binding.itemFullsp.layoutFullSp.visibility = View.GONE
                }
                if (binding.layoutSeekbar.visibility == View.VISIBLE) {
                    binding.layoutSeekbar.visibility = View.GONE
                }
                if (binding.itemFullResolution.layoutVideoResolution.visibility == View.VISIBLE) {
                    binding.itemFullResolution.layoutVideoResolution.visibility = View.GONE
                }
                if (binding.itemDownloadResolution.layoutVideoResolutionDownload.visibility == View.VISIBLE) {
                    binding.itemDownloadResolution.layoutVideoResolutionDownload.visibility = View.GONE
                }
            }
        }
        // Toggles the "remind later" box on the traffic tip; the result is read from
        // timeOptionChecked when the user continues or goes back.
        binding.itemVideoPlayTip.tvItemVideoWifi.setOnClickListener {
            Logger.d("StudyVideoActivity", "tvWifi7")
            toggleTimeOption()
        }
        // formatSize already appends its unit, so "MB" is removed from the template and its %d
        // becomes %s to take the string. Items with a size of 0 keep the layout's text.
        if (listBean != null) {
            if (listBean?.size!! > 0L) {
                val string = baseContext.getString(R.string.HSMSPlayWillConsumeTrafficSF)
                binding.itemVideoPlayTip.tvTrafficTip.text =
                    String.format(
                        string.replace("%d", "%s").replace("MB", ""),
                        listBean?.let { formatSize(it.size) }
                    )
            }
        }

        // Marks the radio button and speed icon that match playbackSpeed, which is 1.0f on a fresh
        // start; a speed outside the five listed values changes nothing here.
        val setCount = binding.itemFullsp.radioGroupSpeed.childCount
        for (i in 0..setCount) {
            if (playbackSpeed == 1.0f) {
                binding.itemFullsp.rbSpeed1.isChecked = true
                binding.speedButton.setImageResource(R.mipmap.play_anim_full)
            }
            if (playbackSpeed == 0.5f) {
                binding.itemFullsp.rbSpeed05.isChecked = true
                binding.speedButton.setImageResource(R.mipmap.play_anim_0_5)
            }
            if (playbackSpeed == 1.5f) {
                binding.itemFullsp.rbSpeed15.isChecked = true
                binding.speedButton.setImageResource(R.mipmap.play_anim_1_5)
            }
            if (playbackSpeed == 1.25f) {
                binding.itemFullsp.rbSpeed125.isChecked = true
                binding.speedButton.setImageResource(R.mipmap.play_anim_1_25)
            }
            if (playbackSpeed == 2.0f) {
                binding.itemFullsp.rbSpeed2.isChecked = true
                binding.speedButton.setImageResource(R.mipmap.play_anim_2)
            }
        }
        binding.itemFullsp.radioGroupSpeed.setOnCheckedChangeListener { group, checkedId ->
            onSpeedChanged(group, checkedId)
        }

        // Shows the badge and checks the radio for the launch resolution; a null or unknown type
        // leaves the badge as laid out. This runs before the group listener is attached, so
        // checking the radio does not start a reload.
        when (resolutionType) {
            "1080p" -> {
                binding.isChoiceResolution.setImageResource(R.mipmap.resolution_1080)
                binding.isChoiceResolution.visibility = View.VISIBLE
                binding.itemFullResolution.iv1080.isChecked = true
            }
            "720p" -> {
                binding.isChoiceResolution.setImageResource(R.mipmap.resolution_720)
                binding.isChoiceResolution.visibility = View.VISIBLE
                binding.itemFullResolution.iv720.isChecked = true
            }
            "480p" -> {
                binding.isChoiceResolution.setImageResource(R.mipmap.resolution_480)
                binding.isChoiceResolution.visibility = View.VISIBLE
                binding.itemFullResolution.iv480.isChecked = true
            }
            else -> {}
        }
        binding.isChoiceResolution.setOnClickListener {
            onResolutionClick(it)
        }

        // Builds the download panel rows and the in-player resolution radios from playList before
        // the resolution listener is attached.
        showFullDownloadResolution()
        binding.itemFullResolution.radioGroupResolution.setOnCheckedChangeListener { group, checkedId ->
            onResolutionChanged(group, checkedId)
        }
    }

    /**
     * Only writes a state, and onStateChanged does the actual pause or start. Before the player
     * exists a tap does nothing.
     */
    private fun onPlayPauseClick() {
        mediaPlayer?.let { player ->
            Logger.d("apple", "pause===player${player.isPlaying}")
            if (player.isPlaying) {
                Logger.d("apple", "pause===PAUSING")
                studyVideoViewModel.state.value = PlayerState.PAUSING
            } else {
                Logger.d("apple", "pause===RESUME_PLAY")
                studyVideoViewModel.state.value = PlayerState.RESUME_PLAY
            }
        }
    }

    /**
     * Refusal checks come first: an already downloaded video opened from "study", then an entry
     * with this id in downloadingList. With play list entries the user picks a resolution, as a
     * bottom sheet in portrait or as the in-player panel in landscape. Otherwise the current URL
     * is downloaded, after a traffic dialog on SIM data; that path needs a non-null listBean.
     */
    private fun onDownloadClick() {
        if (fromSource != null && fromSource == "study" && isDownloaded) {
            Toast.makeText(
                baseContext,
                baseContext.resources.getString(R.string.alreadyDownloaded),
                Toast.LENGTH_LONG
            ).show()
            Logger.d("StudyVideoActivity", "已下载")
            return
        }
        if (isDownloadStarted) {
            Toast.makeText(
                baseContext,
                baseContext.resources.getString(R.string.downloading),
                Toast.LENGTH_LONG
            ).show()
        }
        for (i in downloadingList.indices) {
            if (listBean != null && downloadingList[i].id == listBean?.id) {
                Toast.makeText(
                    baseContext,
                    baseContext.resources.getString(R.string.downloading),
                    Toast.LENGTH_LONG
                ).show()
                Logger.d("StudyVideoActivity", "正在下载")
                return
            }
        }
        if (!isDownloadStarted) {
            if (playList != null) {
                if (playList?.size!! > 0) {
                    if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        showDownloadResolutionDialog(playList!!)
                        return
                    }
                    binding.itemDownloadResolution.layoutVideoResolutionDownload.visibility = View.VISIBLE
                    if (binding.itemFullsp.layoutFullSp.visibility == View.VISIBLE) {
                        binding.itemFullsp.layoutFullSp.visibility = View.GONE
                    }
                    if (binding.itemFullResolution.layoutVideoResolution.visibility == View.VISIBLE) {
                        binding.itemFullResolution.layoutVideoResolution.visibility = View.GONE
                    }
                    return
                }
            }
            Logger.d("StudyVideoActivity", "正在下载==setDownload：" + listBean?.id)
            if (NetworkManager.INSTANCE.isBindNetSim()) {
                showTrafficDialog(formatSize(listBean!!.size))
            } else {
                Logger.d("StudyVideoActivity", "--isAlreadyDownload-false")
                setDownload(false)
            }
        }
    }

    /**
     * Opens or closes the in-player resolution panel for online videos only, and always closes the
     * download and speed panels.
     */
    private fun onResolutionClick(it: View?) {
        Analytics.trackEventEnd("Academy_horizontal_resolution")
        if (!isDownloaded) {
            binding.itemFullResolution.layoutVideoResolution.visibility =
                if (binding.itemFullResolution.layoutVideoResolution.visibility == View.VISIBLE) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        }
        if (binding.itemDownloadResolution.layoutVideoResolutionDownload.visibility == View.VISIBLE) {
            binding.itemDownloadResolution.layoutVideoResolutionDownload.visibility = View.GONE
        }
        if (binding.itemFullsp.layoutFullSp.visibility == View.VISIBLE) {
            binding.itemFullsp.layoutFullSp.visibility = View.GONE
        }
    }

    /**
     * Handles a pick in the in-player resolution panel. If it differs from resolutionType,
     * videoUrl becomes the first play list entry of that type (null if none) and playResolution
     * reloads, after which the prepared listener resumes from currentPosition. A toast follows in
     * every case: it names the resolution when isBindToNetwork is true and reports a load failure
     * otherwise.
     */
    private fun onResolutionChanged(group: RadioGroup, checkedId: Int) {
        if (mediaPlayer != null) {
            if (checkedId == binding.itemFullResolution.iv1080.id) {
                binding.itemFullResolution.iv1080.isEnabled = true
                binding.isChoiceResolution.setImageResource(R.mipmap.resolution_1080)
                if (resolutionType != "1080p") {
                    val bean = playList?.firstOrNull { it.type == "1080p" }
                    videoUrl = bean?.url
                    Logger.d("apple", "itemFullResolution1080: $videoUrl")
                    // playResolution launches on the main dispatcher, so its body runs after this
                    // handler returns; by then resolutionType has already been updated.
                    playResolution()
                    resolutionType = "1080p"
                }
                if (NetworkManager.INSTANCE.isBindToNetwork()) {
                    binding.itemFullResolution.iv1080.isEnabled = true
                    showCustomToast(baseContext.resources.getString(R.string.HSMSChnageVodeo1080))
                } else {
                    showCustomToast(baseContext.resources.getString(R.string.MediaWebLoadFailure))
                }
            }
            if (checkedId == binding.itemFullResolution.iv720.id) {
                binding.isChoiceResolution.setImageResource(R.mipmap.resolution_720)
                if (resolutionType != "720p") {
                    val bean = playList?.firstOrNull { it.type == "720p" }
                    videoUrl = bean?.url
                    Logger.d("apple", "itemFullResolution720: $videoUrl")
                    playResolution()
                    resolutionType = "720p"
                    binding.itemFullResolution.iv720.isEnabled = true
                }
                if (NetworkManager.INSTANCE.isBindToNetwork()) {
                    binding.itemFullResolution.iv720.isEnabled = true
                    showCustomToast(baseContext.resources.getString(R.string.HSMSChnageVodeo720))
                } else {
                    showCustomToast(baseContext.resources.getString(R.string.MediaWebLoadFailure))
                }
            }
            if (checkedId == binding.itemFullResolution.iv480.id) {
                binding.isChoiceResolution.setImageResource(R.mipmap.resolution_480)
                if (resolutionType != "480p") {
                    val bean = playList?.firstOrNull { it.type == "480p" }
                    videoUrl = bean?.url
                    Logger.d("apple", "itemFullResolution480: $videoUrl")
                    playResolution()
                    resolutionType = "480p"
                }
                binding.itemFullResolution.iv480.isEnabled = true
                if (!NetworkManager.INSTANCE.isBindToNetwork()) {
                    showCustomToast(baseContext.resources.getString(R.string.MediaWebLoadFailure))
                } else {
                    binding.itemFullResolution.iv480.isEnabled = true
                    showCustomToast(baseContext.resources.getString(R.string.HSMSChnageVodeo480))
                }
            }
            if (binding.itemFullsp.layoutFullSp.visibility == View.VISIBLE) {
                binding.itemFullsp.layoutFullSp.visibility = View.GONE
            }
            if (binding.itemDownloadResolution.layoutVideoResolutionDownload.visibility == View.VISIBLE) {
                binding.itemDownloadResolution.layoutVideoResolutionDownload.visibility = View.GONE
            }
        }
        // Refreshes the download panel's playing mark for the new resolutionType; this runs even
        // when mediaPlayer is null.
        showFullDownloadResolution()
    }

    /**
     * Applies the picked speed, updates the speed icon and confirms it with a toast; until the
     * player exists, picks are ignored and playbackSpeed keeps its value.
     */
    private fun onSpeedChanged(group: RadioGroup, checkedId: Int) {
        mediaPlayer?.let {
            if (checkedId == binding.itemFullsp.rbSpeed1.id) {
                setPlaybackSpeed(it, 1.0f)
                binding.speedButton.setImageResource(R.mipmap.play_anim_full)
                showSpeedToast("1")
            }
            if (checkedId == binding.itemFullsp.rbSpeed2.id) {
                setPlaybackSpeed(it, 2.0f)
                binding.speedButton.setImageResource(R.mipmap.play_anim_2)
                showSpeedToast("2")
            }
            if (checkedId == binding.itemFullsp.rbSpeed15.id) {
                setPlaybackSpeed(it, 1.5f)
                binding.speedButton.setImageResource(R.mipmap.play_anim_1_5)
                showSpeedToast("1.5")
            }
            if (checkedId == binding.itemFullsp.rbSpeed05.id) {
                setPlaybackSpeed(it, 0.5f)
                binding.speedButton.setImageResource(R.mipmap.play_anim_0_5)
                showSpeedToast("0.5")
            }
            if (checkedId == binding.itemFullsp.rbSpeed125.id) {
                setPlaybackSpeed(it, 1.25f)
                binding.speedButton.setImageResource(R.mipmap.play_anim_1_25)
                showSpeedToast("1.25")
            }
            Logger.d("apple", "radioGroupFull${it.isPlaying}")
        }
    }

    /**
     * The template's %d becomes %s so that labels such as "1.25" can be inserted.
     */
    private fun showSpeedToast(speed: String) {
        val toast =
            String.format(
                baseContext.resources.getString(R.string.HSMSAlreadyPlaySpeed).replace("%d", "%s"),
                speed
            )
        Toast.makeText(baseContext, toast, Toast.LENGTH_LONG).show()
    }

    /** Long toast with custom background, shown at the top of the screen. */
    private fun showCustomToast(message: String) {
        val toast = Toast.makeText(baseContext, message, Toast.LENGTH_LONG)
        // Text toasts have no view of their own from API 30 on (target 30+): the system draws them plain.
        val layout = toast.view as LinearLayout? ?: return toast.show()
        layout.setBackgroundResource(R.drawable.toast_bg)
        val textView = layout.getChildAt(0) as TextView
        textView.textSize = 16.0f
        textView.setTextColor(Color.WHITE)
        // The toast sits at the top of the screen, 60 pixels below the top edge.
        toast.setGravity(Gravity.TOP, 0, 60)
        toast.show()
    }

    /**
     * 4G网络提醒弹窗
     */
    private fun showTrafficDialog(size: String) {
        // Yes starts the download through showRemovableDialog, which always passes true to
        // setDownload; No only closes the dialog.
        val m = TrafficConfirmDialog(this, R.style.MessageDialogStyle)
        m.setOnYesClickListener { showRemovableDialog(m) }
        m.setOnNoClickListener { m.dismiss() }
        m.show()
        m.setTitleText(resources.getString(R.string.trafficTipTitle))
        val trafficTip = String.format(
            resources.getString(R.string.HSMSDownloadConsumesTrafficSF), size
        )
        m.setMessageText(trafficTip)
        m.setYesText(resources.getString(R.string.yesStr))
        m.setNoText(resources.getString(R.string.buttonCancel))
    }

    /**
     * 确定按钮
     */
    private fun showRemovableDialog(myDialog: TrafficConfirmDialog) {
        Logger.d(TAG, "click")
        setDownload(true)
        myDialog.dismiss()
    }

    /**
     * Builds a paused download entry from listBean and videoUrl and hands it to the shared
     * DownloadService. listBean with id, duration and size, and videoUrl as well, must be
     * non-null, since the !! calls throw otherwise. With type true the entry records
     * selectedResolution as its type.
     */
    private fun setDownload(type: Boolean) {
        val downloadBean = DownloadingBean()
        downloadBean.fileName = "$fileName.mp4"
        downloadBean.url = videoUrl
        var pos = 0
        downloadBean.status = 0
        downloadBean.id = listBean?.id!!
        downloadBean.duration = listBean?.duration!!
        downloadBean.imageUrl = listBean?.imageUrl
        downloadBean.remarks = listBean?.remarks
        downloadBean.size = listBean?.size!!
        downloadBean.md5 = listBean?.md5
        if (type) downloadBean.type = selectedResolution
        Logger.d(
            "peach",
            "download-studyvideo:" + downloadBean.url + "---" + downloadBean.size + "---" + downloadBean.md5 + "---" + downloadBean.fileName
        )
        downloadBean.title = listBean?.title
        downloadBean.speed = baseContext.resources.getString(R.string.pause)
        // Stored in PrefsStore under the "download" group keyed by the item id, and then appended
        // to both companion lists.
        PrefsStore.putObject(baseContext, "download", listBean?.id.toString(), downloadBean)
        downloadList.add(downloadBean)
        downloadingList.add(downloadBean)
        // pos is the index of the first downloadList entry with this item's id, or 0 if none is
        // found. If three entries with other ids were already in the list, the new entry sits at
        // index 3 and pos is 3.
        for (i in downloadList.indices) {
            if (listBean != null && downloadList[i].id == listBean?.id) {
                pos = i
                break
            }
        }
        // The service is a single shared instance; this activity becomes its listener before the
        // task is created.
        val downloadService = DownloadService.instance
        downloadService.serviceListener = this
        Logger.d("apple", "setDownload：" + listBean?.id + "pos:" + pos)
        downloadService.initDownload(
            baseContext,
            videoUrl!!,
            "$fileName.mp4", pos
        )
        downloadService.setDownloadBean(listBean?.id.toString(), downloadBean)
        // The task is started and then paused at once, which matches the speed text set to the
        // pause string. The "downloading"/"state" flag and isDownloadStarted then record that a
        // download exists.
        downloadService.startDownload(videoUrl!!, "$fileName.mp4")
        downloadService.pauseDownload()
        PrefsStore.putObject(baseContext, "downloading", "state", true)
        isDownloadStarted = true
    }

    /**
     * Shows a bottom sheet with one row per play list resolution. Rows for types not in the list
     * stay as laid out, and the current resolutionType gets a check and a highlighted background.
     * Tapping the backdrop or Cancel closes the sheet; a row passes its type to
     * onDialogResolutionClick.
     */
    private fun showDownloadResolutionDialog(list: List<PlayListBean>) {
        val wifiListDialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.dialog_download_resolution, null)
        val layout1080 = view.findViewById<ConstraintLayout>(R.id.layout1080)
        val layout720 = view.findViewById<ConstraintLayout>(R.id.layout720)
        val layout480 = view.findViewById<ConstraintLayout>(R.id.layout480)
        val iv1080 = view.findViewById<ImageView>(R.id.iv1080)
        val iv720 = view.findViewById<ImageView>(R.id.iv720)
        val iv480 = view.findViewById<ImageView>(R.id.iv480)
        val layoutDialog = view.findViewById<ConstraintLayout>(R.id.layoutDialog)
        val tvCancel = view.findViewById<TextView>(R.id.tvCancel)
        wifiListDialog.setContentView(view)
        wifiListDialog.show()
        if (isDownloaded) {
            baseUrl + "sight/api/v1/media/shareVideo?videoId=" + downloadingBean?.id
        } else {
            baseUrl + "sight/api/v1/media/shareVideo?videoId=" + listBean?.id
        }
        for (bean in list) {
            if (bean.type == "1080p") {
                layout1080.visibility = View.VISIBLE
                if (bean.type == resolutionType) {
                    iv1080.visibility = View.VISIBLE
                    layout1080.setBackgroundResource(R.drawable.resolution_rect_choice_bg)
                }
            }
            if (bean.type == "720p") {
                layout720.visibility = View.VISIBLE
                if (bean.type == resolutionType) {
                    iv720.visibility = View.VISIBLE
                    layout720.setBackgroundResource(R.drawable.resolution_rect_choice_bg)
                }
            }
            if (bean.type == "480p") {
                layout480.visibility = View.VISIBLE
                if (bean.type == resolutionType) {
                    iv480.visibility = View.VISIBLE
                    layout480.setBackgroundResource(R.drawable.resolution_rect_choice_bg)
                }
            }
        }
        layoutDialog.setOnClickListener { wifiListDialog.dismiss() }
        tvCancel.setOnClickListener { wifiListDialog.dismiss() }
        layout1080.setOnClickListener { onDialogResolutionClick(list, "1080p", wifiListDialog) }
        layout720.setOnClickListener { onDialogResolutionClick(list, "720p", wifiListDialog) }
        layout480.setOnClickListener { onDialogResolutionClick(list, "480p", wifiListDialog) }
    }

    /**
     * Copies the URL, size and md5 of the matching entry into videoUrl and listBean; when several
     * entries share the type, the last one wins. Then it shows the traffic dialog on SIM data or
     * calls setDownload(true) at once, and dismisses the sheet either way.
     */
    private fun onDialogResolutionClick(
        list: List<PlayListBean>,
        resolution: String,
        wifiListDialog: BottomSheetDialog
    ) {
        for (i in list.indices) {
            if (list[i].type == resolution) {
                videoUrl = list[i].url
                listBean?.url = list[i].url
                listBean?.size = list[i].size
                listBean?.md5 = list[i].md5
                selectedResolution = resolution
            }
        }
        Logger.d(
            "StudyVideoActivity",
            "download22222:" + listBean?.url + "---" + listBean?.size + "---" + listBean?.md5
        )
        if (NetworkManager.INSTANCE.isBindNetSim()) {
            showTrafficDialog(formatSize(listBean!!.size))
        } else {
            setDownload(true)
        }
        wifiListDialog.dismiss()
    }

    /**
     * For each play list entry of a known type, shows its row in the landscape download panel and
     * its radio in the resolution panel. The entry matching resolutionType gets the playing mark
     * and highlight, and the other rows are cleared. Each call sets the row click listeners again
     * and sends the horizontal download analytics event.
     */
    private fun showFullDownloadResolution() {
        Analytics.trackEventEnd("Academy_horizontal_download")
        Logger.d("apple", "showFullDownloadResolution:$resolutionType")
        if (playList != null) {
            for (i in playList!!) {
                if (i.type == "1080p") {
                    binding.itemDownloadResolution.layoutResolution1080.visibility = View.VISIBLE
                    binding.itemFullResolution.iv1080.visibility = View.VISIBLE
                    if (i.type == resolutionType) {
                        binding.itemDownloadResolution.ivPlaying1080.visibility = View.VISIBLE
                        binding.itemDownloadResolution.ivPlaying720.visibility = View.GONE
                        binding.itemDownloadResolution.ivPlaying480.visibility = View.GONE
                        binding.itemDownloadResolution.layoutResolution1080.setBackgroundResource(R.drawable.resolution_rect_choice_bg)
                        binding.itemDownloadResolution.layoutResolution720.setBackgroundResource(R.color.transparent)
                        binding.itemDownloadResolution.layoutResolution480.setBackgroundResource(R.color.transparent)
                    }
                }
                if (i.type == "720p") {
                    binding.itemDownloadResolution.layoutResolution720.visibility = View.VISIBLE
                    binding.itemFullResolution.iv720.visibility = View.VISIBLE
                    if (i.type == resolutionType) {
                        binding.itemDownloadResolution.ivPlaying1080.visibility = View.GONE
                        binding.itemDownloadResolution.ivPlaying720.visibility = View.VISIBLE
                        binding.itemDownloadResolution.ivPlaying480.visibility = View.GONE
                        binding.itemDownloadResolution.layoutResolution1080.setBackgroundResource(R.color.transparent)
                        binding.itemDownloadResolution.layoutResolution720.setBackgroundResource(R.drawable.resolution_rect_choice_bg)
                        binding.itemDownloadResolution.layoutResolution480.setBackgroundResource(R.color.transparent)
                    }
                }
                if (i.type == "480p") {
                    binding.itemDownloadResolution.layoutResolution480.visibility = View.VISIBLE
                    binding.itemFullResolution.iv480.visibility = View.VISIBLE
                    if (i.type == resolutionType) {
                        binding.itemDownloadResolution.ivPlaying1080.visibility = View.GONE
                        binding.itemDownloadResolution.ivPlaying720.visibility = View.GONE
                        binding.itemDownloadResolution.ivPlaying480.visibility = View.VISIBLE
                        binding.itemDownloadResolution.layoutResolution1080.setBackgroundResource(R.color.transparent)
                        binding.itemDownloadResolution.layoutResolution720.setBackgroundResource(R.color.transparent)
                        binding.itemDownloadResolution.layoutResolution480.setBackgroundResource(R.drawable.resolution_rect_choice_bg)
                    }
                }
            }
        }
        binding.itemDownloadResolution.layoutResolution1080.setOnClickListener {
            onResolution1080Click(it)
        }
        binding.itemDownloadResolution.layoutResolution720.setOnClickListener {
            onResolution720Click(it)
        }
        binding.itemDownloadResolution.layoutResolution480.setOnClickListener {
            onResolution480Click(it)
        }
    }

    /**
     * Landscape download at 1080p: it refuses while a download is queued, copies the first 1080p
     * entry into videoUrl and listBean, and asks about traffic on SIM data. If there is no 1080p
     * entry, the earlier values stay and the download still goes ahead.
     */
    private fun onResolution1080Click(it: View) {
        if (isDownloadQueued()) return
        if (playList?.isNotEmpty() == true) {
            playList!!.firstOrNull { video -> video.type == "1080p" }?.let { bean ->
                videoUrl = bean.url
                listBean?.url = bean.url
                listBean?.size = bean.size
                listBean?.md5 = bean.md5
                selectedResolution = "1080p"
            }
            if (NetworkManager.INSTANCE.isBindNetSim()) {
                showTrafficDialog(formatSize(listBean!!.size))
            } else {
                setDownload(true)
            }
        }
    }

    /**
     * Same steps as the 1080p row, for the first 720p entry.
     */
    private fun onResolution720Click(it: View) {
        if (isDownloadQueued()) return
        if (playList?.isNotEmpty() == true) {
            playList!!.firstOrNull { video -> video.type == "720p" }?.let { bean ->
                videoUrl = bean.url
                listBean?.url = bean.url
                listBean?.size = bean.size
                listBean?.md5 = bean.md5
                selectedResolution = "720p"
            }
            if (NetworkManager.INSTANCE.isBindNetSim()) {
                showTrafficDialog(formatSize(listBean!!.size))
            } else {
                setDownload(true)
            }
        }
    }

    /**
     * Same steps for 480p, except that here the traffic check and setDownload run even when
     * playList is null or empty.
     */
    private fun onResolution480Click(it: View) {
        if (isDownloadQueued()) return
        if (playList?.isNotEmpty() == true) {
            playList!!.firstOrNull { video -> video.type == "480p" }?.let { bean ->
                videoUrl = bean.url
                listBean?.url = bean.url
                listBean?.size = bean.size
                listBean?.md5 = bean.md5
                selectedResolution = "480p"
            }
        }
        if (NetworkManager.INSTANCE.isBindNetSim()) {
            showTrafficDialog(formatSize(listBean!!.size))
        } else {
            setDownload(true)
        }
    }

    /**
     * Returns false only when this activity has not started a download and no downloadingList
     * entry has the item's id; otherwise it shows the downloading toast and returns true.
     */
    private fun isDownloadQueued(): Boolean {
        if (!isDownloadStarted && downloadingList.none { bean -> bean.id == listBean?.id }) return false
        Toast.makeText(
            baseContext,
            baseContext.resources.getString(R.string.downloading),
            Toast.LENGTH_LONG
        ).show()
        return true
    }

    /**
     * Reloads the player from the current videoUrl without checking playbackPrepared. reset
     * returns the player to idle, so the display and the data source must be set again before
     * prepareAsync.
     */
    private fun playResolution() {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                mediaPlayer?.let { player ->
                    player.reset()
                    player.setDisplay(surfaceHolder)
                    val uri = Uri.parse(videoUrl)
                    Logger.d(
                        "apple",
                        "playResolution:$videoUrl$currentPosition${studyVideoViewModel.state.value}"
                    )
                    player.setDataSource(baseContext, uri)
                    // prepareAsync returns at once; the prepared listener continues the new
                    // resolution from the position reached in the old one. Any failure is caught
                    // and logged, leaving the player unprepared.
                    player.prepareAsync()
                }
            } catch (e: Exception) {
                Logger.e(TAG, "videoPlayError $e")
            }
        }
    }

    /**
     * First load: it prepares only while playbackPrepared is false, and any exception from reset,
     * setDataSource or prepareAsync is logged.
     */
    private fun videoPlay() {
        Logger.d("apple", "play-studyVideoActivity$videoUrl")
        CoroutineScope(Dispatchers.Main).launch {
            try {
                if (!isPlaybackPrepared()) {
                    mediaPlayer?.let { player ->
                        player.reset()
                        player.setDisplay(surfaceHolder)
                        val uri = Uri.parse(videoUrl)
                        player.setDataSource(baseContext, uri)
                        player.prepareAsync()
                    }
                }
            } catch (e: Exception) {
                Logger.e(TAG, "videoPlayError $e")
            }
        }
    }

    /**
     * Called each time the surface appears. The display is reattached on every call, and videoPlay
     * prepares only the first time.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        CoroutineScope(Dispatchers.Main).launch {
            mediaPlayer?.setDisplay(surfaceHolder)
        }
        videoPlay()
        Logger.d("apple", "【StudyVideoActivity】surfaceCreated$currentPosition")
    }

    /**
     * mediaPlayer must be non-null here; only onDestroy clears it. Before preparation the player
     * reports a video size of 0 by 0.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        binding.videoView.setVideoSize(
            mediaPlayer!!.videoWidth,
            mediaPlayer!!.videoHeight
        )
        Logger.d("apple", "surfaceChanged:")
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {}

    /**
     * Passes the player's new video size to the view, then hides the shadow and loading icon,
     * since frames are now arriving.
     */
    override fun onVideoSizeChanged(mp: MediaPlayer, width: Int, height: Int) {
        mediaPlayer?.let {
            binding.videoView.setVideoSize(
                it.videoWidth,
                it.videoHeight
            )
        }
        binding.viewShadow.visibility = View.GONE
        binding.iconLoading.visibility = View.GONE
    }

    override fun onDownloadInit(l: Long) {}
    override fun onDownloadFinished() {}

    override fun onProgress(
        id: Long,
        taskSpeed: SpeedCalculator,
        readableTotalLength: String,
        progress: Float,
        pos: Int
    ) {
    }

    /**
     * Splits milliseconds into hours, minutes and seconds: 3,725,000 ms gives 3725 s, so 1 h, 2
     * min and 5 s, and "1:02:05"; 65,000 ms has no hours and gives "01:05". The builder is cleared
     * first so the returned text holds only this call's output.
     */
    private fun formatTime(timeMs: Int): String {
        val totalSeconds: Int = timeMs / 1000
        val seconds: Int = totalSeconds % 60
        val minutes: Int = totalSeconds / 60 % 60
        val hours: Int = totalSeconds / 3600
        formatBuilder?.setLength(0)
        return if (hours > 0) formatter?.format("%d:%02d:%02d", hours, minutes, seconds)
            .toString() else formatter?.format("%02d:%02d", minutes, seconds).toString()
    }

    /** Hides the seek bar controls after a delay, cancelling any pending hide. */
    private fun hideBottom() {
        Logger.d(TAG, "hideBottom")
        hideHandler?.let {
            Logger.d(TAG, "hideBottom--removeCallbacksAndMessages")
            it.removeCallbacksAndMessages(null)
            hideHandler = null
        }
        // A new Handler is created on the calling (main) looper. Because the old handler's
        // messages were cleared, only the latest call's hide runs, 5100 ms after that call.
        hideHandler = Handler()
        hideHandler?.postDelayed({
            hideBottomRun()
        }, HIDE_DELAY1.toLong())
    }

    /**
     * Portrait controls become INVISIBLE and keep their space, which is the value the video tap
     * handler looks for when showing them again; the landscape bar becomes GONE.
     */
    private fun hideBottomRun() {
        Logger.d(TAG, "hideBottom --run")
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            binding.layoutSeekbar.visibility = View.INVISIBLE
            binding.controlsLayout.visibility = View.INVISIBLE
        } else {
            binding.layoutFullSeekbar.visibility = View.GONE
        }
    }

    /**
     * Posts one updateView run a second later. updateView posts the next run itself, so each call
     * starts or extends a refresh chain.
     */
    private fun scheduleUpdate() {
        handler?.postDelayed({ this.updateView() }, 1000L)
    }

    /** Refreshes the progress views once a second while the video plays. */
    private fun updateView() {
        val player = mediaPlayer
        if (player != null) {
            try {
                // Runs while the player plays, or while playingRequested is true. For a position
                // of 65,400 ms and a duration of 125,000 ms, seconds is 65 and duration is 125,
                // the time reads "01:05", and currentPosition takes the player's position.
                if (player.isPlaying || playingRequested) {
                    val position = player.currentPosition
                    val seconds = floor(position / 1000.toDouble()).toInt()
                    val duration = floor(player.duration / 1000.toDouble()).toInt()
                    if (seconds <= duration) {
                        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            binding.currentTimeText.text = formatTime(floor(position.toDouble()).toInt())
                            binding.seekBar.progress = position + 1000
                        } else {
                            binding.fullCurrentTimeText.text = formatTime(floor(position.toDouble()).toInt())
                            binding.progressSeekBar.progress = position + 1000
                        }
                        currentPosition = player.currentPosition
                    }
                    // Ends the chain once the activity drops below STARTED or the whole second
                    // reaches the duration; a paused player ends it too, and the next PLAYING
                    // state starts a new chain.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && seconds < duration) {
                        scheduleUpdate()
                    }
                }
            } catch (e: IllegalStateException) {
                Logger.e(TAG, "updateView $e")
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        val message = "onStartTrackingTouch:" + seekBar.width
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return super.onTouchEvent(event)
    }

    /**
     * Sends the link as plain text to one given app package. If that app is not installed,
     * startActivity throws ActivityNotFoundException and the user gets a toast instead.
     */
    private fun startShareIntent(finalUrl: String, packageName: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.setPackage(packageName)
        shareIntent.putExtra(Intent.EXTRA_TEXT, finalUrl)
        try {
            startActivity(shareIntent)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(
                baseContext,
                baseContext.resources.getString(R.string.pleaseSetApp),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Works with onPause: only a TEMP_PAUSING set there, or by the share button, is resumed here.
     * PAUSING from the play button and SHARE_PAUSING stay paused.
     */
    override fun onResume() {
        super.onResume()
        Logger.d("apple", "onResume-studyVideoActivity$currentPosition---$currentPosition")
        if (studyVideoViewModel.state.value == PlayerState.TEMP_PAUSING) {
            studyVideoViewModel.state.value = PlayerState.RESUME_PLAY
        }
    }

    override fun onStart() {
        super.onStart()
        Logger.d("StudyVideoActivity", "onStart-studyVideoActivity$currentPosition")
    }

    /**
     * A playing video is paused as TEMP_PAUSING, so that onResume can tell it apart from a pause
     * the user chose.
     */
    override fun onPause() {
        Logger.d("apple", "onPause-studyVideoActivity$currentPosition")
        super.onPause()
        if (studyVideoViewModel.state.value == PlayerState.PLAYING) {
            studyVideoViewModel.state.value = PlayerState.TEMP_PAUSING
        }
    }

    /**
     * Stops the player if it is playing, releases it, and drops the handlers. A refresh run that
     * is still pending then finds mediaPlayer null and does nothing, and scheduleUpdate posts
     * nothing more.
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger.d("apple", "onDestroy-studyVideoActivity")
        try {
            mediaPlayer?.let { player ->
                if (player.isPlaying) {
                    player.stop()
                }
                player.release()
            }
        } catch (e: IllegalStateException) {
            Logger.e(TAG, "onDestroy $e")
        }

        mediaPlayer = null
        hideHandler = null
        handler = null
    }

    /**
     * Fires for user drags and also for the progress writes in updateView and onStateChanged, so
     * currentPosition follows both. Both bars are kept at the same value and only the time text of
     * the current orientation is refreshed; the player itself seeks only in onStopTrackingTouch.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        binding.seekBar.progress = progress
        binding.progressSeekBar.progress = progress
        currentPosition = progress
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            binding.currentTimeText.text = formatTime(floor(currentPosition.toDouble()).toInt())
        } else {
            binding.fullCurrentTimeText.text = formatTime(floor(currentPosition.toDouble()).toInt())
        }
    }

    /**
     * Seeks once when the finger is lifted. API 26 and later use SEEK_CLOSEST; older versions use
     * the int overload, which takes no seek mode.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val message = "onStartTrackingTouch3:" + seekBar.progress
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //播放到指定位置
            mediaPlayer?.seekTo(seekBar.progress.toLong(), MediaPlayer.SEEK_CLOSEST)
        } else {
            mediaPlayer?.seekTo(seekBar.progress)
        }
    }

    /**
     * Writes playbackPrepared; the prepared listener is the caller and always passes true.
     */
    fun setPlayingFlag(isPlaying: Boolean) {
        this.playbackPrepared = isPlaying
    }

    fun isPlaybackPrepared(): Boolean {
        return playbackPrepared
    }

    /**
     * -2 and -1 are WRAP_CONTENT and MATCH_PARENT: landscape fills the height and wraps the width,
     * portrait fills the width and wraps the height. The language is applied again after the
     * change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            binding.videoView.layoutParams =
                binding.videoView.layoutParams.apply {
                    width = -2
                    height = -1
                }
        } else {//竖屏
            binding.videoView.layoutParams =
                binding.videoView.layoutParams.apply {
                    width = -1
                    height = -2
                }
        }
        binding.videoView.refreshDrawableState()
        LanguageUtils.changeAppLanguage(baseContext)
        LanguageUtils.changeAppLanguage(this)
    }

    /**
     * Builds a Retrofit client on the base URL with a Gson converter and enqueues addCount for the
     * item id. Nothing is sent when listBean is null or its id is 0 or less, and the id must be
     * non-null when listBean is.
     */
    fun updateAddCount() {
        Logger.d(TAG, "Request ----addcount")
        val videoApi = Retrofit.Builder().baseUrl(getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(VideoApi::class.java)
        if (listBean != null) {
            if (listBean?.id!! > 0L) {
                videoApi.addCount(listBean?.id)
                    .enqueue(object : Callback<Any> {
                        override fun onResponse(call: Call<Any>, response: Response<Any>) {
                        }

                        override fun onFailure(call: Call<Any>, t: Throwable) {
                        }
                    })
            }
        }
    }

    /**
     * Sets the new speed on the player's current PlaybackParams and records it in playbackSpeed.
     * The playing flag is read before the change, so a player that was not playing is paused again
     * afterwards.
     */
    private fun setPlaybackSpeed(mediaPlayer: MediaPlayer, speed: Float) {
        val isPlaying: Boolean = mediaPlayer.isPlaying
        // 获取当前的 PlaybackParams
        val params = mediaPlayer.playbackParams
        Logger.d(TAG, "speed:" + params.speed)
        // 播放参数设置播放速度
        params.speed = speed
        playbackSpeed = speed

        mediaPlayer.playbackParams = params
        if (!isPlaying) {
            mediaPlayer.pause()
        }
    }

    private fun onWhatsappClick(finalUrl: String) {
        startShareIntent(
            finalUrl,
            "com.whatsapp"
        )
    }

    /**
     * Opens the share sheet and moves a PLAYING or TEMP_PAUSING state to SHARE_PAUSING through
     * postValue. Dismissing the sheet posts RESUME_PLAY only if the state is still SHARE_PAUSING.
     */
    private fun showShareDialog() {
        val bottomSheetDialog = BottomSheetDialog(this)
        val shareBinding = StudyInfoBinding.inflate(layoutInflater, null, false)
        val view = shareBinding.root
        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.show()
        bottomSheetDialog.setOnDismissListener {//dialog消失监听
            if (studyVideoViewModel.state.value == PlayerState.SHARE_PAUSING) {
                studyVideoViewModel.state.postValue(PlayerState.RESUME_PLAY)
            }
        }
        when (studyVideoViewModel.state.value) {
            PlayerState.PLAYING -> {
                studyVideoViewModel.state.postValue(PlayerState.SHARE_PAUSING)
            }
            PlayerState.TEMP_PAUSING -> {
                studyVideoViewModel.state.postValue(PlayerState.SHARE_PAUSING)
            }
            else -> {

            }
        }
        // The shared link is the base URL plus the share path and the video id, with the id taken
        // from the downloaded bean for local videos; for id 42 the link ends in
        // "shareVideo?videoId=42".
        val itemUrl = if (isDownloaded) {
            baseUrl + "sight/api/v1/media/shareVideo?videoId=" + downloadingBean?.id
        } else {
            baseUrl + "sight/api/v1/media/shareVideo?videoId=" + listBean?.id
        }

        //判断渠道
        if ("google27".contains("google")) {
            shareBinding.layoutFacebook.visibility = View.VISIBLE
            shareBinding.tvFacebook.visibility = View.VISIBLE
        } else {
            shareBinding.layoutFacebook.visibility = View.GONE
            shareBinding.tvFacebook.visibility = View.GONE
        }
        Logger.d(TAG, "shareurl:$itemUrl")
        shareBinding.layoutFacebook.setOnClickListener { onFacebookClick(itemUrl) }
        shareBinding.layoutWhatsapp.setOnClickListener { onWhatsappClick(itemUrl) }
        shareBinding.layoutTwitter.setOnClickListener { onTwitterClick(itemUrl) }
        shareBinding.layoutMore.setOnClickListener { bottomSheetDialog.dismiss() }
        shareBinding.tvCancel.setOnClickListener { bottomSheetDialog.dismiss() }
        shareBinding.layoutCopy.setOnClickListener { bottomSheetDialog.dismiss() }
    }

    private fun onTwitterClick(finalUrl: String) {
        startShareIntent(
            finalUrl,
            "com.twitter.android"
        )
    }

    /**
     * Wraps the link in a ShareLinkContent and shows it through the dialog created in initShare.
     */
    private fun onFacebookClick(finalUrl: String) {
        Logger.d("StudyVideoActivity", "facebook")
        val share = ShareLinkContent.Builder()
            .setContentUrl(Uri.parse(finalUrl))
            .build()
        shareDialog?.show(share)
    }

    /**
     * Sizes under 1024 bytes come back as the double value followed by "B", such as "512.0B". From
     * 1 MiB up the result is in MB, rounded to two decimals: 5,242,880 bytes is 5120 KB, and 5120
     * / 1024 * 100 = 500, rounded and divided by 100.0, gives "5.0MB".
     */
    private fun formatSize(sizeCount: Long): String {
        val fileSize = sizeCount.toDouble()
        if (fileSize < 1024.0) {
            return "$fileSize" + "B"
        }
        val kbFileSize = fileSize / 1024.0
        if (kbFileSize < 1024.0) {
            return ((kbFileSize * 100).roundToLong() / 100.0).toString() + "B"
        }
        return if (kbFileSize < 1024.0) {
            ((kbFileSize * 100).roundToLong() / 100.0).toString() + "KB"
        } else {
            ((kbFileSize / 1024 * 100).roundToLong() / 100.0).toString() + "MB"
        }
    }

    /** Shows the wifi tip option when the saved reminder time is older than a week. */
    private fun checkWifiTip() {
        // Can only make the option visible; with no stored stamp, or one less than a week old, the
        // layout's visibility stays.
        if (PrefsStore.getObject(baseContext, "timeStamp", "wifi") != null) {
            val savedTime = PrefsStore.getObject(baseContext, "timeStamp", "wifi") as Long
            if (System.currentTimeMillis() - savedTime > 604800000L) {
                binding.itemVideoPlayTip.tvItemVideoWifi.visibility = View.VISIBLE
            }
            Logger.d(
                "wifi",
                "wifiti000000: " + (System.currentTimeMillis() - savedTime) + "---604800000---" +
                        (System.currentTimeMillis() - savedTime > 604800000L)
            )
        }
        Logger.d("wifi", "wifiisnull: ----604800000")
    }

    /**
     * checkbox_1 is shown when the box is ticked, which sets timeOptionChecked to false. Bounds
     * are set by hand because setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws
     * with the bounds as they are given.
     */
    private fun toggleTimeOption() {
        val drawableCenterL = resources.getDrawable(R.mipmap.checkbox_1)
        val drawableCenterR = resources.getDrawable(R.mipmap.checkbox_0)
        drawableCenterL.setBounds(
            0,
            0,
            drawableCenterL.minimumWidth,
            drawableCenterL.minimumHeight
        )
        drawableCenterR.setBounds(
            0,
            0,
            drawableCenterR.minimumWidth,
            drawableCenterR.minimumHeight
        )

        if (timeOptionChecked) {
            binding.itemVideoPlayTip.tvItemVideoWifi.setCompoundDrawables(drawableCenterL, null, null, null)
            timeOptionChecked = false
            Logger.d("wifi", "set---time选中了:" + System.currentTimeMillis())
        } else {
            binding.itemVideoPlayTip.tvItemVideoWifi.setCompoundDrawables(drawableCenterR, null, null, null)
            timeOptionChecked = true
        }
    }

    /**
     * Mutes with volume 0 on both channels and restores it with 1. Both volume icons change
     * together, and soundEnabled mirrors the result.
     */
    private fun toggleVolume() {
        if (volumeOn) {
            binding.ivVolume.setImageResource(R.mipmap.icon_volume_off)
            binding.ivFullVolume.setImageResource(R.mipmap.icon_volume_off)
            volumeOn = false
            mediaPlayer?.setVolume(0f, 0f)
        } else {
            binding.ivVolume.setImageResource(R.mipmap.icon_volume_on)
            binding.ivFullVolume.setImageResource(R.mipmap.icon_volume_on)
            mediaPlayer?.setVolume(1f, 1f)
            volumeOn = true
        }
        soundEnabled = volumeOn
    }

    /**
     * Lists shared across the process by every instance of this activity. setDownload appends to
     * both, and onDownloadClick and isDownloadQueued look for the item id in downloadingList to
     * refuse a second download.
     */
    companion object {
        @JvmField
        var downloadList: MutableList<DownloadingBean> = ArrayList()

        @JvmField
        var downloadingList: MutableList<DownloadingBean> = ArrayList()
    }
}
