/*
 * Dialog fragment built on dialog_title_with_two_button, configured through chained setters that
 * only store values. onCreate applies the width and the outside-touch setting, and onViewCreated
 * copies everything else onto the binding, so every setter must run before the dialog is shown.
 * The left listener belongs to the primary button and the right listener to the secondary one.
 */
package hik.common.sight.uicommon.widget

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import hik.common.sight.businesscommon.utils.getDp
import hik.common.sight.uicommon.R
import hik.common.sight.uicommon.binding.AlertDialogBinding

/**
 * Alert with an optional icon, a title, a content text and two buttons: the primary one on the
 * left, the secondary one on the right. The setters chain and are read when the view is created;
 * a click calls its listener, then the dialog closes.
 */
class CommonAlertDialog : BaseDialog<AlertDialogBinding>() {

    private var title: String? = null
    private var content: String? = null
    private var primaryText: String? = null
    private var secondaryText: String? = null
    /**
     * 0 means no icon; the icon view keeps its layout visibility unless a non-zero resource is
     * given.
     */
    private var iconRes = 0
    /**
     * Null keeps the layout's own gravity and text size.
     */
    private var contentGravity: Int? = null
    private var contentTextSize: Float? = null
    private var titleVisibility = View.VISIBLE
    private var primaryVisible = true
    private var buttonBackground = 0
    private var vertical = false
    private var cancelableOnTouchOutside = false
    private var leftClickListener: ((CommonAlertDialog) -> Unit)? = null
    private var rightClickListener: ((CommonAlertDialog) -> Unit)? = null

    override fun getLayoutId2(): Int = R.layout.dialog_title_with_two_button

    fun setTitle(title: String) = apply { this.title = title }

    fun setContent(content: String) = apply { this.content = content }

    fun setPrimaryText(text: String) = apply { primaryText = text }

    fun setSecondaryText(text: String) = apply { secondaryText = text }

    fun setIconResource(resId: Int) = apply { iconRes = resId }

    fun setContentGravity(gravity: Int) = apply { contentGravity = gravity }

    fun setContentTextSize(sizeSp: Float) = apply { contentTextSize = sizeSp }

    fun setTitleVisibility(visibility: Int) = apply { titleVisibility = visibility }

    fun setPrimaryButtonGone() = apply { primaryVisible = false }

    /** Background drawable of the secondary button. */
    fun setButtonBackground(resId: Int) = apply { buttonBackground = resId }

    /** Stacks the buttons, the secondary one on top. */
    fun setVertical(vertical: Boolean) = apply { this.vertical = vertical }

    fun setCancelableOnTouchOutside(cancelable: Boolean) = apply { cancelableOnTouchOutside = cancelable }

    fun setLeftClickListener(listener: (CommonAlertDialog) -> Unit) = apply { leftClickListener = listener }

    fun setRightClickListener(listener: (CommonAlertDialog) -> Unit) = apply { rightClickListener = listener }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fixed width of 280 dp converted by getDp, with the height following the content.
        setSize(getDp(280), ViewGroup.LayoutParams.WRAP_CONTENT)
        // Read here rather than at the setter, so setCancelableOnTouchOutside only takes effect if
        // it is called before onCreate.
        setCancelOnTouchOutside(cancelableOnTouchOutside)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            if (iconRes != 0) {
                icon.setImageResource(iconRes)
                icon.visibility = View.VISIBLE
            }
            this.title.visibility = titleVisibility
            // A null title or content is written too, which leaves that text empty.
            this.title.text = this@CommonAlertDialog.title
            this.content.text = this@CommonAlertDialog.content
            contentGravity?.let { this.content.gravity = it }
            // textSize is in sp, matching the setter's sizeSp argument; for example, 14f gives 14
            // sp.
            contentTextSize?.let { this.content.textSize = it }
            primaryText?.let { primaryButton.text = it }
            secondaryText?.let { secondaryButton.text = it }
            if (!primaryVisible) {
                primaryButton.visibility = View.GONE
                // The divider only separates the two buttons, so it is hidden along with the
                // primary one.
                buttonDivider.visibility = View.GONE
            }
            if (buttonBackground != 0) secondaryButton.setBackgroundResource(buttonBackground)
            if (vertical) {
                buttonLayout.orientation = LinearLayout.VERTICAL
                buttonDivider.visibility = View.GONE
                // Removing the secondary button and re-adding it at index 0 moves it above the
                // primary one in the now vertical layout.
                buttonLayout.removeView(secondaryButton)
                buttonLayout.addView(secondaryButton, 0)
                listOf(primaryButton, secondaryButton).forEach {
                    // The new params give each button the full width and its own height, replacing
                    // whatever params, weights included, the horizontal row used.
                    it.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                }
            }
            // The listener runs before dismiss, so it can still work with the dialog it is given.
            primaryButton.setOnClickListener { leftClickListener?.invoke(this@CommonAlertDialog); dismiss() }
            secondaryButton.setOnClickListener { rightClickListener?.invoke(this@CommonAlertDialog); dismiss() }
        }
    }
}
