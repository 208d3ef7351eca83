/*
 * Feeds a horizontal RecyclerView of album entries, binding picture items to a zoomable image and
 * video items to a local file player with seek bar, speed levels, audio toggle, capture and
 * auto-hiding controls. onBindViewHolder wires each video item's model callbacks to private
 * helpers: checking an item runs initFilePlayer, whose success listener starts showPlayTime, and
 * finishing or unchecking runs resetPlayer. The seek bar, the long-press job, the progress timer
 * and the delayed hide all share adapter-level state (seeking, isLongPressing, playProgressTimer,
 * currentBinding and one Handler). Only one progress timer exists at a time, so a new one can
 * start only after resetPlayer clears the old one. Outer code observes playback, taps, captures
 * and visibility through the nullable callback properties.
 */
package hik.pm.sight.local.horizontal

import android.content.Context
import android.graphics.BitmapFactory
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
import com.bumptech.glide.RequestManager
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.EventParams
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.album.model.AlbumType
import hik.common.sight.businesscommon.capture.savePicture
import hik.common.sight.businesscommon.media.model.MediaAction
import hik.common.sight.businesscommon.media.model.StorageLocation
import hik.common.sight.businesscommon.utils.resetViewLayoutParamsByPicSize
import hik.common.sight.uicommon.widget.util2.showMessage
import hik.pm.sight.R
import hik.pm.sight.callback.AbstractPlayerListener
import hik.pm.sight.binding.BindingViewHolder
import hik.pm.sight.binding.LivePreviewBinding
import hik.pm.sight.binding.ThermalPreviewBinding
import hik.pm.sight.utils.PlayProgressTimer
import hik.pm.sight.utils.PropertyCallbacks
import hik.pm.sight.viewmodel.AlbumItemViewModel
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
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class AlbumHorizontalAdapter(
    private var context: Context,
    private val requestManager: RequestManager,
    private val dataBindingComponent: DataBindingComponent
) : RecyclerView.Adapter<BindingViewHolder<AlbumItemViewModel>>() {
    /**
     * Receives the file name, file path and thumbnail path that savePicture reports after a
     * capture.
     */
    var onFileSelected: ((String, String, String) -> Unit)? = null
    var onSingleTap: (() -> Unit)? = null
    var onPlayStart: (() -> Unit)? = null
    /**
     * Receives the current editing flag whenever it changes, or true if it cannot be read.
     */
    var onPlaybackChanged: ((Boolean) -> Unit)? = null
    var onVisibleChanged: ((Boolean) -> Unit)? = null
    var onQuickDown: (() -> Unit)? = null
    /**
     * Carries the 3-second delayed posts that turn editing off; removeMessages(0) drops them,
     * since runnables posted this way carry what 0.
     */
    val handler = Handler()
    /**
     * Holds the live controller of the last bound video window that had its sound switched.
     */
    private var livePlayController: LivePlayController? = null
    @Volatile
    var isLongPressing = false
    private var longPressJob: Job? = null
    /**
     * Last pointer position seen, updated on every move so each step adds only its own offset to
     * the totals.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * Net drag since the last ACTION_DOWN; more than 8 pixels on either axis cancels the long
     * press.
     */
    private var totalDx = 0f
    private var totalDy = 0f
    /**
     * Stores the adapter position of the most recently checked video item, used to decide whether
     * its sound setting carries over.
     */
    var speedLevel = 0
    /**
     * True while the user drags the seek bar, so timer ticks do not overwrite the bar or the time
     * text.
     */
    private var seeking = false
    /**
     * The binding whose progress timer is running; set in showPlayTime, cleared in resetPlayer,
     * and used by resetCurrentPlayer.
     */
    private var currentBinding: ThermalPreviewBinding? = null
    /**
     * At most one timer exists; showPlayTime returns early while it is non-null.
     */
    private var playProgressTimer: PlayProgressTimer? = null
    private val editingCallbacks = PropertyCallbacks()

    /**
     * Replacing the whole list refreshes every row.
     */
    var albumsList: ObservableArrayList<AlbumItemViewModel> = ObservableArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Registers on the list held at construction; only whole-list changes trigger a refresh here.
     */
    init {
        albumsList.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<AlbumItemViewModel>>(){
            override fun onChanged(sender: ObservableList<AlbumItemViewModel>) {
                notifyDataSetChanged()
            }

            // Range callbacks stay empty because addItem and addItems send their own range
            // notifications, so handling them here too would notify twice.
            override fun onItemRangeRemoved(sender: ObservableList<AlbumItemViewModel>, positionStart: Int, itemCount: Int) {
            }

            override fun onItemRangeInserted(sender: ObservableList<AlbumItemViewModel>, positionStart: Int, itemCount: Int) {
            }

            override fun onItemRangeMoved(sender: ObservableList<AlbumItemViewModel>, fromPosition: Int, toPosition: Int, itemCount: Int) {
            }

            override fun onItemRangeChanged(sender: ObservableList<AlbumItemViewModel>, positionStart: Int, itemCount: Int) {
            }
        })
    }

    /**
     * Newest items go to the front, so position 0 is always the latest entry.
     */
    fun addItem(item: AlbumItemViewModel) {
        albumsList.add(0,item)
        notifyItemInserted(0)
    }

    fun addItems(items: List<AlbumItemViewModel>) {
        albumsList.addAll(0, items)
        notifyItemRangeInserted(0, items.size)
    }

    /**
     * Moves the player from the model's current speed index to playSpeed one step at a time.
     * Example: from speed 2 to 4 gives delta 2 and two playFast calls; to 0 gives delta -2 and two
     * playSlow calls. Equal values return without touching the player, and the model is updated
     * afterwards through selectItem.
     */
    private fun changePlaySpeed(binding: ThermalPreviewBinding, playSpeed: Int) {
        val viewModel = binding.model
        if (viewModel != null) {
            Logger.debug("AlbumHorizontalAdapter","playSpeed $playSpeed")
            if (playSpeed == viewModel.speed) return
            val delta = playSpeed - viewModel.speed
            Logger.debug("AlbumHorizontalAdapter","playSpeed  delta $delta")
            if (delta > 0) {
                for (i in 0 until delta) {
                    binding.windowDisplay.playBackController.playFast()
                    Logger.debug("AlbumHorizontalAdapter","playSpeedFast")
                }
            }
            else {
                val absDelta = abs(delta)
                for (i in 0 until absDelta) {
                    binding.windowDisplay.playBackController.playSlow()
                    Logger.debug("AlbumHorizontalAdapter","playSpeedSlow")
                }
            }
            binding.model?.selectItem(playSpeed)
            Logger.debug("AlbumHorizontalAdapter","playSpeed $playSpeed")
        }
    }

    /**
     * Always returns false so the view still receives the touch events itself. Lift clears the
     * long-press flag and either toggles the controls while playback is shown or reports a single
     * tap; press starts a 1-second job that drops to speed index 1 if the finger is still held and
     * has not moved.
     */
    private fun onVideoTouch(binding: ThermalPreviewBinding, v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP){
            Logger.info("videoContainer","onCLick")
            isLongPressing = false
            binding.model?.loading?.set(false)
            //执行隐藏和显示
            if (binding.model?.primaryChecked?.get() == true) {
                binding.model?.editing?.set(!binding.model?.editing!!.get())
            }else{
                onSingleTap?.invoke()
            }
        }
        if (event.action == MotionEvent.ACTION_DOWN) {
            Logger.debug("videoContainer","onCLick")
            touchDownX = event.x
            touchDownY = event.y
            totalDx = 0F
            totalDy = 0F

            // Cancels a job left by an earlier press so only one long-press timer is ever pending.
            longPressJob?.cancel()
            longPressJob = CoroutineScope(Dispatchers.Main).launch {
                isLongPressing = true
                delay(1000)
                if (isLongPressing) {
                    Logger.debug("videoContainer","onCLick")
                    changePlaySpeed(binding,1)
                    Logger.debug("videoContainer","changeSpeed")
                    isLongPressing = false
                }
            }
        }
        if (event.action == MotionEvent.ACTION_MOVE) {
            // Offsets are taken from the previous event, not the press point, and summed. Example:
            // moves of 5 then 4 pixels along x make totalDx 9, which passes 8 and cancels the long
            // press.
            val moveX = event.x - touchDownX
            val moveY = event.y - touchDownY
            totalDx += moveX
            totalDy += moveY

            touchDownX = event.x
            touchDownY = event.y
            if (abs(totalDx) > 8 || abs(totalDy) > 8) {
                Logger.debug("videoContainer", "moveY $totalDy")
                isLongPressing = false
            }
        }
        return false
    }


    /**
     * Flips the global audio setting and applies it to this item's live controller, calling
     * prepareSound before either closeSound or openSound and updating the icon to match.
     */
    private fun onSwitchClick(binding: ThermalPreviewBinding, v: View) {
        Analytics.trackEventWithParams(
            MediaAction.Media_Video_Audio_Switch.name,
            EventParams.createIntParam("type", StorageLocation.Local.ordinal)
        )
        if (!SettingConfig.getInstance().isAudioClose) {
            livePlayController = binding.windowDisplay.livePlayController
            livePlayController?.prepareSound()
            livePlayController?.closeSound()
            binding.iconTwo.setImageResource(R.drawable.icon_audio_close)
            SettingConfig.getInstance().isAudioClose = true
        } else if (SettingConfig.getInstance().isAudioClose) {
            livePlayController = binding.windowDisplay.livePlayController
            livePlayController?.prepareSound()
            livePlayController?.openSound()
            SettingConfig.getInstance().isAudioClose=false
            binding.iconTwo.setImageResource(R.drawable.icon_audio_open)
        }
    }

    private fun resetSeekBarState(binding: ThermalPreviewBinding) {
        binding.model?.editing?.set(false)
    }

    /**
     * Opens the model's description path as a non-looping file source on the window's surface and
     * starts it, returning at once if there is no path. The listener handles success, failure,
     * capture and finish, and the seek bar listener maps bar percent to play time.
     */
    private fun initFilePlayer(binding: ThermalPreviewBinding, onTotalTimeGet: ((Long) -> Unit)?) {
        val file = binding.model?.description?.get() ?: return

        val filePlayback = binding.windowDisplay

        val fileIo = FileIo(File(file).absolutePath)
        val filePlayController = filePlayback.filePlayController

        val playbackWindow = FilePlayWindow(filePlayback.surfaceView)

        val player = FilePlayConfig(playbackWindow, fileIo)
        fileIo.setLoop(false)
        filePlayController.setPlaySource(player)
        // 启动播放控制器
        filePlayController.start()
        filePlayController.setPlayListener(
            object : AbstractPlayerListener() {
                override fun onPlaySuccess(playController: PlayController?) {
                    super.onPlaySuccess(playController)
                    // The total is formatted as whole minutes and seconds without an hour field.
                    // Example: 125 gives "00:00/02:05"; 3725 gives "00:00/62:05".
                    val totalTime = filePlayController.getTotalTime()
                    //显示播放总时长
                    val minutes = totalTime / 60
                    val seconds = totalTime % 60

                    binding.temperatureText.text = String.format(
                        Locale.getDefault(),
                        "00:00/%02d:%02d",
                        minutes,
                        seconds
                    )
                    //开始显示播放按钮
                    binding.model?.primaryChecked?.set(true)
                    binding.model?.visible?.set(false)
                    binding.model?.editing?.set(false)
                    Logger.info(
                        "AlbumHorizontalAdapter",
                        "playSuccess,totalTime: ${filePlayController.getTotalTime()}"
                    )

                    binding.seekbar.progress = 0
                    Logger.info(
                        "AlbumHorizontalAdapter",
                        "playSuccess,currentProgress: ${binding.seekbar.progress}"
                    )

                    // Speed is set to 2 first so the following change measures its delta from 2.
                    // Example: a selected index of 3 then causes exactly one playFast.
                    binding.model?.speed = 2
                    changePlaySpeed(binding, binding.model?.getSelectedIndex() ?: 2)
                    // Hands the total to the caller, which in onBindViewHolder starts the progress
                    // timer.
                    onTotalTimeGet?.invoke(totalTime)
                }

                override fun onPlayFailed(playController: PlayController?, errCode: ErrBean?) {
                    super.onPlayFailed(playController, errCode)
                    binding.iconFive.context.showMessage("${errCode?.code()}")
                    Logger.info("AlbumHorizontalAdapter", "startPlayFailed: ${errCode?.code()}")
                }

                override fun onCapture(playController: PlayController, image: CaptureParam) {
                    // Saves the captured image and forwards its names and paths to onFileSelected.
                    savePicture(image) { fileName, filePath, thumbFilePath ->
                        onFileSelected?.invoke(fileName, filePath, thumbFilePath)
                    }
                }

                override fun onSpeedFastSuccess(playController: PlayController?) {
                    super.onSpeedFastSuccess(playController)
                    Logger.info("AlbumHorizontalAdapter", "speedFastSuccess")
                }

                override fun onSpeedFastFail(playController: PlayController?, errCode: ErrBean?) {
                    super.onSpeedFastFail(playController, errCode)
                    Logger.info("AlbumHorizontalAdapter", "speedFastFail")
                }

                override fun onSpeedSlowSuccess(playController: PlayController?) {
                    super.onSpeedSlowSuccess(playController)
                    Logger.info("AlbumHorizontalAdapter", "speedSlowSuccess")
                }

                override fun onSpeedSlowFail(playController: PlayController?, errCode: ErrBean?) {
                    super.onSpeedSlowFail(playController, errCode)
                    Logger.info("AlbumHorizontalAdapter", "speedSlowFail")
                }

                // A natural end of the file clears the timer, the player and the item's flags.
                override fun onPlayFinish(playController: PlayController?) {
                    super.onPlayFinish(playController)
                    resetPlayer(binding)
                }

                override fun onData(dataType: Int, data: ByteArray?) {
                }
            }
        )
        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            // Stops timer updates and any pending hide while the thumb is being dragged.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seeking = true
                handler.removeMessages(0)
            }

            // Seeks only while the player is playing. Example: total 200 with the bar at 40 gives
            // seekTime 80; at 100 seekTime equals the total and the player is reset instead of
            // continuing. Otherwise the controls hide again after 3 seconds.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seeking = false
                if (filePlayController.isPlaying()) {
                    val seekTime = filePlayController.getTotalTime() * seekBar.progress / 100
                    filePlayController.seekTo(seekTime)
                    filePlayController.resume()
                    binding.model?.primaryChecked?.set(true)
                    binding.model?.allChecked?.set(false)
                    playProgressTimer?.pause()
                    playProgressTimer?.seekTo(seekTime.toInt())
                    if (filePlayController.getTotalTime() == seekTime) {
                        resetPlayer(binding)
                        return
                    }
                }
                handler.postDelayed({ resetSeekBarState(binding) }, 3000)
            }
        })
    }

    /**
     * Starts the single progress timer for this binding, which every 200 ms reads the player's
     * current time, sets the model's count percentage and writes "played/total" text. Times are
     * treated as seconds.
     */
    private fun showPlayTime(totalTime: Long, binding: ThermalPreviewBinding) {
        //视频播放进度条
        if (playProgressTimer != null) {
            return
        }
        currentBinding = binding
        val playTime = binding.temperatureText
        val message: String
        val initialTimeString: String
        // Under 3600 seconds the format is minutes and seconds, otherwise hours, minutes and
        // seconds. Example: 125 gives "02:05"; 3725 gives minute 2 and hour 1, so "01:02:05".
        if (totalTime / 60 < 60) {
            message = "%02d:%02d"
            initialTimeString = String.format(
                Locale.getDefault(),
                message,
                (totalTime / 60),
                (totalTime % 60)
            )
        }
        else {
            message = "%02d:%02d:%02d"
            val minute = totalTime / 60 % 60
            val hour = totalTime / 60 / 60
            initialTimeString =
                String.format(Locale.getDefault(), message, hour, minute, (totalTime % 60))
        }
        playProgressTimer = PlayProgressTimer.builder()
            .timeUnit(TimeUnit.MILLISECONDS)
            .period(200)
            .count(totalTime.toInt() * 10)
            .onTick { time ->
                val remainTime = totalTime - time
                Logger.verbose("AlbumHorizontalAdapter", "time: $remainTime")
                // Resets when the tick value is zero or less, which makes remainTime reach
                // totalTime, or when the count already reads 100.
                if (remainTime >= totalTime || binding.model?.count?.get() == 100) {
                    resetPlayer(binding)
                    playTime.text = "00:00/00:00"
                    return@onTick
                }
                if (!seeking) {
                    val filePlayController = binding.windowDisplay.filePlayController
                    Logger.verbose("AlbumHorizontalAdapter","percent????: ${filePlayController.getCurrentTime()}")
                    // Played time is capped at the player's total so the percentage never passes
                    // 100.
                    val playedTime = filePlayController.getCurrentTime()
                        .coerceAtMost(filePlayController.getTotalTime())
                    //更新播放进度
                    playProgressTimer?.seekTo(
                        playedTime.toInt()
                    )
                    // A zero total is shown as complete rather than divided by.
                    if (totalTime == 0L){
                        binding.model?.count?.set(
                            100
                        )
                    }else{
                        // Percent is truncated. Example: 30 of 120 seconds gives 3000 / 120 = 25.
                        binding.model?.count?.set(
                            (100 * playedTime).toFloat().div(totalTime).toInt()
                        )
                    }
                    Logger.verbose("AlbumHorizontalAdapter","percent: ${
                        (100 * playedTime).toFloat().div(totalTime)
                            .toInt()
                    }")
                    val seconds = playedTime % 60
                    val minute = playedTime / 60 % 60
                    val hour = playedTime / 60 / 60
                    // Uses the same field layout as the total so both halves of the text match.
                    playTime.text = (if (message == "%02d:%02d") {
                        String.format(Locale.getDefault(), message, minute, seconds)
                    } else {
                        String.format(Locale.getDefault(), message, hour, minute, seconds)
                    }) + "/" + initialTimeString
                }
            }.build()

        playProgressTimer?.start()
    }

    /**
     * A true isInit pauses the player and timer and shows the paused state; false resumes, moves
     * the timer to the player's current time and hides the controls after 3 seconds.
     */
    fun setPlayState(binding: ThermalPreviewBinding, isInit: Boolean) {
        val filePlayController = binding.windowDisplay.filePlayController
        Logger.info("totalTime", filePlayController.getTotalTime().toString())
        if (isInit) {
            playProgressTimer?.pause()
            handler.removeMessages(0)
            filePlayController.pause()
            binding.model?.primaryChecked?.set(false)
            binding.model?.allChecked?.set(true)
        } else {
            filePlayController.resume()
            binding.model?.primaryChecked?.set(true)
            binding.model?.allChecked?.set(false)
            val currentTime = filePlayController.getCurrentTime()
            playProgressTimer?.seekTo(currentTime.toInt())
            handler.removeMessages(0)
            handler.postDelayed({ resetSeekBarState(binding) }, 3000)
        }
    }

    /**
     * Does nothing when no timer is running, since currentBinding is null then.
     */
    fun resetCurrentPlayer() {
        currentBinding?.let {
            resetPlayer(it)
        }
    }

    /**
     * Clears the timer first so no tick runs against a stopped player. The controller is stopped,
     * released and cleared only if it is playing or paused. All model flags return to their idle
     * values and the text to "00:00".
     */
    fun resetPlayer(binding: ThermalPreviewBinding) {
        seeking = false
        playProgressTimer?.cancel()
        playProgressTimer = null
        binding.seekbar.progress = 0
        handler.removeMessages(0)
        binding.windowDisplay.filePlayController.let {
            if (it.isPlaying() || it.isPaused()) {
                Logger.info("AlbumHorizontalAdapter", "player is stop")
                it.stop()
                it.release()
                it.clear()
            }
        }
        binding.temperatureText.text = "00:00"
        binding.model?.count?.set(0)
        binding.model?.primaryChecked?.set(false)
        binding.model?.visible?.set(true)
        binding.model?.editing?.set(false)
        binding.model?.loading?.set(false)
        binding.model?.allChecked?.set(false)
        currentBinding = null
    }

    /**
     * Video rows are recognised by their ThermalPreviewBinding; every other row is cast to
     * LivePreviewBinding.
     */
    override fun onBindViewHolder(holder: BindingViewHolder<AlbumItemViewModel>, position: Int) {
        val item = albumsList[position]
        holder.bind(item)
        val binding = holder.binding

        if (binding is ThermalPreviewBinding) {
            // Every bind of a video row resets the global audio setting to closed.
            SettingConfig.getInstance().isAudioClose = true

            val params = binding.iconFive.layoutParams
            val url = binding.model?.label?.get()
            if (url != null) {
                requestManager.load(url).into(binding.iconFive)
                // Reads only the image's dimensions from the thumbnail path, without loading its
                // pixels, so the thumbnail view and the player window can be sized to the picture.
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(url, options)
                resetViewLayoutParamsByPicSize(context, params, options.outWidth, options.outHeight)
            }
            binding.iconFive.layoutParams = params
            binding.windowDisplay.layoutParams.width = params.width
            binding.windowDisplay.layoutParams.height = params.height
            binding.windowDisplay.updateLayout()

            binding.model?.let {
                // Tapping reports a single tap and toggles the controls only when both
                // primaryChecked and secondaryChecked are true.
                it.onSelect = {
                    onSingleTap?.invoke()
                    Analytics.trackEventWithParams(
                        MediaAction.Media_Video_FullScreen.name,
                        EventParams.createIntParam("type", StorageLocation.Local.ordinal)
                    )
                    binding.model?.loading?.set(false)
                    if (binding.model?.primaryChecked?.get() == true && binding.model?.secondaryChecked?.get() == true) {
                        binding.model?.editing?.set(!binding.model?.editing!!.get())
                    }
                }
                it.onLongClick = {
                    onPlayStart?.invoke()
                }
                // Checking starts playback; sound stays at the saved setting only if this position
                // was also the last one checked, otherwise it is closed. Unchecking resets the
                // player.
                it.onCheckedChanged = { checked ->
                    if (checked) {
                        initFilePlayer(binding, { totalTime -> showPlayTime(totalTime, binding) })
                        if (speedLevel == position) {
                            if (SettingConfig.getInstance().isAudioClose) {
                                livePlayController = binding.windowDisplay.livePlayController
                                livePlayController?.closeSound()
                                binding.iconTwo.setImageResource(R.drawable.icon_audio_close)
                            } else {
                                livePlayController = binding.windowDisplay.livePlayController
                                livePlayController?.prepareSound()
                                livePlayController?.openSound()
                                binding.iconTwo.setImageResource(R.drawable.icon_audio_open)
                            }
                        } else {
                            livePlayController = binding.windowDisplay.livePlayController
                            livePlayController?.closeSound()
                            binding.iconTwo.setImageResource(R.drawable.icon_audio_close)
                        }
                        speedLevel = position
                    } else {
                        resetPlayer(binding)
                    }
                }
                it.onIndexChanged = { index ->
                    changePlaySpeed(binding, index)
                }
                // onFinished pauses through setPlayState(true) and onNext resumes through
                // setPlayState(false).
                it.onFinished = {
                    setPlayState(binding, true)
                }
                // The interrupt layout accepts clicks according to visibility only when
                // secondaryChecked is true.
                it.onSelectedChanged = { visible ->
                    onVisibleChanged?.invoke(visible)
                    if (binding.model?.secondaryChecked?.get() == true) {
                        binding.interruptLayout.isClickable = visible
                    }
                }
                it.onNext = {
                    setPlayState(binding, false)
                }
                it.onDone = {
                    binding.windowDisplay.filePlayController.capture()
                }
            }

            // Hands this row's editing observable and a new callback to editingCallbacks. When
            // editing turns on, it schedules editing off after 3 seconds unless allChecked is set,
            // cancelling any earlier pending hide.
            editingCallbacks.replace(binding.model?.editing, object :
                Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    onPlaybackChanged?.invoke(binding.model?.editing?.get() ?: true)
                    if (binding.model?.editing?.get() == true) {
                        handler.removeMessages(0)
                        handler.postDelayed({
                            if (binding.model?.allChecked?.get() != true) {
                                binding.model?.editing?.set(false)
                            }
                        }, 3000)
                    }
                }
            })
            binding.interruptLayout.setOnQuickDownListener {
                onQuickDown?.invoke()
            }
            // 声音控制
            binding.iconTwo.setOnClickListener { v -> onSwitchClick(binding, v) }
            // Every touch on the player window goes through onVideoTouch, which never consumes it.
            binding.windowDisplay.setOnTouchListener { v, event ->
                onVideoTouch(binding,v, event)
            }
        } else {
            // Picture rows allow zoom to 1.5x at medium scale and 2x at most.
            binding as LivePreviewBinding
            binding.photoView.setMediumScale(1.5f)
            binding.photoView.setMaximumScale(2f)
            // The description path is loaded first; the label is used only when there is no
            // description.
            val download = binding.model?.description?.get()?.let {
                requestManager.load(it).into(binding.photoView)
            }
            if (download == null) {
                binding.model?.label?.get()?.let {
                    requestManager.load(it).into(binding.photoView)
                }
            }

            // 点击图片的时候的回调
            binding.interruptLayout.setSingleTabConfirmListener {
                onSingleTap?.invoke()
            }
            binding.interruptLayout.setOnQuickDownListener {
                onQuickDown?.invoke()
            }
        }
    }

    /**
     * viewType is a layout resource id from getItemViewType, so it is inflated directly.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<AlbumItemViewModel> {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding: ViewDataBinding = DataBindingUtil.inflate(layoutInflater, viewType, parent, false, dataBindingComponent)
        return BindingViewHolder(binding)

    }

    override fun getItemCount(): Int {
        return albumsList.size
    }

    /**
     * Only AlbumType.PICTURE uses the picture layout; any other media type gets the video layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (albumsList[position].mediaType == AlbumType.PICTURE) {
            R.layout.pager_item_picture
        } else {
            R.layout.pager_item_video
        }
    }

    companion object

}
