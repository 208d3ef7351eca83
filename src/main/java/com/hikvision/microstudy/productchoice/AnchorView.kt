/*
 * Compound view that inflates view_anchor into itself when it is built and keeps its title and
 * info text views for the setters to fill.
 */
package com.hikvision.microstudy.productchoice

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.hikvision.microstudy.R
import com.hikvision.microstudy.bean.product.ProductsDetailBean

class AnchorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)  : LinearLayout(context, attrs, defStyleAttr){

    /**
     * A caller must assign this before setLayoutVisible or setChild, which both apply the same
     * visibility to it; while it is null, their !! throws.
     */
    var mLayout: ConstraintLayout? = null

    var textInfo: TextView? = null

    var textTitle: TextView? = null
    var mContext: Context? = null
    var prodataList: List<ProductsDetailBean> = ArrayList()

    init {
        initViews(context)
    }

    fun setProList(dataList: List<ProductsDetailBean>) {
        // Keeps a copy, so later edits to the caller's list do not change it.
        prodataList = dataList.toMutableList()
    }

    fun setLayoutVisible(visible: Boolean) {
        mLayout!!.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTitleTxt(txt: String?) {
        textTitle!!.text = txt
    }

    fun setInfoTxt(txt: String?) {
        textInfo!!.text = txt
    }

    fun setChild(visible: Boolean) {
        mLayout!!.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun initViews(context: Context) {
        mContext = context
        // With attachToRoot set to true, the layout becomes a child of this view and v is this
        // view, so the lookups below search it.
        val v: View = LayoutInflater.from(context).inflate(R.layout.view_anchor, this, true)
        textInfo = v.findViewById (R.id.textInfo)
        textTitle = v.findViewById (R.id.textTitle)
    }
}
