/*
 * Shows remote album items in a RecyclerView, one page per item: a zoomable photo page for
 * pictures, or a video page whose playback is driven by the page's VideoCaptureViewModel.
 * onBindViewHolder wires each video page's view model hooks (play, pause, state change, speed,
 * capture, selection) to startPlayback, pausePlayback, adjustPlaySpeed and resetPlayback, and
 * reports to the host through the public function properties. The adapter keeps a single playTimer
 * and currentBinding shared by all pages. updatePlayTimeText builds that timer only when none
 * exists, and resetPlayback cancels and clears it, so the next successful start can build a fresh
 * one. Touch handling on the video surface tells taps from long presses: a tap toggles the loading
 * overlay or requests play, and a one-second hold steps the speed to level 1.
 */
package hik.pm.sight.remote.horizontal

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.EventParams
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.album.model.AlbumType
import hik.common.sight.businesscommon.media.model.MediaAction
import hik.common.sight.businesscommon.media.model.StorageLocation
import hik.common.sight.businesscommon.capture.ScopedStorageManager
import hik.common.sight.businesscommon.capture.savePicture
import hik.common.sight.businesscommon.utils.resetViewLayoutParamsByPicSize
import hik.common.sight.uicommon.widget.util2.showMessage
import hik.pm.sight.R
import hik.pm.sight.binding.BindingViewHolder
import hik.pm.sight.binding.PhotoViewBinding
import hik.pm.sight.binding.ThermalPreviewBaseBinding
import hik.pm.sight.callback.AbstractPlayerListener
import hik.pm.sight.utils.PlayProgressTimer
import hik.pm.sight.utils.PropertyCallbacks
import hik.pm.sight.viewmodel.VideoCaptureViewModel
import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay

import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import media.sdk.base.common.error.bean.ErrBean
import app.log.Logger
import sdk.core.player.video.live.play.controller.LivePlayController
import media.sdk.player.core.play.api.controller.PlayController
import sdk.core.media.player.api.model.param.CaptureParam
import media.sdk.player.core.play.api.model.file.FileIo
import media.sdk.player.core.play.api.model.file.FilePlayConfig
import media.sdk.player.core.play.api.model.file.FilePlayWindow

