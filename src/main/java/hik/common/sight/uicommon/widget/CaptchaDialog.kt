/*
 * Shows a slider captcha inside a dialog and passes its outcome to the two callbacks given to
 * setListeners. onCreate inflates the layout, picks a puzzle number and attaches a
 * Captcha.CaptchaListener. A failed attempt shows failure tips and calls the fail callback. A pass
 * shows success tips, calls the access callback and dismisses. Reaching the failure limit
 * dismisses without calling either callback. setListeners must run before the user drags the
 * slider, because both callbacks are dereferenced with !!.
 */
package hik.common.sight.uicommon.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.luozm.captcha.Captcha
import hik.common.sight.uicommon.R
import hik.common.sight.uicommon.binding.CaptchaLayoutBinding
import kotlin.random.Random

class CaptchaDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    private var accessListener: ((String) -> Unit)? = null
    fun setListeners(
        accessListener: ((String) -> Unit),
        failListener: (String) -> Unit
    ) = this.apply {
        this.accessListener = accessListener
        this.failListener = failListener
    }
    private var failListener: ((String) -> Unit)? = null
    private val tag = "PuzzleVerificationDialo"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CaptchaLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Random value from 0 to 99, drawn again each time onCreate runs.
        val num = Random.nextInt(100)
        binding.captchaView.setBitmapByNum(num)
        binding.captchaView.setSeekbarText(context.resources.getString(R.string.uicommon_captcha_slide_hint))
        binding.captchaView.setCaptchaListener(object : Captcha.CaptchaListener {
            override fun onFailed(failCount: Int): String {
                binding.captchaView.setFailTips(context.resources.getString(R.string.uicommon_captcha_fail_tips))
                failListener!!.invoke("")
                return ""
            }

            override fun onAccess(time: Long): String {
                binding.captchaView.setSuccessTips(context.resources.getString(R.string.uicommon_captcha_success_tips))
                accessListener!!.invoke("")
                dismiss()
                return ""
            }

            override fun onMaxFailed(): String {
                dismiss()
                return ""
            }
        })
    }

    private lateinit var binding: CaptchaLayoutBinding
}
