/*
 * Binds a horizontal pager of cloud album items, inflating a picture page or a video page per
 * entry and wiring each video page to a file player, a progress timer, a seek bar, touch handling
 * and audio toggling. Video playback starts from a view model selection callback: playVideo feeds
 * the local file to the player, its play-success listener reports the length, and startTimer then
 * drives updateProgress to move the label and percent. The adapter keeps one timer, one
 * last-played binding, one seek flag and one handler for all pages, so only one video is tracked
 * at a time. resetPlayer tears that shared state down and returns the page's view model flags to
 * idle. Host screens learn of taps, saved captures, missing files and state changes through the
 * nullable function fields.
 */
package hik.pm.sight.cloud.horizontal

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.album.model.AlbumType
import hik.common.sight.businesscommon.capture.ScopedStorageManager
import hik.common.sight.businesscommon.capture.savePicture
import hik.common.sight.uicommon.widget.util2.showMessage
import hik.pm.sight.AppDrawables
import hik.pm.sight.AppLayouts
import hik.pm.sight.callback.AbstractPlayerListener
import hik.pm.sight.binding.BindingViewHolder
import hik.pm.sight.binding.PlaybackPreviewBinding
import hik.pm.sight.binding.ThermalDisplayBinding
import hik.pm.sight.utils.PlayProgressTimer
import hik.pm.sight.utils.PropertyCallbacks
import hik.pm.sight.viewmodel.CloudAlbumItemViewModel
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.min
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
import media.sdk.player.core.play.api.model.file.FilePlayConfig
import media.sdk.player.core.play.api.model.file.FileIo
import media.sdk.player.core.play.api.model.file.FilePlayWindow

