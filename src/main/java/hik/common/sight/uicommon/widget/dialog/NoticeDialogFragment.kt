/*
 * Shows a full-screen, non-cancelable dialog from the PlaybackInfoBinding layout and passes two
 * taps to the callbacks given at construction: container calls the skip callback and titleText the
 * know callback. Neither tap dismisses the dialog, and both callbacks do nothing by default, so
 * closing is left to the callbacks or the host.
 */
package hik.common.sight.uicommon.widget.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import hik.common.sight.uicommon.ThemeIds
import hik.common.sight.uicommon.binding.PlaybackInfoBinding

/**
 * 功能：特殊说明操作框
 */

class NoticeDialogFragment(private val onKnowClickListener: () -> Unit = {},
                         private val onSkipClickListener: () -> Unit = {}
) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before DialogFragment builds its dialog, which happens after
        // onCreate, so the theme is set here.
        setStyle(STYLE_NORMAL, ThemeIds.THEME_RES_ID)
        // Restored after a rotation or process death, it was made without its callbacks: it
        // closes, and the host shows its guide again while the guide is unseen.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val binding = PlaybackInfoBinding.inflate(inflater, container, false)
        binding.container.setOnClickListener { view -> handleSkipClick(view) }
        binding.titleText.setOnClickListener { view -> handleKnowClick(view) }
        // Back presses and taps outside do not close it, so only the callbacks or the host can.
        setCancelable(false)
        return binding.root
    }

    private fun handleSkipClick(view: View) {
        onSkipClickListener()
    }

    private fun handleKnowClick(view: View) {
        onKnowClickListener()
    }

    override fun onStart() {
        super.onStart()
        val dialog = this.dialog
        // Sizing is done in onStart, after the dialog and its window exist; a transparent
        // background and MATCH_PARENT size let the layout fill the whole screen.
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val attributes = it.attributes
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = attributes
        }
    }
}