class RemoteAlbumAdapter(
    private var context: Context,
    private val dataBindingComponent: DataBindingComponent,
) : RecyclerView.Adapter<BindingViewHolder<VideoCaptureViewModel>>() {

    /**
     * Sound controller of the page that most recently switched sound, taken from that page's
     * thermalDisplay; the audio toggle and the state-change listener overwrite it.
     */
    private var livePlayController: LivePlayController? = null
    /**
     * Progress timer shared by the whole adapter. While it is non-null, updatePlayTimeText returns
     * early, so only resetPlayback, which nulls it, lets a new timer start.
     */
    private var playTimer: PlayProgressTimer? = null
    /**
     * Binding whose progress timer is running; resetCurrentItem resets it and resetPlayback clears
     * it.
     */
    private var currentBinding: ThermalPreviewBaseBinding? = null
    /**
     * True while the seek bar is being dragged; the timer's tick skips its progress and text
     * updates during that time, so the drag is not overwritten.
     */
    private var isSeeking = false
    private val modelCallbacks = PropertyCallbacks()
    /**
     * Position of the last page whose playback was started through onStateChangeListener with a
     * known videoPath. Sound follows the saved setting only when the same position starts again;
     * any other position starts muted.
     */
    var selectedPosition: Int = 0

    /**
     * 标记长按是否触发
     */
    @Volatile
    var isLongPressing = false
    /**
     * Previous touch coordinates, used to add up movement between ACTION_MOVE events.
     */
    private var lastTouchX = 0F
    private var lastTouchY = 0F

    /**
     * 记录手指一次按下到抬起的滑动距离
     */
    private var moveDeltaX = 0F
    private var moveDeltaY = 0F
    /**
     * Pending long-press timer; each ACTION_DOWN cancels the previous one before launching a new
     * one.
     */
    private var longPressJob: Job? = null

    /**
     * Called with the name, path and thumbnail path after a capture taken during playback has been
     * saved by savePicture.
     */
    var onFileSelected : ((fileName: String, filePath: String, thumbFilePath: String) -> Unit)? = null

    /**
     * Receives the page's loading flag, not its playing flag, each time loading changes; it gets
     * true when the page has no view model.
     */
    var onPlayingChanged: ((Boolean) -> Unit)? = null
    /**
     * Forwarded from the view model's onSelectionChanged with the requested visibility.
     */
    var onControlsVisibleChanged: ((Boolean) -> Unit)? = null
    /**
     * Raised by the play action, by a tap on a video surface that is not playing, and by the photo
     * page's interrupt confirm.
     */
    var onPlayRequest: (()->Unit)? = null
    var onCompleteListener:(() -> Unit)? = null
    /**
     * Raised with the page binding and the path that was probed when the recorded file is missing
     * on disk.
     */
    var onFileNotFound: ((ThermalPreviewBaseBinding,String) -> Unit)? = null
    /**
     * No-argument Handler, bound to the looper of the thread that creates the adapter; used for
     * the 3-second loading timeouts, and removeMessages(0) clears its messages with what 0 before
     * new timeouts are scheduled.
     */
    val handler: Handler = Handler()

    /**
     * Replacing the list notifies once and moves the change callback from the old list to the new
     * one, so later changes to the new list refresh the view.
     */
    var albumsList: ObservableArrayList<VideoCaptureViewModel> =
        ObservableArrayList<VideoCaptureViewModel>()
        set(collection) {
            // Detaching from the old list first keeps a replaced list from refreshing this adapter
            // later.
            field.removeOnListChangedCallback(albumsChangedCallback)
            field = collection
            collection.addOnListChangedCallback(albumsChangedCallback)
            notifyDataSetChanged()
        }

    private val albumsChangedCallback = object :
        ObservableList.OnListChangedCallback<ObservableList<VideoCaptureViewModel>>() {
            // Every change, whole or in a range, refreshes the view, so each page's callbacks
            // hold its current position.
            override fun onChanged(sender: ObservableList<VideoCaptureViewModel>?) {
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(sender: ObservableList<VideoCaptureViewModel>?, positionStart: Int, itemCount: Int) { notifyDataSetChanged() }
            override fun onItemRangeInserted(sender: ObservableList<VideoCaptureViewModel>?, positionStart: Int, itemCount: Int) { notifyDataSetChanged() }
            override fun onItemRangeMoved(
                sender: ObservableList<VideoCaptureViewModel>?,
                fromPosition: Int,
                toPosition: Int,
                itemCount: Int,
            ) {
                notifyDataSetChanged()
            }

            override fun onItemRangeRemoved(sender: ObservableList<VideoCaptureViewModel>?, positionStart: Int, itemCount: Int) { notifyDataSetChanged() }
        }

    /**
     * The property initializer does not run the setter, so the first list needs its callback
     * registered here. The block must stay below albumsChangedCallback, because Kotlin initializes
     * in declaration order and the callback would still be null above it.
     */
    init {
        albumsList.addOnListChangedCallback(albumsChangedCallback)
    }

    /**
     * viewType is a layout resource id returned by getItemViewType, so it is passed directly to
     * DataBindingUtil.inflate as the layout to inflate.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            BindingViewHolder<VideoCaptureViewModel> {
        val inflater = LayoutInflater.from(parent.context)
        val binding: ViewDataBinding =
            DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false, dataBindingComponent)
        return BindingViewHolder<VideoCaptureViewModel>(binding)
    }

    /**
     * Every bind re-installs all hooks on the item's view model. The closures capture this binding
     * and the position at bind time, which is why every list change triggers a full refresh.
     */
    override fun onBindViewHolder(holder: BindingViewHolder<VideoCaptureViewModel>, position: Int) {
        val viewModel = albumsList[position]
        holder.bind(viewModel)
        val binding = holder.binding
        // Only the video layout yields a ThermalPreviewBaseBinding; any other binding is treated
        // as a photo page below.
        if (binding is ThermalPreviewBaseBinding) {

            SettingConfig.getInstance().setAudioClose(true)

            // Update all relative layout params here.
            val layoutParams = binding.iconFive.layoutParams
            // When the view model has image data, the page is sized to the picture's dimensions.
            // Without it, the current layout params are reapplied unchanged.
            val bytes = binding.viewModel?.imageData
            if (bytes != null) {
                val options =
                    BitmapFactory.Options()
                // With inJustDecodeBounds, decodeByteArray only fills outWidth and outHeight and
                // allocates no bitmap, so the header is read cheaply. Undecodable bytes are passed
                // on to resetViewLayoutParamsByPicSize as whatever BitmapFactory leaves in those
                // fields.
                options.inJustDecodeBounds = true
                // 加载图片大小并初始化 options 的 outWidth，outHeight 字段
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
                resetViewLayoutParamsByPicSize(
                    context,
                    layoutParams,
                    options.outWidth,
                    options.outHeight
                )
            }
            // Both views receive the same LayoutParams instance, so the thumbnail and the playback
            // surface stay the same size.
            binding.iconFive.setLayoutParams(layoutParams)
            binding.thermalDisplay.setLayoutParams(layoutParams)

            // Loading is toggled only when the item is both playing and active.
            binding.viewModel?.onPlayAction = {
                onPlayRequest?.invoke()

                val eventParams = EventParams.createIntParam("type", StorageLocation.Remote.ordinal)
                Analytics.trackEventWithParams(MediaAction.Media_Video_FullScreen.name, eventParams)

                if (binding.viewModel?.playing?.get() == true && binding.viewModel?.active
                        ?.get() == true
                ) {
                    // Flipping loading runs the loading callback below, which reports it and, when
                    // it becomes true, schedules it to turn off after 3 seconds.
                    val loading = binding.viewModel?.loading
                    if (loading != null) {
                        loading.set(!loading.get())
                    }
                }
            }

            // The pause action does no pausing here; it only notifies the host through
            // onCompleteListener.
            binding.viewModel?.onPauseAction = {
                onCompleteListener?.invoke()
            }

            // Each bind replaces this page's callback on the locked observable.
            // stop acts on the drawable last started by this callback.
            var animationDrawable: AnimationDrawable? = null
            modelCallbacks.replace(binding.viewModel?.locked, object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    if (binding.viewModel?.locked?.get() == true) {
                        binding.iconFour.setImageResource(R.drawable.video_record_play_unlocked)
                        // The cast requires video_record_play_unlocked to be an animation
                        // drawable; a plain image resource there would throw ClassCastException.
                        animationDrawable = binding.iconFour.drawable as AnimationDrawable
                        animationDrawable?.start()
                    } else {
                        animationDrawable?.stop()
                        binding.iconFour.setImageResource(R.drawable.video_record_play_froze)
                    }
                }
            })

            // true starts playback and false resets it. A page with no videoPath first resolves
            // its file from fileNameWithSuffix via the record path. If the view model has no file
            // name, nothing happens.
            binding.viewModel?.onStateChangeListener = object : Function1<Boolean, Unit> {
                override fun invoke(state: Boolean) {
                    if (state) {
                        if (binding.viewModel?.videoPath == null) {
                            val fileName = binding.viewModel?.fileNameWithSuffix
                            if (fileName != null) {
                                val filePath =
                                    ScopedStorageManager.getInstance().getRecordPath(fileName)
                                // Only an existing file is assigned to videoPath. A missing one
                                // goes to onFileNotFound and videoPath stays null, so the next
                                // true state probes the disk again.
                                val exist = File(filePath).exists()
                                if (exist) {
                                    //更新视频路径,启动播放
                                    binding.viewModel?.videoPath = filePath
                                    startPlayback(binding) { totalTime ->
                                        updatePlayTimeText(
                                            totalTime,
                                            binding
                                        )
                                    }
                                } else {
                                    onFileNotFound?.invoke(binding,filePath)
                                }
                            }

                        } else {
                            // The sound selection and selectedPosition update below run only on
                            // this branch, not when the path has just been resolved above.
                            startPlayback(binding) { updatePlayTimeText(it, binding) }
                            // Example: if page 3 was the last started page and starts again, sound
                            // follows isRemoteAudioClose. If page 5 starts after page 3, it is
                            // muted, and selectedPosition becomes 5, so a later restart of page 5
                            // follows the setting.
                            if (selectedPosition == position) {
                                if (SettingConfig.getInstance().isRemoteAudioClose) {
                                    this@RemoteAlbumAdapter.livePlayController = binding.thermalDisplay.livePlayController
                                    this@RemoteAlbumAdapter.livePlayController?.closeSound()
                                    binding.iconTwo.setImageResource(R.drawable.frame_video_no_audio)
                                } else {
                                    this@RemoteAlbumAdapter.livePlayController = binding.thermalDisplay.livePlayController
                                    // prepareSound is called before openSound here and in the
                                    // audio toggle; closing sound is done with or without it.
                                    this@RemoteAlbumAdapter.livePlayController?.prepareSound()
                                    livePlayController?.openSound()
                                    binding.iconTwo.setImageResource(R.drawable.frame_video_has_audio)
                                }
                            } else {
                                this@RemoteAlbumAdapter.livePlayController = binding.thermalDisplay.livePlayController
                                livePlayController?.closeSound()
                                binding.iconTwo.setImageResource(R.drawable.frame_video_no_audio)
                            }
                            selectedPosition = position
                        }
                    } else {
                        // A false state fully stops and releases the player and restores the idle
                        // page; see resetPlayback.
                        resetPlayback(binding)
                    }
                }
            }
            //OnLongPressed set playSpeed fast or slow.
            binding.viewModel?.onSpeedChanged = object : Function1<Int, Unit> {
                override fun invoke(speed: Int) {
                    // Long-press and speed menu both go through adjustPlaySpeed, which steps the
                    // player one level per call.
                    adjustPlaySpeed(binding, speed)
                }
            }

            // Pause key
            binding.viewModel?.onStartRecording = object : Function0<Unit> {
                override fun invoke() {
                    // The view model's start-recording hook pauses playback and marks
                    // recordingInProgress, which keeps the loading overlay from hiding
                    // automatically.
                    pausePlayback(binding, true)
                }
            }

            binding.viewModel?.onSelectionChanged = object : Function1<Boolean, Unit> {
                override fun invoke(visible: Boolean) {
                    onControlsVisibleChanged?.invoke(visible)

                    // Clickability of the control layout follows visibility only while playing;
                    // when not playing it is left as it was.
                    if (binding.viewModel?.playing?.get() == true) {
                        binding.controlLayout.isClickable = visible
                    }
                }

            }

            binding.viewModel?.onRecordAction = object : Function0<Unit> {
                override fun invoke() {
                    // The record action resumes playback and clears recordingInProgress through
                    // pausePlayback with pause set to false.
                    pausePlayback(binding, false)
                }
            }

            binding.viewModel?.onCaptureCallback = object : Function0<Unit> {
                override fun invoke() {
                    // The captured frame reaches onFileSelected through onCapture of the listener
                    // that startPlayback installs on the same filePlayController.
                    binding.thermalDisplay.filePlayController.capture()
                }
            }

            modelCallbacks.replace(binding.viewModel?.loading, object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    onPlayingChanged?.invoke(binding.viewModel?.loading?.get() ?: true)
                    // Showing loading restarts the 3-second timeout. Hiding it schedules nothing,
                    // and a pending timeout may still run and set it false again.
                    if (binding.viewModel?.loading?.get() == true) {
                        handler.removeMessages(0)
                        handler.postDelayed(
                            {
                                // While paused through the pause key, recordingInProgress is true,
                                // so the overlay stays until playback resumes.
                                if (binding.viewModel?.recordingInProgress?.get() != true) {
                                    binding.viewModel?.loading?.set(false)
                                }
                            },
                            3000L
                        )
                    }
                }
            })


            // ACTION_DOWN starts a one-second long-press timer, ACTION_MOVE cancels it after more
            // than 8 pixels of total movement on either axis, and ACTION_UP cancels it and handles
            // the tap.
            binding.thermalDisplay.setOnTouchListener(View.OnTouchListener { view, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    Logger.info("videoContainer", "onCLick")
                    // Clearing the flag makes a pending long-press job skip its speed change once
                    // its delay ends.
                    isLongPressing = false
                    val playing: Boolean = binding.viewModel?.playing?.get() == true
                    if (playing) {
                        // Example: a tap on a playing video with loading false shows the controls
                        // overlay; the next tap hides it again.
                        val loading = binding.viewModel?.loading
                        if (loading != null) {
                            loading.set(!loading.get())
                        }
                    } else {
                        onPlayRequest?.invoke()
                    }
                }

                if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    Logger.debug("videoContainer", "onCLick")
                    lastTouchX = motionEvent.x
                    lastTouchY = motionEvent.y
                    // Movement is totalled per gesture, so the deltas restart at zero on each
                    // press.
                    moveDeltaX = 0F
                    moveDeltaY = 0F
                    longPressJob?.cancel()
                    // A new scope on the main dispatcher is created per press; only the job is
                    // kept, so the next press can cancel it.
                    longPressJob  = CoroutineScope(Dispatchers.Main).launch {
                        isLongPressing = true
                        delay(1000L)
                        // If the finger is still down and has not moved past the threshold after
                        // 1000 ms, the speed is stepped to level 1.
                        if (isLongPressing) {
                            Logger.debug("videoContainer", "onCLick")
                            adjustPlaySpeed(binding, 1)
                            isLongPressing = false
                        }
                    }
                }
                if (motionEvent.action == MotionEvent.ACTION_MOVE) {
                    // Deltas accumulate signed movement, so moving out and back toward the start
                    // point reduces the total again.
                    moveDeltaX += motionEvent.x - lastTouchX
                    moveDeltaY += motionEvent.y - lastTouchY
                    lastTouchX = motionEvent.x
                    lastTouchY = motionEvent.y
                    // 8.0f is a distance-Y that we set
                    if ((abs(moveDeltaX) > 8.0f || abs(moveDeltaY) > 8.0f)) {
                        Logger.debug("videoContainer", "moveY $moveDeltaY")
                        isLongPressing = false
                    }
                }

                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return@OnTouchListener false
            })
            // Flips the saved remote-audio setting and applies it to this page's sound controller,
            // updating the icon to match.
            binding.iconTwo.setOnClickListener({ view ->
                val eventParams = EventParams.createIntParam("type", StorageLocation.Remote.ordinal)
                Analytics.trackEventWithParams(MediaAction.Media_Video_Audio_Switch.name, eventParams)
                if (!SettingConfig.getInstance().isRemoteAudioClose) {
                    livePlayController = binding.thermalDisplay.livePlayController
                    livePlayController?.prepareSound()
                    livePlayController?.closeSound()
                    binding.iconTwo.setImageResource(
                        R.drawable.frame_video_no_audio
                    )
                    SettingConfig.getInstance().isRemoteAudioClose = true
                } else if (SettingConfig.getInstance().isRemoteAudioClose) {
                    livePlayController = binding.thermalDisplay.livePlayController
                    livePlayController?.prepareSound()
                    livePlayController?.openSound()
                    SettingConfig.getInstance().isRemoteAudioClose = false
                    binding.iconTwo.setImageResource(R.drawable.frame_video_has_audio)
                }
            })
        } else {
            // A non-video binding is assumed to be PhotoViewBinding; any other binding type would
            // throw ClassCastException here.
            binding as PhotoViewBinding
            // Zoom steps for the photo view: double tap goes to 1.5x, and pinching stops at 2x.
            binding.photoView.setMediumScale(1.5f)
            binding.photoView.setMaximumScale(2.0f)

            binding.interruptLayout.setSingleTabConfirmListener {
                onPlayRequest?.invoke()
            }

        }
    }

    override fun getItemCount(): Int {
        return albumsList.size
    }

    /**
     * Returns a layout resource id rather than a small type code, so onCreateViewHolder can
     * inflate it directly. Any media type other than PICTURE gets the video layout.
     */
    override fun getItemViewType(position: Int): Int {
        val viewModel =
            albumsList[position]
        return if (viewModel.mediaType == AlbumType.PICTURE) {
            R.layout.remote_page_item_picture
        } else {
            R.layout.remote_page_item_video
        }
    }

    /**
     * Moves the player from the view model's speedLevel to speed one step at a time, then records
     * the new level. Example: speedLevel 2 and speed 4 give delta 2, so playFast runs twice; speed
     * 1 from 3 runs playSlow twice.
     */
    private fun adjustPlaySpeed(binding: ThermalPreviewBaseBinding, speed: Int) {
        val viewModel = binding.viewModel ?: return
        Logger.debug("AlbumHorizontalAdapter", "playSpeed $speed")
        // An equal speed returns before any controller call and leaves the stored level untouched.
        if (speed == viewModel.speedLevel) {
            return
        }
        val delta: Int = speed - viewModel.speedLevel
        Logger.debug("AlbumHorizontalAdapter", "playSpeed  delta $delta")
        if (delta > 0) {
            repeat(delta) {
                binding.thermalDisplay.playBackController.playFast()
                Logger.debug("AlbumHorizontalAdapter", "playSpeedFast")
            }
        } else {
            val abs = abs(delta)
            repeat(abs) {
                binding.thermalDisplay.playBackController.playSlow()
                Logger.debug("AlbumHorizontalAdapter", "playSpeedSlow")
            }
        }
        // The level is stored after the step calls are issued; the step calls' success or failure
        // only reaches the log callbacks in startPlayback.
        binding.viewModel?.setSpeedAndZoomLevel(speed)
        Logger.debug("AlbumHorizontalAdapter", "playSpeed $speed")
    }

    /**
     * pause true stops the timer, clears the handler's pending messages, pauses the player and
     * marks recordingInProgress. pause false resumes it, resyncs the timer to the player's current
     * time, and hides loading after 3 seconds.
     */
    fun pausePlayback(binding: ThermalPreviewBaseBinding, pause: Boolean) {
        val playController = binding.thermalDisplay.filePlayController
        Logger.info("totalTime", "${playController.getTotalTime()}")
        if (pause) {
            playTimer?.pause()
            handler.removeMessages(0)
            playController.pause()
            binding.viewModel?.playing?.set(false)
            binding.viewModel?.recordingInProgress?.set(true)
        } else {
            playController.resume()
            binding.viewModel?.playing?.set(true)
            binding.viewModel?.recordingInProgress?.set(false)
            val h1 = playController.getCurrentTime()
            // Seeking the timer to the player's position keeps the displayed progress aligned
            // after the pause.
            playTimer?.seekTo(h1.toInt())
            handler.removeMessages(0)
            handler.postDelayed({ binding.viewModel?.loading?.set(false) }, 3000)
        }
    }

    /**
     * Builds a file source from videoPath, renders it to the display's surfaceView, and starts it
     * without looping. Nothing happens when the binding has no view model or no videoPath.
     * onProgress receives the total time once the player reports success.
     */
    fun startPlayback(binding: ThermalPreviewBaseBinding, onProgress: ((Long) -> Unit)?) {
        binding.viewModel?.let { viewModel ->
            val path = viewModel.videoPath
            val videoPath = path ?: return
            val display: AugustusWindowDisplay = binding.thermalDisplay
            val s = "NAME ${File(videoPath).exists()}"
            val mediaSource = FileIo(videoPath)
            val playController = display.filePlayController
            val renderer = FilePlayWindow(display.surfaceView)
            val playConfig = FilePlayConfig(renderer, mediaSource)
            // Looping is disabled so reaching the end raises onPlayFinish, which resets the page.
            mediaSource.setLoop(false)
            playController.setPlaySource(playConfig)
            playController.start()
            playController.setPlayListener(object : AbstractPlayerListener() {
                override fun onPlayFinish(b: PlayController?) {
                    super.onPlayFinish(b)
                    this@RemoteAlbumAdapter.resetPlayback(binding)
                }

                override fun onCapture(listener: PlayController, capture: CaptureParam) {
                    // savePicture stores the captured frame and hands back its name, path and
                    // thumbnail path, which are passed on to onFileSelected unchanged.
                    savePicture(capture) { fileName: String, filePath: String, thumbFilePath: String ->
                        this@RemoteAlbumAdapter.onFileSelected?.invoke(
                            fileName,
                            filePath,
                            thumbFilePath
                        )
                    }
                }

                override fun onSpeedSlowFail(b: PlayController?, b2: ErrBean?) {
                    super.onSpeedSlowFail(b, b2)
                    Logger.info("AlbumHorizontalAdapter", "speedSlowFail")
                }

                override fun onSpeedFastSuccess(b: PlayController?) {
                    super.onSpeedFastSuccess(b)
                    Logger.info("AlbumHorizontalAdapter", "speedFastSuccess")
                }

                override fun onSpeedFastFail(b: PlayController?, b2: ErrBean?) {
                    super.onSpeedFastFail(b, b2)
                    Logger.info("AlbumHorizontalAdapter", "speedFastFail")

                }

                override fun onSpeedSlowSuccess(b: PlayController?) {
                    super.onSpeedSlowSuccess(b)
                    Logger.info("AlbumHorizontalAdapter", "speedSlowSuccess")
                }

                override fun onPlayFailed(b: PlayController?, b2: ErrBean?) {
                    super.onPlayFailed(b, b2)
                    // Only the error code is shown to the user, as a message in the control
                    // layout's context; it reads "null" when no error bean is given.
                    binding.controlLayout?.let {
                        it.context.showMessage(
                            "${b2?.code()}"
                        )}
                    Logger.info("AlbumHorizontalAdapter", "startPlayFailed: ${b2?.code()}")
                }

                override fun onPlaySuccess(b: PlayController?) {
                    super.onPlaySuccess(b)
                    // The label starts at zero and shows total/60 and total%60 as two fields.
                    // Example: a total of 125 gives "00:00/02:05".
                    val l = playController.getTotalTime()
                    val hours = l / 60
                    val minutes = l % 60
                    binding.labelText.text =
                        String.format(Locale.getDefault(), "00:00/%02d:%02d", hours, minutes)
                    binding.viewModel?.playing?.set(true)
                    binding.viewModel?.visible?.set(false)
                    binding.viewModel?.loading?.set(false)
                    Logger.info("AlbumHorizontalAdapter", "playSuccess,totalTime: ${playController.getTotalTime()}")

                    binding.thermalSeekbar.progress = 0
                    Logger.info("AlbumHorizontalAdapter", "playSuccess,currentProgress: ${binding.thermalSeekbar.progress}")
                    // The stored level is set to 2 first, then adjustPlaySpeed steps from that
                    // level to getZoomLevel(), or to 2 when the page has no view model.
                    binding.viewModel?.setSpeedAndZoomLevel(2)
                    adjustPlaySpeed(binding, binding.viewModel?.getZoomLevel() ?: 2)
                    // Here updatePlayTimeText receives the total time and starts the progress
                    // timer, if none is running.
                    onProgress?.invoke(l)
                }

                override fun onData(code: Int, data: ByteArray?) {
                }
            })

            // A new listener replaces the seek bar's previous one on each start, bound to this
            // start's playController.
            binding.thermalSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    isSeeking = true
                    // Clearing the handler on drag start cancels a pending 3-second loading
                    // timeout while the user seeks.
                    handler.removeMessages(0)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    isSeeking = false
                    val isPlayingOrPaused = playController.isPlaying() || playController.isPaused()
                    if (isPlayingOrPaused) {
                        // The seek bar runs 0 to 100, so the target is a share of the total.
                        // Example: a total of 200 and progress 50 give seekPos 100.
                        val seekPos = playController.getTotalTime() * seekBar.progress / 100
                        playController.seekTo(seekPos)
                        playController.resume()
                        binding.viewModel?.playing?.set(true)
                        binding.viewModel?.recordingInProgress?.set(false)
                        playTimer?.pause()
                        playTimer?.seekTo(seekPos.toInt())
                        // A drag to 100 % gives a seekPos equal to the total; the page is then
                        // reset and no loading timeout is scheduled.
                        if (playController.getTotalTime() == seekPos) {
                            this@RemoteAlbumAdapter.resetPlayback(binding)
                            return
                        }
                    }
                    // This timeout is also scheduled when the player is neither playing nor
                    // paused.
                    handler.postDelayed(
                        { binding.viewModel?.loading?.set(false) },
                        3000L
                    )
                }
            })
        }
    }


    /**
     * Builds and starts the shared progress timer for this binding, unless one is already running.
     * Totals below 3600 are shown as two fields; larger ones as three. Example: 125 shows "02:05",
     * and 4000 gives videoHours 66, so "01:06:40".
     */
    fun updatePlayTimeText(totalTime: Long, binding: ThermalPreviewBaseBinding) {
        // A running timer makes this a no-op, so one timer serves the adapter until resetPlayback
        // nulls it.
        if (playTimer != null) return
        currentBinding = binding

        val endTimeView = binding.labelText

        val videoHours = totalTime / 60

        val videoMinutes = totalTime % 60

        var format: String
        val time: String
        if (videoHours < 60) {
            format = "%02d:%02d"
            time = String.format(Locale.getDefault(), format, videoHours, videoMinutes)
        } else {
            format = "%02d:%02d:%02d"
            val videoSeconds = totalTime % 60
            val hours = videoHours % 60
            val days = videoHours / 60
            time = String.format(Locale.getDefault(), format, days, hours, videoSeconds)
        }
        // 构建一个PlayProgressTimer的实例playTimer
        playTimer = PlayProgressTimer.builder()
            .timeUnit(TimeUnit.MILLISECONDS)
            .period(200)
            .count(totalTime.toInt() * 10)
            .onTick {
                // 计算剩余播放时间
                val leftTime = totalTime - it
                Logger.verbose("AlbumHorizontalAdapter", "time: $leftTime")
                // leftTime < totalTime holds only when the tick value is positive. A zero or
                // negative value resets the page.
                if (leftTime < totalTime) {
                    // tabIndex holds the percentage played, and 100 marks the end. Once it is 100,
                    // the next tick resets the page and clears the label.
                    if (binding.viewModel?.tabIndex?.get() != 100) {
                        // 判断是否正在进行视频的快进快退操作，如果是的话就忽略！
                        if (!isSeeking) {
                            val playController = binding.thermalDisplay.filePlayController
                            // The player's current time is capped at its total, so the percentage
                            // cannot exceed 100.
                            val currentProgress = playController.getCurrentTime().coerceAtMost(playController.getTotalTime())
                            // 更新播放进度
                            playTimer?.seekTo(currentProgress.toInt())
                            // A zero total would divide by zero, so it is treated as finished
                            // right away.
                            if (totalTime == 0L) {
                                binding.viewModel?.tabIndex?.set(100)
                            } else {
                                // Example: current 30 and total 120 give 3000 / 120 = 25, so
                                // tabIndex becomes 25.
                                binding.viewModel?.tabIndex?.set((currentProgress * 100).toFloat().div(totalTime).toInt())
                            }
                            Logger.verbose("AlbumHorizontalAdapter", "percent: ${(currentProgress * 100).toFloat().div(totalTime).toInt()}")
                            // 更新播放时间文本框
                            val currentHours = currentProgress / 60
                            val currentMinutes = currentProgress % 60
                            // The current time uses the same field layout chosen for the total
                            // above, so both halves of the label have matching fields.
                            val currentTimeText = if (format == "%02d:%02d") {
                                String.format(Locale.getDefault(), format, currentHours%60, currentMinutes)
                            } else {
                                String.format(Locale.getDefault(), format, currentHours/60, currentHours%60, currentMinutes)
                            }

                            endTimeView.text = "$currentTimeText/$time"
                        }
                    } else {
                        resetPlayback(binding)
                        endTimeView.text = "00:00/00:00"
                    }
                } else {
                    resetPlayback(binding)
                    endTimeView.text = "00:00/00:00"
                }
            }
            .build()

        playTimer?.start()
    }

    /**
     * Resets the page whose timer is running, if any, such as when the host leaves the current
     * item.
     */
    fun resetCurrentItem() {
        currentBinding?.let { resetPlayback(it) }
    }

    /**
     * Returns a page to its idle state and frees the adapter-wide timer, so the next successful
     * start can create a new one. It is safe to call when nothing plays: the player is stopped,
     * released and cleared only while it is playing or paused.
     */
    fun resetPlayback(binding: ThermalPreviewBaseBinding) {
        isSeeking = false
        // Nulling the timer after cancelling it is what lets updatePlayTimeText build a new one.
        playTimer?.cancel()
        playTimer = null
        binding.thermalSeekbar.progress = 0
        handler.removeMessages(0)
        val playController = binding.thermalDisplay.filePlayController
        if (playController.isPlaying() || playController.isPaused()) {
            Logger.info("AlbumHorizontalAdapter", "player is stop")
            playController.stop()
            playController.release()
            playController.clear()
        }
        binding.labelText.text = "00:00"
        binding.viewModel?.tabIndex?.set(0)
        binding.viewModel?.playing?.set(false)
        binding.viewModel?.visible?.set(true)
        // Clearing loading here also runs the loading callback, which reports false through
        // onPlayingChanged.
        binding.viewModel?.loading?.set(false)
        binding.viewModel?.recordingInProgress?.set(false)
        binding.viewModel?.speedMenuVisible?.set(false)
        // Cleared even when binding is not the current one, so resetCurrentItem has no target
        // until a new timer is built.
        currentBinding = null
    }

    companion object
}
