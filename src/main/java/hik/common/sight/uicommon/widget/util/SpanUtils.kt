package hik.common.sight.uicommon.widget.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import app.log.Logger

// ======================文本样式风格工具方法===================
/**
 * 处理文本字符的样式(SpannableStringBuilder)
 * 注:SpannableString不可添加文本
 *
 * @param color         -> 颜色值
 * @param start         -> 文本字符开始截取的角标
 * @param end           -> 文本字符结束截取的角标
 * @param flags         -> 类型
 * @param underline     -> 显示类型
 * @param clickListener -> 点击的事件回调方法
 * @return 样式处理完的文本字符串->[SpannableStringBuilder]
 */
internal fun String.makeClickableSpan(
    @ColorInt color: Int,
    start: Int,
    end: Int,
    flags: Int = Spanned.SPAN_EXCLUSIVE_INCLUSIVE,
    underline: Boolean = false,
    clickListener: (View) -> Unit
): SpannableStringBuilder {
    val spanner = SpannableStringBuilder()
    spanner.append(this)
    val clickSpan = object : ClickableSpan() {
        // Taps reach this span only when the TextView has LinkMovementMethod set, as
        // applyToTextView does.
        override fun onClick(widget: View) = clickListener.invoke(widget)

        override fun updateDrawState(ds: TextPaint) {
            // The super call applies the link colour and underline first, and both are overwritten
            // next.
            super.updateDrawState(ds)
            ds.color = color
            ds.isUnderlineText = underline
        }
    }

    // setSpan throws when start or end is out of range or reversed. The text is then returned with
    // no span.
    try {
        spanner.setSpan(clickSpan, start, end, flags)
    } catch (e: Exception) {
        val message = "getSpannerString: $e"
    }

    return spanner
}

/**
 * 处理字符字串的样式
 *
 * @param color ->   颜色值
 * @param subString  -> 文本字符串
 * @param flags         -> 类型
 * @param underline     -> 显示模式
 * @param clickListener -> 点击的事件回调方法
 * @return 样式处理完的文本字符串->[SpannableStringBuilder]
 */
@Suppress("SameParameterValue")
internal fun String.makeClickableSubstring(
    @ColorInt color: Int,
    subString: String,
    flags: Int = Spanned.SPAN_EXCLUSIVE_INCLUSIVE,
    underline: Boolean = false,
    clickListener: (View) -> Unit = {}
): SpannableStringBuilder {
    // Only the first occurrence is styled. A missing subString gives start -1, which fails in
    // setSpan and leaves the text unstyled.
    val start = this.indexOf(subString)
    val end = start + subString.length
    Logger.log("StringTool", "start $start end $end")
    return makeClickableSpan(color, start, end, flags, underline, clickListener)
}

/**
 * 针对TextView来处理文本字符的样式
 *
 * @param spanner -> 处理完文本样式的文本字符串->[SpannableStringBuilder]
 */
internal fun TextView.applyToTextView(spanner: SpannableStringBuilder) {
    this.text = spanner
    // Without this movement method, taps are never passed to a ClickableSpan.
    this.movementMethod = LinkMovementMethod.getInstance()
}
