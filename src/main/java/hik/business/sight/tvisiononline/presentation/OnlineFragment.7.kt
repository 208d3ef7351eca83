package hik.business.sight.tvisiononline.presentation

import hik.business.sight.tvisiononline.binding.VideoControlBaseBinding
import hik.common.sight.businesscommon.BaseFragment
import hik.common.sight.businesscommon.SettingConfig
import sdk.core.common.util.log.Logger
import sdk.core.player.video.live.play.constant.PlayLevel
import sdk.core.player.video.live.play.controller.LivePlayController
import sdk.core.player.video.live.play.param.config.LivePlayConfig
import sdk.core.player.video.live.play.param.config.LiveStartParam
import sdk.core.player.video.live.play.param.config.LiveSurface

class OnlineFragment : BaseFragment() {

    private lateinit var onlineBinding: VideoControlBaseBinding
    private lateinit var onlineViewModel: OnlineViewModel

    /**
     * 直播控制器
     */
    private var livePlayController: LivePlayController? = null
    /**
     * 直播是否在线
     */
    @Volatile
    private var isRunning = false

    private var endWidth = 0


    /**
     * 开启直播，并按设置开关声音
     */
    private fun startLiveAndAudio(){
        // A channel number of -1 skips configuring and starting playback, but the sound setting
        // below is still applied.
        if (onlineViewModel.getChannelNo() != -1) {
            val serialNo = onlineViewModel.getDevice().getSerialNo()
            val liveStartParam = LiveStartParam(
                onlineViewModel.getChannelNo(),
                serialNo,
                0,
                onlineViewModel.getStreamType(),
                null)
            val liveConfig = LivePlayConfig(
                LiveSurface(onlineBinding.livePlayView.getSurfaceView()),
                liveStartParam
            )
            liveConfig.setPlayLevel(PlayLevel.HIGH_LEVEL)
            // Acts on the controller held from an earlier call, since the field is only assigned
            // from the view in the sound step below; skipped while it is null.
            livePlayController?.setPlayConfig(liveConfig)

            // Start only once while running; later calls just replace the play config.
            if (!isRunning) {
                livePlayController?.start()
                isRunning = true
            }
        }

        val config = SettingConfig.getInstance()
        Logger.debug("OnlineFragment", "SettingConfig.INSTANCE.audioFrequencySwitchOpen is\uff1a " + config.audioFrequencySwitchOpen)

        // Both branches fetch the controller from the view first, so the sound change targets the
        // view's current controller.
        if (config.audioFrequencySwitchOpen ){
            livePlayController = onlineBinding.livePlayView.getLivePlayController()
            livePlayController?.openSound()
            Logger.debug("OnlineFragment","开启声音！")
        }
        else{
            livePlayController = onlineBinding.livePlayView.getLivePlayController()
            livePlayController?.pauseAudio()
            livePlayController?.closeSound()
            Logger.debug("OnlineFragment","关闭声音！")
        }
    }
}
