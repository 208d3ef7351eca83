/*
 * Shows the first-level preview menu as a horizontal, snapping RecyclerView and decides what each
 * tap does. updateMenuFlags stores the feature flags and calls buildMenu, which rebuilds the item
 * list, layout manager and FirstMenuListAdapter. This must happen before rotateMenuIcons,
 * setElectronZoomIcon or the setMenuSelected methods, which rely on the adapter and layout manager
 * it installs. Taps change selection on the shared FirstMenuBean objects and report through the
 * second-menu-show listener. Each tap then either opens a panel in the attached SecondMenuView or
 * passes the bean to the item click listener.
 */
package com.dalsabex.viewer.preview.menu.firstMenu

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalsabex.viewer.R
import com.dalsabex.viewer.preview.menu.secondMenu.SecondMenuView
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.uicommon.sightRotate
import kotlin.properties.Delegates

class FirstMenuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private lateinit var firstMenuListAdapter: FirstMenuListAdapter
    private var onMenuItemClickListener: ((FirstMenuBean) -> Unit)? = null
    private var onSecondMenuShowListener: ((FirstMenuBean, Boolean) -> Unit)? = null

    private var secondMenu: SecondMenuView? = null
    private val menuItems = mutableListOf<FirstMenuBean>()
    private val snapHelper = FirstMenuSnapHelper()

    /**
     * Delegates.notNull makes reading these before updateMenuFlags throw IllegalStateException;
     * buildMenu reads measureEnabled and cursorEnabled.
     */
    private var mirrorEnabled: Boolean by Delegates.notNull()
    private var cursorEnabled: Boolean by Delegates.notNull()
    private var visibleEnabled: Boolean by Delegates.notNull()
    private var measureEnabled: Boolean by Delegates.notNull()

    private fun getResString(@StringRes id: Int): String {
        return context.getString(id)
    }

    /**
     * Rebuilds from scratch: views and menuItems are cleared, so each call yields four fixed items,
     * the measure item when measureEnabled, and the reticle item when GlobalState.isLogEnabled is false.
     */
    private fun buildMenu() {
        // Clearing first makes repeated calls replace the menu instead of appending duplicates.
        removeAllViews()
        menuItems.clear()

        // 亮度
        menuItems.add(
            FirstMenuBean(
                R.drawable.viewer_ico_bright,
                getResString(R.string.preview_bright),
                FirstMenuType.BRIGHTNESS
            )
        )

        // 对比度
        menuItems.add(
            FirstMenuBean(
                R.drawable.viewer_ico_contrast,
                getResString(R.string.preview_contrast),
                FirstMenuType.CONTRAST
            )
        )
        // 电子变倍
        menuItems.add(
            FirstMenuBean(
                R.drawable.viewer_ico_zoom,
                getResString(R.string.preview_electron_zoom),
                FirstMenuType.ELECTRON_ZOOM
            )
        )
        // 伪彩
        menuItems.add(
            FirstMenuBean(
                R.drawable.viewer_ico_color,
                getResString(R.string.preview_colour),
                FirstMenuType.PSEUDO_COLOR
            )
        )
        // 测温
        if (measureEnabled) {
            // The measure item is created as dependent, so it toggles on its own without clearing
            // other selections.
            menuItems.add(FirstMenuBean(R.drawable.viewer_ico_distance, getResString(R.string.preview_measure), FirstMenuType.MEASURE, true))
        }
        // 准星
        if (!GlobalState.isLogEnabled) {
            // The reticle item is also dependent and starts selected when cursorEnabled is true.
            menuItems.add(
                FirstMenuBean(
                    R.drawable.viewer_ico_crosshair,
                    getResString(R.string.preview_reticle),
                    FirstMenuType.RETICLE,
                    true,
                    cursorEnabled
                )
            )
        }
        // 自适应工具Helper
        snapHelper.attachToRecyclerView(this)
        val layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        this.layoutManager = layoutManager
        // Tapping a selected item deselects it and reports false. Otherwise a dependent item is
        // simply selected, while a non-dependent one first clears every other non-dependent item,
        // so at most one of those stays selected; either way true is reported. For example, with
        // brightness selected, tapping contrast deselects brightness, selects contrast and reports
        // (contrast, true).
        FirstMenuListAdapter(menuItems) { bean ->
            if (bean.isSelected()) {
                // 点击的是副级显示
                bean.setSelected(false)
                onSecondMenuShowListener?.invoke(bean, false)
            } else {
                // 在指定独立开关列表中
                if (bean.dependent) {
                    // 设置选中
                    bean.setSelected(true)
                } else {
                    // 设置全部非独立图标未选中
                    menuItems.forEach { dataBean ->
                        if (!dataBean.dependent) dataBean.setSelected(false)
                    }
                    bean.setSelected(true)
                }
                onSecondMenuShowListener?.invoke(bean, true)
            }

            // Routing runs after the selection change whichever way it went, so tapping a selected
            // brightness item still calls showMenu(BRIGHTNESS) on the second menu.
            when (bean.type) {
                FirstMenuType.BRIGHTNESS -> {
                    secondMenu?.showMenu(FirstMenuType.BRIGHTNESS)
                }
                FirstMenuType.CONTRAST ->                     secondMenu?.showMenu(FirstMenuType.CONTRAST)
                FirstMenuType.ELECTRON_ZOOM ->
                    secondMenu?.showMenu(FirstMenuType.ELECTRON_ZOOM)
                FirstMenuType.PSEUDO_COLOR ->
                    secondMenu?.showMenu(FirstMenuType.PSEUDO_COLOR)
                // These types open no second-level panel; the bean goes to
                // onMenuItemClickListener, if one is set.
                FirstMenuType.ADJUST ->                      onMenuItemClickListener?.invoke(bean)
                FirstMenuType.MIRROR ->                      onMenuItemClickListener?.invoke(bean)
                FirstMenuType.SHOT_TABLE ->                  onMenuItemClickListener?.invoke(bean)
                FirstMenuType.RETICLE ->                     onMenuItemClickListener?.invoke(bean)
                FirstMenuType.VISIBLE ->                      onMenuItemClickListener?.invoke(bean)
                FirstMenuType.MEASURE ->                      onMenuItemClickListener?.invoke(bean)
                FirstMenuType.NOTHING ->
                    secondMenu?.showMenu(FirstMenuType.NOTHING)
            }
        }.also {
            // Kept in a field so later calls can reach dataList, iconViews and setIconRotation.
            firstMenuListAdapter = it
        }.apply {
            adapter = this
        }
        overScrollMode = RecyclerView.OVER_SCROLL_NEVER
    }

    fun updateMenuFlags(
        mirror: Boolean = false,
        cursor: Boolean = false,
        visible: Boolean = false,
        measure: Boolean = false
    ) {
        mirrorEnabled = mirror
        cursorEnabled = cursor
        visibleEnabled = visible
        measureEnabled = measure
        buildMenu()
    }

    /**
     * 设置菜单栏图标选中状态
     * @param menuResId 需要设置的图标
     * @param selected 图标选中状态
     */
    private fun setItemSelectedById(@DrawableRes menuResId: Int, selected: Boolean) {
        // Matches by icon resource and changes only the first hit; when no item uses that drawable
        // nothing happens.
        val targetBean = firstMenuListAdapter.dataList.firstOrNull { it.resId == menuResId }
        targetBean?.setSelected(selected)
    }

    /**
     * Stores the angle in the adapter for views bound later, then rotates each position now: the
     * attached view from the layout manager, else the view cached on detach. Throws if called
     * before buildMenu has installed the adapter and LinearLayoutManager.
     */
    fun rotateMenuIcons(angle: Int) {
        val lm = layoutManager as LinearLayoutManager
        val adapter = firstMenuListAdapter
        adapter.setIconRotation(angle.toFloat())

        val count = this.adapter?.itemCount!!
        for (i in 0 until count) {
            val itemView = lm.findViewByPosition(i)
            if (itemView != null) {
                itemView.sightRotate(angle)
            } else {
                // When lm.findViewByPosition(i) returns null, falls back to the view the adapter cached on detach,
                // if there is one.
                adapter.iconViews[i]?.sightRotate(angle)
            }
        }
    }

    fun setElectronZoomIcon(multiple: Int) {
        for (bean in menuItems) {
            if (bean.type == FirstMenuType.ELECTRON_ZOOM) {
                // A multiple of 2 or 4 picks a dedicated icon; any other value, 1 included,
                // restores the default zoom icon.
                bean.resId = when (multiple) {
                    2 -> R.drawable.viewer_ico_zoom_8
                    4 -> R.drawable.viewer_ico_zoom_9
                    else -> R.drawable.viewer_ico_zoom
                }
                // Rebinding all rows lets onBindViewHolder load the new resId; only the first
                // electron-zoom item is updated.
                firstMenuListAdapter.notifyDataSetChanged()
                break
            }
        }
    }

    /**
     * 设置一级菜单中对应菜单的状态
     * @param selected 状态
     */
    fun setMenuSelectedAdjust(selected: Boolean) {
        // These setters look items up by drawable, so changing an item's icon in buildMenu needs
        // the matching setter changed too.
        setItemSelectedById(R.drawable.viewer_ico_adjust, selected)
    }

    fun setMenuSelectedDifferentiation(selected: Boolean) {
        setItemSelectedById(R.drawable.viewer_ico_crosshair, selected)
    }

    fun setMenuSelectedMeasure(selected: Boolean) {
        setItemSelectedById(R.drawable.viewer_ico_distance, selected)
    }

    fun setMenuSelectedMirror(selected: Boolean) {
        setItemSelectedById(R.drawable.viewer_ico_switch, selected)
    }

    fun setMenuSelectedVisible(selected: Boolean) {
        setItemSelectedById(R.drawable.viewer_ico_zoom_output, selected)
    }

    fun setMenuSelectedZoom(selected: Boolean) {
        setItemSelectedById(R.drawable.viewer_ico_zoom_menu, selected)
    }

    /**
     * 显示二级菜单监听
     */
    fun setOnB_C_ShowSecondMenuListener(listener: ((FirstMenuBean, Boolean) -> Unit)?) {
        onSecondMenuShowListener = listener
    }

    fun setOnMenuItemClickListener(listener: ((FirstMenuBean) -> Unit)?) {
        onMenuItemClickListener = listener
    }

    /**
     * Without a second menu the brightness, contrast, electron-zoom, pseudo-color and nothing taps
     * only change selection and call the listener.
     */
    fun setSecondMenu(secondMenuView: SecondMenuView) {
        this.secondMenu = secondMenuView
    }
}