class CloudAlbumHorizontalAdapter(
    private val context: Context,
    private val requestManager: RequestManager,
    private val dataBindingComponent: DataBindingComponent
) : RecyclerView.Adapter<BindingViewHolder<CloudAlbumItemViewModel>>() {

    /**
     * Assigning a new list refreshes the whole adapter, but the change callback from init stays
     * registered on the first list object, so later changes to a list assigned here cause no
     * refresh.
     */
    var albumsList: ObservableArrayList<CloudAlbumItemViewModel> = ObservableArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Receives the file name, file path and thumbnail path that savePicture reports after a
     * capture from the player.
     */
    var onFileSaved: ((String, String, String) -> Unit)? = null
    var onSingleTap: (() -> Unit)? = null
    var onPlayEnded: (() -> Unit)? = null
    /**
     * Called with the page binding and the expected cloud path when the file for a selected video
     * does not exist on disk.
     */
    var onFileMissing: ((ThermalDisplayBinding, String) -> Unit)? = null
    /**
     * Receives the new deleteVisible value, or true when the view model or field is absent.
     */
    var onPlayStateChanged: ((Boolean) -> Unit)? = null
    /**
     * Receives the checked state from the view model's onCheckedChange callback.
     */
    var onPlayingChanged: ((Boolean) -> Unit)? = null
    /**
     * Receives the view model and its adapter position when the view model fires onTitleEmpty.
     */
    var onItemSelected: ((CloudAlbumItemViewModel, Int) -> Unit)? = null

    init {
        // Only a full onChanged refreshes the pager; range insert, remove, move and change events
        // are ignored, so the RecyclerView does not update for those.
        albumsList.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<CloudAlbumItemViewModel>>() {
            override fun onChanged(sender: ObservableList<CloudAlbumItemViewModel>?) {
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(sender: ObservableList<CloudAlbumItemViewModel>?, start: Int, count: Int) {}

            override fun onItemRangeInserted(sender: ObservableList<CloudAlbumItemViewModel>?, start: Int, count: Int) {}

            override fun onItemRangeMoved(sender: ObservableList<CloudAlbumItemViewModel>?, from: Int, to: Int, count: Int) {}

            override fun onItemRangeRemoved(sender: ObservableList<CloudAlbumItemViewModel>?, start: Int, count: Int) {}

        })
    }

    /**
     * Moves the player one speed level per call, from model.getColumnCount() to playSpeed. Going from 2
     * to 4 is two speedFast calls, and from 2 to 1 is one speedSlow. The result is stored in
     * gridSize. An equal value or a missing view model does nothing.
     */
    private fun changePlaySpeed(binding: ThermalDisplayBinding, playSpeed: Int) {
        val model = binding.viewModel ?: return
        Logger.debug(TAG, "playSpeed $playSpeed")
        if (playSpeed == model.getColumnCount()) {
            return
        }
        // The speed controller calls are made back to back without waiting for their success or
        // failure listeners, which in playVideo only log. For example, with 2 columns and
        // playSpeed 1, delta is -1 and one playSlow call is made before gridSize is set to 1.
        val delta = playSpeed - model.getColumnCount()
        Logger.debug(TAG, "playSpeed  delta $delta")
        if (delta > 0) {
            for (i in 0 until delta) {
                binding.windowDisplay.playBackController.playFast()
                Logger.debug(TAG, "playSpeedFast")
            }
        } else {
            for (i in 0 until abs(delta)) {
                binding.windowDisplay.playBackController.playSlow()
                Logger.debug(TAG, "playSpeedSlow")
            }
        }
        binding.viewModel?.setGridSize(playSpeed)
        Logger.debug(TAG, "playSpeed $playSpeed")
    }
    /**
     * The touch fields are shared by every video page, since a page has only one gesture in
     * progress at a time.
     */
    private var touchDownX=0f
    private var touchDownY=0f
    /**
     * Movement accumulated since ACTION_DOWN; once either axis passes 8 pixels the pending long
     * press is dropped.
     */
    private var deltaX=0f
    private var deltaY=0f
    private var longPressJob: Job? = null
    /**
     * Written by both the touch handler and the long-press coroutine, and checked by the coroutine
     * after its delay.
     */
    @Volatile
    var isLongPressing=false
    /**
     * Always returns false, so the touch is not consumed and other handlers on the view still get
     * the gesture.
     */
    private fun onVideoTouch(binding: ViewDataBinding,v: View?, event: MotionEvent?): Boolean {
        if (event!!.action== MotionEvent.ACTION_UP){
            Logger.info("videoContainer","onCLick")
            // Clearing the flag on release means a press lifted within the second never changes
            // speed.
            isLongPressing=false
            val binding=binding as ThermalDisplayBinding
            // While a video plays (selectAll true), a tap toggles the overlay controls; otherwise
            // the tap is passed to the host.
            if (binding.viewModel?.selectAll?.get() == true){
                binding.viewModel?.deleteVisible?.let { it.set(!it.get()) }
            }else{
                onSingleTap?.invoke()
            }
        }
        if (event.action== MotionEvent.ACTION_DOWN){
            Logger.debug("videoContainer","onCLick")
            touchDownX=event.x
            touchDownY=event.y
            deltaX=0f
            deltaY=0f
            // Only one long-press wait may be pending, so a new press cancels the previous one.
            longPressJob?.cancel()
            // Holding for a second without moving sets the play speed to 1
            longPressJob = CoroutineScope(Dispatchers.Main).launch {
                isLongPressing=true
                delay(1000)
                if (isLongPressing){
                    Logger.debug("videoContainer","onCLick")
                    changePlaySpeed(binding as ThermalDisplayBinding,1)
                    isLongPressing=false
                }
            }
        }
        if (event.action== MotionEvent.ACTION_MOVE){
            // Each step adds the distance from the previous event, so moves of 5 and then 4 pixels
            // in x give deltaX 9, which is over 8 and cancels the long press.
            deltaX+=event.x-touchDownX
            deltaY+=event.y-touchDownY
            touchDownX=event.x
            touchDownY=event.y
            if (abs(deltaX) > 8 || abs(deltaY) > 8){
                Logger.debug("videoContainer","moveY $deltaY")
                isLongPressing = false
            }
        }
        return false
    }

    /**
     * Toggles the remote audio setting shared through SettingConfig. Closing sound shows
     * pauseIcon, opening shows playIcon, and the stored flag is flipped to match.
     */
    private fun onPlayButtonClick(binding: ViewDataBinding,v: View) {
        if (!SettingConfig.getInstance().isRemoteAudioClose) {
            val binding=binding as ThermalDisplayBinding
            livePlayController = binding.windowDisplay.livePlayController
            livePlayController?.prepareSound()
            livePlayController?.closeSound()
            binding.ivSecond.setImageResource(AppDrawables.pauseIcon)
            SettingConfig.getInstance().isRemoteAudioClose = true
        } else if (SettingConfig.getInstance().isRemoteAudioClose) {
            val binding=binding as ThermalDisplayBinding
            livePlayController = binding.windowDisplay.livePlayController
            livePlayController?.prepareSound()
            livePlayController?.openSound()
            SettingConfig.getInstance().isRemoteAudioClose = false

            binding.ivSecond.setImageResource(AppDrawables.playIcon)
        }
    }

    /**
     * Position of the last video whose play started with a known path; onSelectChange compares it
     * to decide whether the saved audio state carries over to the page.
     */
    var speedIndex=0
    private var livePlayController:LivePlayController?=null
    /**
     * True while the user drags the seek bar; updateProgress skips its label and percent updates
     * meanwhile.
     */
    private var isSeeking = false
    /**
     * Holds the property callbacks that onBindViewHolder registers on view model fields.
     */
    private val modelCallbacks = PropertyCallbacks()
    /**
     * The calls to removeMessages(0) target the delayed hide tasks posted on this handler.
     */
    val handler = Handler()
    /**
     * Hides the overlay controls by clearing deleteVisible, which also fires the deleteVisible
     * callback set in onBindViewHolder.
     */
    private fun hideControls(binding: ThermalDisplayBinding) {
        binding.viewModel?.deleteVisible?.set(false)
    }

    /**
     * Called on each timer tick. It reads the player's own current time rather than the tick
     * value, resyncs the timer to it, and writes percent and label. A tick of zero or less, or a
     * percent already at 100, falls through to a full reset.
     */
    private fun updateProgress(
        totalTime: Long,
        binding: ThermalDisplayBinding,
        tvTime: TextView,
        pattern: String,
        totalTimeStr: String,
        time: Long
    ) {
        val remaining = totalTime - time
        Logger.verbose(TAG, "time: $remaining")
        if (remaining < totalTime) {
            if (binding.viewModel?.total?.get() != 100){
                // Ticks during a drag still return here, so they neither update nor reset.
                if (!isSeeking) {
                    val player = binding.windowDisplay.filePlayController
                    // Clamped to the total so the percent cannot pass 100; e.g. current 30 and
                    // total 120 give percent 25.
                    val playTime = min(player.getCurrentTime(), player.getTotalTime())
                    timer?.seekTo(playTime.toInt())
                    // A zero length jumps straight to 100, so the next tick resets the player.
                    if (totalTime == 0L) {
                        binding.viewModel?.total?.set(100)
                    } else {
                        binding.viewModel?.total?.set(((playTime * 100).toFloat() / totalTime).toInt())
                    }
                    Logger.verbose(
                        TAG,
                        "percent: ${((playTime * 100).toFloat() / totalTime).toInt()}"
                    )
                    // Splits the seconds value for the label; 3725 gives hour 1, minute 2, second
                    // 5, so "01:02:05" with the long pattern, while "%02d:%02d" shows minute and
                    // second only.
                    val l = playTime
                    val minutes = l / 60
                    val second = l % 60
                    val minute = minutes % 60
                    val hour = minutes / 60
                    var timeStr = if (pattern == "%02d:%02d") {
                        String.format(
                            Locale.getDefault(),
                            pattern,
                            minute,
                            second
                        )
                    } else {
                        String.format(
                            Locale.getDefault(),
                            pattern,
                            hour,
                            minute,
                            second
                        )
                    }
                    timeStr += "/$totalTimeStr"
                    tvTime.text = timeStr
                }

                return
            }

        }
        resetPlayer(binding)
        tvTime.text = "00:00/00:00"
    }

    /**
     * Only one timer exists at a time. startTimer does nothing while it is set, and resetPlayer
     * cancels and clears it.
     */
    private var timer: PlayProgressTimer? = null
    /**
     * The page whose timer was last started; resetLastPlayer uses it and resetPlayer clears it.
     */
    private var lastBinding: ThermalDisplayBinding? = null

    /**
     * Builds the total-length text and picks the label pattern for updateProgress. For example,
     * 125 gives minutes 2 and seconds 5, so "02:05" with "%02d:%02d". A total of 3725 gives 62
     * minutes, so the hour pattern is used and shows "01:02:05".
     */
    fun startTimer(totalTime: Long, binding: ThermalDisplayBinding) {
        if (timer != null) {
            return
        }
        lastBinding = binding
        val tvTime = binding.tvLabel
        val minutes = totalTime / 60
        val seconds = totalTime % 60
        val pattern: String
        val totalTimeStr = if (minutes < 60) {
            pattern = "%02d:%02d"
            String.format(
                Locale.getDefault(),
                pattern,
                minutes,
                seconds
            )
        } else {
            pattern = "%02d:%02d:%02d"
            val l = minutes
            val hour = l / 60
            val minute = l % 60
            String.format(
                Locale.getDefault(),
                pattern,
                hour,
                minute,
                seconds
            )
        }
        // Ticks every 200 ms, with a count of ten per unit of totalTime.
        timer = PlayProgressTimer.builder()
            .timeUnit(TimeUnit.MILLISECONDS)
            .period(200)
            .count(totalTime.toInt() * 10)
            .onTick { time -> updateProgress(totalTime, binding, tvTime, pattern, totalTimeStr, time) }
            .build()
        timer?.start()
    }

    /**
     * Plays the local file whose path is held in the view model's description; nothing happens
     * when it is null. The player gets a window on the page's surface and a non-looping file
     * source. The listener reports the length to startCallback on success, and the seek bar is
     * bound to this player.
     */
    fun playVideo(binding: ThermalDisplayBinding, startCallback: ((Long) -> Unit)?) {
        binding.viewModel?.description?.also { id ->
            val file = File(id)
            val tag = "NAME ${file.exists()}"
            val display = binding.windowDisplay
            val dataSource = FileIo(id)
            val player = display.filePlayController
            val wrapper = FilePlayWindow(display.surfaceView)
            val p = FilePlayConfig(wrapper, dataSource)
            dataSource.setLoop(false)
            player.setPlaySource(p)
            player.start()
            player.setPlayListener(object : AbstractPlayerListener() {
                override fun onData(dataType: Int, data: ByteArray?) {

                }

                // Captured frames are saved through savePicture and then reported to onFileSaved.
                override fun onCapture(playController: PlayController, file: CaptureParam) {
                    savePicture(file) { fileName, filePath, thumbFilePath ->
                        onFileSaved?.invoke(fileName, filePath, thumbFilePath)
                    }
                }

                override fun onPlayFailed(playController: PlayController?, pi: ErrBean?) {
                    super.onPlayFailed(playController, pi)
                    // Shows the error code text as a message only when the ivPlayback view is
                    // present.
                    binding.ivPlayback?.run {
                        context.showMessage(pi?.code().toString())
                    }
                    Logger.info(TAG, "startPlayFailed: ${pi?.code()}")
                }

                // When the file finishes, the page returns to its idle state.
                override fun onPlayFinish(playController: PlayController?) {
                    super.onPlayFinish(playController)
                    resetPlayer(binding)
                }

                override fun onSpeedSlowFail(playController: PlayController?, pi: ErrBean?) {
                    super.onSpeedSlowFail(playController, pi)
                    Logger.info(TAG, "speedSlowFail")
                }

                override fun onSpeedFastSuccess(playController: PlayController?) {
                    super.onSpeedFastSuccess(playController)
                    Logger.info(TAG, "speedFastSuccess")
                }

                override fun onSpeedFastFail(playController: PlayController?, pi: ErrBean?) {
                    super.onSpeedFastFail(playController, pi)
                    Logger.info(TAG, "speedFastFail")
                }

                override fun onSpeedSlowSuccess(playController: PlayController?) {
                    super.onSpeedSlowSuccess(playController)
                    Logger.info(TAG, "speedSlowSuccess")
                }

                // On success the label shows "00:00/" plus the length as minutes and seconds only,
                // so 3725 shows "62:05". The view model is switched to playing, with selectAll on,
                // enabled off and controls hidden. Columns are set to 2, and the speed is synced
                // to the span count, or 2 if absent. Finally startCallback gets the length, which
                // in onBindViewHolder starts the timer.
                override fun onPlaySuccess(playController: PlayController?) {
                    super.onPlaySuccess(playController)
                    val l = player.getTotalTime()
                    var minutes = l / 60
                    var seconds = l % 60
                    val totalTime = String.format(Locale.getDefault(), "00:00/%02d:%02d", minutes, seconds)
                    binding.tvLabel.text = totalTime
                    binding.viewModel?.selectAll?.set(true)
                    binding.viewModel?.enabled?.set(false)
                    binding.viewModel?.deleteVisible?.set(false)
                    Logger.info(TAG, "playSuccess,totalTime: ${player.getTotalTime()}")
                    binding.seekbar.progress = 0
                    Logger.info(TAG, "playSuccess,currentProgress: ${binding.seekbar.progress}")
                    binding.viewModel?.setColumns(2)
                    changePlaySpeed(binding, binding.viewModel?.getSpanCount() ?: 2)
                    if (startCallback != null) {
                        startCallback(l)
                    }
                }

            })
            binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    // Stops progress updates and drops any pending auto-hide while the thumb is
                    // dragged.
                    isSeeking = true
                    handler.removeMessages(0)
                }

                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                }

                // Seeking applies while playing or paused. Progress is a percent, so 25 on a length
                // of 120 seeks to 30, and landing exactly on the end resets the player.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    isSeeking = false
                    if (player.isPlaying() || player.isPaused()) {
                        val totalTime = player.getTotalTime()
                        val playTime = totalTime * seekBar.progress / 100
                        player.seekTo(playTime)
                        // A paused player resumes after the seek, and the view model is set back
                        // to playing with editing off.
                        player.resume()
                        binding.viewModel?.selectAll?.set(true)
                        binding.viewModel?.editable?.set(false)
                        timer?.pause()
                        timer?.seekTo(playTime.toInt())
                        if (player.getTotalTime() == playTime) {
                            resetPlayer(binding)
                            return
                        }
                    }
                    // Controls auto-hide 3 seconds after the drag, whether or not a seek was made.
                    handler.postDelayed({ hideControls(binding) }, 3000)
                }
            })
        }
    }

    /**
     * isPlaying is the current state. True pauses the player, the timer and the auto-hide, and
     * turns editing on. False resumes, resyncs the timer to the player's time and schedules the
     * 3-second auto-hide.
     */
    fun setPlayState(binding: ThermalDisplayBinding, isPlaying: Boolean) {
        val player = binding.windowDisplay.filePlayController
        Logger.info("totalTime", player.getTotalTime().toString())
        if (isPlaying) {
            timer?.pause()
            handler.removeMessages(0)
            player.pause()
            binding.viewModel?.selectAll?.set(false)
            binding.viewModel?.editable?.set(true)
        } else {
            player.resume()
            binding.viewModel?.selectAll?.set(true)
            binding.viewModel?.editable?.set(false)
            val playTime = player.getCurrentTime()
            timer?.seekTo(playTime.toInt())
            handler.removeMessages(0)
            handler.postDelayed({ hideControls(binding) }, 3000)
        }
    }

    /**
     * Returns the shared state and the page to idle. The seek flag, timer and pending hides are
     * cleared. The player is stopped, released and cleared only if it is playing or paused. Label,
     * percent and view model flags are reset, and lastBinding is cleared, so calling it twice is
     * harmless.
     */
    fun resetPlayer(binding: ThermalDisplayBinding) {
        isSeeking = false
        timer?.cancel()
        timer = null
        binding.seekbar.progress = 0
        handler.removeMessages(0)
        val player = binding.windowDisplay.filePlayController
        if (player.isPlaying() || player.isPaused()) {
            Logger.info(TAG, "player is stop")
            player.stop()
            player.release()
            player.clear()
        }
        binding.tvLabel.text = "00:00"
        binding.viewModel?.total?.set(0)
        binding.viewModel?.selectAll?.set(false)
        binding.viewModel?.enabled?.set(true)
        binding.viewModel?.deleteVisible?.set(false)
        binding.viewModel?.editable?.set(false)
        binding.viewModel?.uploading?.set(false)
        lastBinding = null
    }

    /**
     * Resets the page that last started a timer, if any, without needing its binding.
     */
    fun resetLastPlayer() {
        lastBinding?.let {
            resetPlayer(it)
        }
    }

     override  fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<CloudAlbumItemViewModel> {
        // viewType is the layout id returned by getItemViewType, so it is inflated directly with
        // the supplied binding component.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false , dataBindingComponent)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<CloudAlbumItemViewModel>, position: Int) {
        val model = albumsList[position]
        holder.bind(model)
        holder.binding.apply {
            if (this is ThermalDisplayBinding) {
                // The audio-closed flag is set to true on every bind of a video page.
                SettingConfig.getInstance().isAudioClose=true
                // Tapping play reports a single tap to the host and, while the video plays and
                // loading is set, toggles the overlay controls.
                viewModel?.onPlay = {
                    onSingleTap?.invoke()
                    if (viewModel?.selectAll?.get() == true && viewModel?.loading?.get() == true) {
                        viewModel?.deleteVisible?.let { it.set(!it.get()) }
                    }
                }
                viewModel?.onPause = {
                    onPlayEnded?.invoke()
                }
                requestManager
                    .load(viewModel?.defaultUrl)
                    .into(ivPlayback)

                // The animation drawable is captured per bind so that the idle branch can stop the
                // one the busy branch started.
                var drawable: AnimationDrawable? = null
                modelCallbacks.replace(viewModel?.busy, object : Observable.OnPropertyChangedCallback() {
                    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                        if (viewModel?.busy?.get() == true) {
                            ivStatus.setImageResource(AppDrawables.audioAnimation)
                            drawable = ivStatus.drawable as AnimationDrawable
                            drawable?.start()
                        } else {
                            drawable?.stop()
                            ivStatus.setImageResource(AppDrawables.audioIdle)
                        }
                    }

                })

                // Captures the bound position, so the value reported to onItemSelected is the
                // position at bind time.
                viewModel?.onTitleEmpty = {
                    viewModel?.also {
                        onItemSelected?.invoke(it, position)
                    }
                }
                // Selection starts playback and deselection resets the player. Without a known
                // path, the file name is resolved to a cloud path; if that file exists, the path
                // is stored and played, otherwise onFileMissing is called. With a known path,
                // playback starts and audio follows the saved setting only for the same position
                // as last time; any other position starts muted.
                viewModel?.onSelectChange = { success ->
                    if (success) {
                        if (viewModel?.description == null) {
                            viewModel?.fileName?.also { fileName ->
                                val path = ScopedStorageManager.getInstance()
                                    .getCloudFilePath(fileName)
                                path?.also { cloudFilePath ->
                                    if (File(cloudFilePath).exists()) {
                                        viewModel?.description = cloudFilePath
                                        playVideo(this) { totalTime ->
                                            startTimer(
                                                totalTime,
                                                this
                                            )
                                        }
                                    } else {
                                        onFileMissing?.invoke(this, cloudFilePath)
                                    }
                                }
                            }
                        } else {
                            playVideo(this) { totalTime ->
                                startTimer(
                                    totalTime,
                                    this
                                )
                            }
                            if (speedIndex==position) {
                                livePlayController = windowDisplay.livePlayController
                                if (SettingConfig.getInstance().isRemoteAudioClose) {
                                    livePlayController?.closeSound()
                                    ivSecond.setImageResource(AppDrawables.pauseIcon)
                                } else {
                                    livePlayController?.prepareSound()
                                    livePlayController?.openSound()
                                    ivSecond.setImageResource(AppDrawables.playIcon)
                                }
                            } else {
                                livePlayController = windowDisplay.livePlayController
                                livePlayController?.closeSound()
                                ivSecond.setImageResource(AppDrawables.pauseIcon)
                            }
                            speedIndex=position
                        }
                    } else {
                        resetPlayer(this)
                    }
                }
                // The view model's onProgress value is used as the target speed level for
                // changePlaySpeed.
                viewModel?.onProgress = { playSpeed ->
                    changePlaySpeed(this, playSpeed)
                }
                // An upload start pauses playback through setPlayState.
                viewModel?.setOnUploadStart { setPlayState(this, true) }
                viewModel?.onCheckedChange = { isChecked ->
                    onPlayingChanged?.invoke(isChecked)
                    if (viewModel?.loading?.get() == true){
                    layoutRoot.isClickable = isChecked}

                }
                // Leaving edit mode resumes playback and restarts the 3-second auto-hide.
                viewModel?.onEdit = { setPlayState(this, false) }
                viewModel?.onCancel = {
                    windowDisplay.livePlayController.stop()
                }
                // Each change is reported to the host. Showing the controls schedules them to hide
                // after 3 seconds unless editing is on by then, replacing any earlier pending
                // hide.
                modelCallbacks.replace(viewModel?.deleteVisible, object : Observable.OnPropertyChangedCallback() {
                    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                        onPlayStateChanged?.invoke(viewModel?.deleteVisible?.get() ?: true)
                        if (viewModel?.deleteVisible?.get() == true) {
                            handler.removeMessages(0)
                            handler.postDelayed({
                                if (viewModel?.editable?.get() != true) {
                                    viewModel?.deleteVisible?.set(false)
                                }
                            }, 3000)
                        }
                    }
                })
                // Touches go to onVideoTouch, which returns false, so the view's own click
                // handling still runs.
                windowDisplay.setOnTouchListener{ v, event ->
                    onVideoTouch(this,v, event)
                }
                ivSecond.setOnClickListener { v ->
                    onPlayButtonClick(this,v)
                }
            } else {
                // Picture pages load the full url when present and fall back to defaultUrl when
                // the url is null.
                val pictureBinding = this as PlaybackPreviewBinding
                val request = pictureBinding.model?.url?.let {
                    requestManager
                        .load(it)
                        .into(pictureBinding.photoView)
                }
                 if (request == null){
                    requestManager
                        .load(pictureBinding.model?.defaultUrl)
                        .into(pictureBinding.photoView)
                }


                // Zoom stops at 1.5x and 2x on the photo view.
                pictureBinding.photoView.setMediumScale(1.5f)
                pictureBinding.photoView.setMaximumScale(2f)
                // A confirmed single tap on the picture is passed to the host.
                pictureBinding.interruptLayout.setSingleTabConfirmListener {
                    onSingleTap?.invoke()
                }
            }
        }
    }

    override fun getItemCount(): Int = albumsList.size

    /**
     * Picture entries use the picture layout and every other media type uses the video layout; the
     * returned id is inflated in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (albumsList[position].mediaType == AlbumType.PICTURE) {
            AppLayouts.pictureLayout
        } else {
            AppLayouts.videoLayout

        }
    }

    companion object {
        private const val TAG = "AlbumHorizontalAdapter"
    }

}
