/*
 * Drives a zoom seek bar. While the bar moves, it shows the value as a factor label and records
 * the progress in the view model. On release, it posts that value and hides the label a second
 * later. State passes through view model fields: onProgressChanged writes maxSaturation, and
 * onStopTrackingTouch sends it with postZoomValue and copies it into minSaturation.
 */
package hik.business.sight.tvisiononline.presentation

import android.view.View
import android.widget.SeekBar
import app.log.Logger

class ZoomSeekBarListener(private val fragment: OnlineFragment) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        fragment.onlineBinding.textSeventh.visibility = View.VISIBLE
        // Progress is offset by 10 and shown as a factor with one decimal, e.g. 15 -> "1.5x"
        var data = (progress + 10).toString()
        when {
            data.length > 2 -> {
                // Three digits: progress 95 gives 105 and the label "10.5x".
                data = java.lang.String.valueOf(data[0]) + data[1] + '.' +
                            data[2] + 'x'
                fragment.onlineBinding.textSeventh.text = data
                Logger.info("OnlineFragment", "The current display value: $data")
            }
            else -> {
                // Two digits: progress 0 gives 10 and the label "1.0x".
                data =
                    java.lang.String.valueOf(data[0]) + '.' + data[1] + 'x'
                fragment.onlineBinding.textSeventh.text = data
                Logger.info("OnlineFragment", "The current display value: $data")
            }
        }
        // Stored on every change, including changes not made by the user, so the stop handler
        // sends the latest value.
        fragment.onlineViewModel.maxSaturation = progress
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        fragment.onlineBinding.textSeventh.visibility = View.VISIBLE
        // Keeps the progress at touch start in brightnessStep; the !! throws if seekBar is null.
        fragment.onlineViewModel.brightnessStep = seekBar?.progress!!
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        fragment.onlineBinding.textSeventh.postDelayed({
            // Skips hiding the label if the fragment was detached during the one-second delay.
            if (fragment.isAdded)
                fragment.onlineBinding.textSeventh.visibility = View.GONE
        }, 1000)
        fragment.onlineViewModel.postZoomValue(fragment.onlineViewModel.maxSaturation)
        fragment.onlineViewModel.minSaturation = fragment.onlineViewModel.maxSaturation
    }
}
