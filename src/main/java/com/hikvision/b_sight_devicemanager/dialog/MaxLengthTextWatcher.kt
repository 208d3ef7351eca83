/*
 * Caps an EditText by weighted length, counting each character in the CJK range 4E00 to 9FA5 as
 * two and any other character as one. On each change, onTextChanged walks the text. At the first
 * character that pushes the total past maxLength, it truncates to the characters before that one
 * and puts the cursor back at its old end position, clamped to the new length.
 */
package com.hikvision.b_sight_devicemanager.dialog

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.widget.EditText
import java.util.regex.Pattern

class MaxLengthTextWatcher constructor(
    private val editText: EditText,
    private val maxLength: Int,
) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        //在原有文本中,每个光标位置的前后添加字符时会回调该方法
        //s为之前的字符串，start 开始位置，count 将被替换的字符数，after 增加的字符数
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        //每次输入变化都会回调该方法
        //s 变化后的字符串，start 开始位置，before 减少的字符数，count 增加的字符数
        val editable = editText.text
        val content = editable.toString()
        val strChars = content.toCharArray()
        var selEndIndex = 0
        var totalCount = 0
        for (i in strChars.indices) {
            val char = java.lang.String.valueOf(strChars[i])
            // With maxLength 5, ab followed by two CJK characters sums 1, 2, 4, 6, so the text is
            // cut to its first three characters at index 3.
            totalCount += if (isChineseOnly(char)) 2 else 1
            if (totalCount <= maxLength) {
                continue
            }
            val selStartIndex = Selection.getSelectionEnd(editable) // 获取选中的结束位置
            val subStr = content.substring(0, i)
            // setText re-enters onTextChanged; the shortened text stays within maxLength, so that
            // nested pass changes nothing.
            editText.setText(subStr)
            val newEditable = editText.text
            if (selStartIndex > newEditable.length) {
                selEndIndex = newEditable.length
            } else {
                selEndIndex = selStartIndex
            }
            Selection.setSelection(newEditable, selEndIndex)
            break
        }
    }

    override fun afterTextChanged(s: Editable) {
        //回调，告诉你输入完成之后的结果
    }
    
    fun isChineseOnly(string: String): Boolean {
        val regEx = "^[\\u4e00-\\u9fa5]{0,}$"
        return Pattern.compile(regEx).matcher(string).matches()
    }
}
