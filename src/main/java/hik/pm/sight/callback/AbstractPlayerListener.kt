/*
 * Gives an empty body to every player callback, covering play results, speed changes, captures and
 * raw data, so listeners can stay short.
 */
package hik.pm.sight.callback

import media.sdk.base.common.error.bean.ErrBean
import media.sdk.player.core.play.api.controller.PlayController
import media.sdk.player.core.play.api.controller.PlayListener
import sdk.core.media.player.api.model.param.CaptureParam

// No-op base so subclasses override only the callbacks they need
abstract class AbstractPlayerListener : PlayListener {
    override fun onPlaySuccess(playController: PlayController?) {
    }

    override fun onPlayFailed(playController: PlayController?, errCode: ErrBean?) {
    }

    override fun onPlayFinish(playController: PlayController?) {
    }

    override fun onSpeedFastSuccess(playController: PlayController?) {
    }

    override fun onSpeedFastFail(playController: PlayController?, errCode: ErrBean?) {
    }

    override fun onSpeedSlowSuccess(playController: PlayController?) {
    }

    override fun onSpeedSlowFail(playController: PlayController?, errCode: ErrBean?) {
    }

    /**
     * Unlike the other callbacks, both parameters here are non-null, so overrides get a controller
     * and a capture result directly.
     */
    override fun onCapture(playController: PlayController, image: CaptureParam) {
    }

    /**
     * Receives raw data with its type code; by default the data is dropped.
     */
    override fun onData(dataType: Int, data: ByteArray?) {
    }
}
