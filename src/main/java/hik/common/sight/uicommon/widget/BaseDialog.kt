/*
 * Gives DialogFragment subclasses a data-bound layout and window settings that can be changed
 * before showing: size, dim level, background, gravity, outside-touch and back-key behavior. The
 * setters only store fields. onCreate fills in a default size for zero values, and onStart applies
 * every setting to the dialog window each time the dialog starts. Subclasses supply the layout id
 * and use the protected binding after onCreateView.
 */
package hik.common.sight.uicommon.widget

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import hik.common.sight.businesscommon.utils.dp
import hik.common.sight.uicommon.R
import app.log.Logger

/**
 * 自定义过的dialog，可以设置一些常用的属性
 */
abstract class BaseDialog<VDB : ViewDataBinding> : DialogFragment() {
    /**
     * Assigned in onCreateView, so reading it earlier throws because it is lateinit.
     */
    protected lateinit var binding: VDB

    // 设置是否点击外面区域关闭dialog
    private var cancelOnTouchOutside = false
    /**
     * Zero means unset and becomes a default in onCreate. The values go straight to setLayout, so
     * pixel sizes and layout constants such as MATCH_PARENT both work.
     */
    private var width = 0
    private var height = 0

    // 黑背景透明度,默认0.6
    private var dimAmount = 0.6f

    // 背景资源
    private var backgroundRes: Int = R.drawable.uicommon_dialog_background

    // 默认展示在中央
    private var gravity = Gravity.CENTER

    // 是否允许点击back 退出
    private var dismissOnBack = true

    /**
     * Layout resource inflated through DataBindingUtil; it must be a data-binding layout whose
     * generated class is VDB.
     */
    abstract fun getLayoutId2(): Int

    fun setDismissOnBack(dismissOnBack: Boolean) {
        this.dismissOnBack = dismissOnBack
    }

    fun setBackgroundRes(backgroundRes: Int) {
        this.backgroundRes = backgroundRes
    }

    fun setCancelOnTouchOutside(cancelOnTouchOutside: Boolean) {
        this.cancelOnTouchOutside = cancelOnTouchOutside
    }

    fun setDimAmount(dimAmount: Float) {
        this.dimAmount = dimAmount
    }

    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    /**
     * Like the other setters, this takes effect at the next onStart; passing 0 for a side before
     * onCreate gives that side its default, for example setSize(MATCH_PARENT, 0) yields full width
     * and 168 dp height.
     */
    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults are set in onCreate only when no size was given through setSize.
        if (width == 0) width = 256.dp
        if (height == 0) height = 168.dp
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutId2(), container, false)
        // Lets LiveData bound in the layout update the views while this fragment is active.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            setCanceledOnTouchOutside(cancelOnTouchOutside)
            window?.apply {
                // 设置弹框宽高
                setLayout(width, height)
            }
            // 背景色
            window?.setBackgroundDrawableResource(backgroundRes)
            window?.apply {
                val params = attributes
                params.dimAmount = dimAmount
                params.gravity = gravity
                attributes = params
            }
            if (!dismissOnBack) {
                // 拦截返回键
                setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // 移除重复的
        manager.beginTransaction().remove(this).commit()
        // show can throw IllegalStateException, for example after the host has saved its state;
        // the exception is logged and the dialog is simply not shown.
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            Logger.e("BaseDialog", "错误 $e")
        }
    }

    /**
     * Same error handling as show, but no earlier instance is removed first.
     */
    override fun showNow(manager: FragmentManager, tag: String?) {
        try {
            super.showNow(manager, tag)
        } catch (e: IllegalStateException) {
            Logger.e("BaseDialog", "错误 $e")
        }
    }

    companion object
}
