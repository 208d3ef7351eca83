/*
 * Stacks four submenu panels in one FrameLayout (brightness slider, contrast slider, pseudo-color
 * pager and zoom-multiple selector), each tagged with its FirstMenuType so that showMenu and
 * setPseudo can find and toggle them. Slider values are cached in fields, pushed into the seek bar
 * when its panel opens, and reported to listeners only when the user releases the thumb.
 * Pseudo-color selection flows from the pager's page callback, or from the adapter's click
 * callback through PseudoColorPageSelector, into each PseudoBean's selected flag and on to the
 * listener. The pager and its list exist only outside edit mode, so the methods that touch them
 * need a running app.
 */
package com.dalsabex.viewer.preview.menu.secondMenu

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalsabex.library.ext.getViewTag
import com.dalsabex.library.ext.setViewTag
import com.dalsabex.viewer.binding.SeekBarPanelBinding
import com.dalsabex.viewer.preview.menu.firstMenu.FirstMenuType
import com.dalsabex.viewer.widget.MultipleZoomView
import com.dalsabex.viewercommon.resource.model.PseudoBean
import com.dalsabex.viewercommon.usb.adapter.UsbViewerModule
import com.dalsabex.viewercommon.provider.UsbModuleItems
import hik.common.sight.uicommon.sightRotate

/**
 * Description: <二级菜单视图>
 */
class SecondMenuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 亮度值
     */
    private var brightness = 50

    /**
     * 对比度值
     */
    private var contrast = 50

    /**
     * 当前选中伪彩项索引
     */
    private var selectedPseudoColorIndex = 0

    /**
     * Both bindings are assigned in init and never cleared, so the null checks below only guard
     * the declared type.
     */
    private var brightnessBinding: SeekBarPanelBinding? = null
    private var contrastBinding: SeekBarPanelBinding? = null
    private lateinit var pseudoColorList: ViewPager2
    private lateinit var electronZoomContainer: MultipleZoomView
    /**
     * These stay null until the matching setter runs; slider changes made before that update only
     * the cached value.
     */
    private var brightnessListener: ((Int) -> Unit)? = null
    private var contrastListener: ((Int) -> Unit)? = null
    private var pseudoColorSelectedListener: ((PseudoBean) -> Unit)? = null
    /**
     * This list is shared by the adapter and PseudoColorPageSelector, and each item's selected
     * flag is what marks the highlighted color.
     */
    private lateinit var pseudoColors: List<PseudoBean>
    private lateinit var pseudoColorListAdapter: PseudoColorMenuAdapter
    /**
     * Kept in a field so that setPseudo can detach it while restoring the selection and attach it
     * again afterwards.
     */
    private lateinit var onPageChangeCallback: ViewPager2.OnPageChangeCallback

    init {
        // 清除已有的子视图
        removeAllViews()

        // Runs on thumb release: the value is cached first so a later showMenu restores what the
        // user left, then it is forwarded.
        brightnessBinding = createSlider(FirstMenuType.BRIGHTNESS) { value ->
            brightness = value
            brightnessListener?.invoke(value)
        }

        contrastBinding = createSlider(FirstMenuType.CONTRAST) { value ->
            contrast = value
            contrastListener?.invoke(value)
        }

        setupPseudoColorList()

        setupElectronZoom()
    }

    /**
     * The number is written at once, but the cursor container is made visible inside a posted
     * runnable, so it appears only after the seek bar's pending layout pass.
     */
    private fun updateCursorText(binding: SeekBarPanelBinding) {
        val seekBar = binding.seekBar
        val value = seekBar.progress
        binding.durationText.text = value.toString()
        seekBar.post {
            val drawableWidth = seekBar.progressDrawable.bounds.width()
            val thumbWidth = seekBar.thumb.bounds.width()
            val width = seekBar.width


            val log = "updateCursorTextAndX: $width $drawableWidth $thumbWidth "
            binding.container.visibility = View.VISIBLE
        }
    }

    /**
     * Any earlier pending fade is cancelled first, so repeated calls never queue more than one;
     * the runnable is stored in the container's view tag so stopCursorAnimation can find and
     * remove it.
     */
    private fun startCursorAnimation(binding: SeekBarPanelBinding) {
        stopCursorAnimation(binding)
        val runnable = Runnable {
            CursorFadeAnimator(binding.container).start()
        }
        //延迟0.8秒后执行动画隐藏游标
        binding.container.setViewTag(runnable)
        binding.seekBar.postDelayed(runnable, 800)
    }

    /**
     * If the tag holds anything other than a Runnable, nothing is removed from the queue, but any
     * running animation is still cleared.
     */
    private fun stopCursorAnimation(binding: SeekBarPanelBinding) {
        val runnable = binding.container.getViewTag()
        if (runnable is Runnable) {
            binding.seekBar.removeCallbacks(runnable)
        }
        binding.container.clearAnimation()
    }

    /**
     * Each panel is inflated without attaching, then added explicitly and hidden, tagged with its
     * menu type for the lookups in showMenu and setPseudo.
     */
    private fun createSlider(
        menuType: FirstMenuType, listener: ((Int) -> Unit)?
    ): SeekBarPanelBinding {
        val binding = SeekBarPanelBinding.inflate(LayoutInflater.from(context), this, false)
        binding.root.tag = menuType
        binding.root.visibility = GONE
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Progress set from code, such as in showMenu, returns here, so only user drags
                // refresh the cursor text.
                if (!fromUser) return
                if (seekBar != null) {
                    val current = seekBar.progress
                    updateCursorText(binding)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // 拖动时停止游标动画
                stopCursorAnimation(binding)
            }

            // The cursor starts its delayed fade, and the listener receives the final progress
            // only at this point, not on every step of the drag.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // 拖动结束后启动动画渐隐效果
                startCursorAnimation(binding)
                if (seekBar != null) {
                    val current = seekBar.progress
                    listener?.invoke(current)
                }
            }
        })
        addView(binding.root)
        return binding
    }

    private fun dpToPx(dp: Int): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5.
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    private fun setupElectronZoom() {
        electronZoomContainer = MultipleZoomView(context).apply {
            tag = FirstMenuType.ELECTRON_ZOOM
            visibility = GONE
        }
        addView(
            electronZoomContainer,
            LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
            )
        )
    }

    private fun setupPseudoColorList() {
        // 编辑模式下不创建伪彩列表
        if (isInEditMode) return

        val module = UsbViewerModule()
        pseudoColors = UsbModuleItems.extractItems(module)
        pseudoColorList = ViewPager2(context).apply {
            // 1. 关闭子视图裁剪
            clipChildren = false
            clipToPadding = false
            // 2. 预加载设定
            offscreenPageLimit = 20
            // 3. 计算并设置 Padding，确保第一个和最后一个能居中
            val screenWidth = getScreenWidth()
            val itemWidth = dpToPx(88)
            // Half of the width left over beside one item goes on each side, so page 0 and the
            // last page can sit centered: (1080 - 264) shr 1 = 408 on a 1080 px screen at density
            // 3.
            val sidePadding = (screenWidth - itemWidth) shr 1
            val pageSelector = PseudoColorPageSelector(this@apply, this@SecondMenuView)
            pseudoColorListAdapter = PseudoColorMenuAdapter(pseudoColors, pageSelector)
            adapter = pseudoColorListAdapter
            (getChildAt(0) as RecyclerView).apply {
                // 禁用过度滚动阴影
                overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                // 不裁剪 padding 区域
                clipToPadding = false
                // The padding is set on the inner RecyclerView, which this cast expects to be the
                // pager's first child, because padding on the pager itself would not let edge
                // items center.
                setPadding(sidePadding, 0, sidePadding, 0)
            }
            // Exactly one bean is marked selected, and the listener then gets the bean at the new
            // position.
            onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    pseudoColors.forEachIndexed { i, pseudoBean ->
                        pseudoBean.selected.set(i == position)
                    }
                    pseudoColorSelectedListener?.invoke(pseudoColors[position])
                }
            }

            registerOnPageChangeCallback(onPageChangeCallback)
        }
        val pseudoPanelHeight = dpToPx(88)
        val pseudoListParams = LayoutParams(
            LayoutParams.MATCH_PARENT, pseudoPanelHeight
        ).apply {
            // The 88 dp pager sits at the bottom of a 128 dp container.
            gravity = Gravity.BOTTOM
        }

        val pseudoContainer = FrameLayout(context).apply {
            tag = FirstMenuType.PSEUDO_COLOR
            visibility = GONE
            addView(pseudoColorList, pseudoListParams)
        }
        addView(
            pseudoContainer,
            LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(128))
        )
    }

    private fun getScreenWidth(): Int = context.resources.displayMetrics.widthPixels
    /**
     * This only caches the value; the seek bar shows it the next time showMenu opens the
     * brightness panel, and no listener is called.
     */
    fun updateBrightness(value: Int) {
        brightness = value
        val log = "updateBrightness: 恢复 $value"
    }

    fun updateContrast(value: Int) {
        contrast = value
        val log = "updateContrast: 恢复 $value"
    }

    /**
     * Matches by PseudoBean.value in a freshly extracted list; if nothing matches, the previous
     * index is kept, and if several match, the last one wins. The jump is not animated, and it
     * goes through the registered page callback.
     */
    fun updatePseudoColor(value: Int) {
        val log = "updatePseudoColor: 恢复 $value"
        val module = UsbViewerModule()
        val items = UsbModuleItems.extractItems(module)
        items.forEachIndexed { i, pseudoBean ->
            if (pseudoBean.value == value) {
                pseudoBean.selected.set(true)
                selectedPseudoColorIndex = i
            } else {
                pseudoBean.selected.set(false)
            }
        }
        pseudoColorList.setCurrentItem(selectedPseudoColorIndex, false)
    }

    fun setMenuAlpha(alpha: Float) {
        setAlpha(alpha)
        // Zero alpha also removes the view from layout; any other value makes it visible.
        visibility = if (alpha == 0f) View.GONE else View.VISIBLE
    }

    fun hasVisibleChild(): Boolean {
        for (i in 0 until childCount) {
            if (getChildAt(i).visibility == View.VISIBLE) {
                return true
            }
        }
        return false
    }

    fun setOnBrightnessChangedListener(onBrightnessChangedListener: (Int) -> Unit) {
        brightnessListener = onBrightnessChangedListener
    }

    fun setOnContrastChangedListener(onContrastChangedListener: (Int) -> Unit) {
        contrastListener = onContrastChangedListener
    }

    fun setOnMultipleClickListener(listener: (Int) -> Unit) {
        electronZoomContainer.setOnMultipleClickListener(listener)
    }

    fun setOnPseudoColorSelectedListener(onPseudoColorSelectedListener: (PseudoBean) -> Unit) {
        this.pseudoColorSelectedListener = onPseudoColorSelectedListener
    }

    /**
     * Every panel is hidden first; with show false, nothing reappears.
     */
    fun setPseudo(show: Boolean) {
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            childAt.visibility = View.GONE
            // Every child must carry a FirstMenuType tag; a child added without one makes this cast
            // throw.
            val menu = childAt.tag as FirstMenuType
            if (show && menu == FirstMenuType.PSEUDO_COLOR) {
                // The callback is detached so that restoring the stored index does not report a
                // selection to the listener. It is attached again only after setCurrentItem has
                // run in the posted block.
                pseudoColorList.unregisterOnPageChangeCallback(onPageChangeCallback)
                childAt.visibility = View.VISIBLE
                pseudoColorList.post {
                    pseudoColors.forEachIndexed { index, pseudoBean ->
                        pseudoBean.selected.set(index == selectedPseudoColorIndex)
                    }
                    pseudoColorList.setCurrentItem(selectedPseudoColorIndex, false)
                    pseudoColorList.registerOnPageChangeCallback(onPageChangeCallback)
                }
            }
        }
    }

    fun setSelectedMultiple(multipleZoom: MultipleZoomView.ZoomMultiple) {
        electronZoomContainer.setSelectedMultiple(multipleZoom)
    }

    fun setElectronZoomMultiples(
        oneEnable: Boolean, twoEnable: Boolean, fourEnable: Boolean, eightEnable: Boolean
    ) {
        // Each zoom factor is enabled or disabled on its own.
        electronZoomContainer.set1MultipleEnable(oneEnable)
        electronZoomContainer.set2MultipleEnable(twoEnable)
        electronZoomContainer.set4MultipleEnable(fourEnable)
        electronZoomContainer.set8MultipleEnable(eightEnable)
    }

    /**
     * The value i is applied through sightRotate to the slider texts and to the pager item views
     * that are currently laid out. It is also passed to the zoom view's applyColor and to the
     * adapter.
     */
    fun applyTextSize(i: Int) {
        brightnessBinding?.let {
            it.startTimeText.sightRotate(i)
            it.endTimeText.sightRotate(i)
            it.durationText.sightRotate(i)
        }
        contrastBinding?.let {
            it.startTimeText.sightRotate(i)
            it.endTimeText.sightRotate(i)
            it.durationText.sightRotate(i)
        }
        electronZoomContainer.applyColor(i)
        val log = "childCount: ${pseudoColorList.childCount}"
        (pseudoColorList.getChildAt(0) as RecyclerView).let {
            it.clipChildren = false
            val layoutManager = it.layoutManager as LinearLayoutManager
            pseudoColorListAdapter.setRotation2(i.toFloat())
            // findViewByPosition returns null for items that are not attached, so only on-screen
            // pages are rotated here.
            for (j in 0 until pseudoColorListAdapter.itemCount) {
                val findViewByPosition = layoutManager.findViewByPosition(j)
                if (findViewByPosition != null) {
                    findViewByPosition.sightRotate(i)
                }
            }
        }
    }

    /**
     * Tapping the same type twice toggles its panel closed, and every other panel is hidden.
     */
    fun showMenu(type: FirstMenuType) {
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            // Same rule as in setPseudo: every child needs a FirstMenuType tag.
            val menu = childAt.tag as FirstMenuType
            if (menu == type) {
                childAt.visibility =
                    if (childAt.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            } else {
                childAt.visibility = View.GONE
            }
            if (childAt.visibility == VISIBLE && menu == FirstMenuType.BRIGHTNESS) {
                brightnessBinding?.let {
                    // Setting progress from code arrives with fromUser false, so the listener is
                    // not fired. The cached value is shown and then fades after the cursor delay.
                    it.seekBar.progress = brightness
                    updateCursorText(it)
                    startCursorAnimation(it)
                }
            }
            if (childAt.visibility == VISIBLE && menu == FirstMenuType.CONTRAST) {
                contrastBinding?.let {
                    it.seekBar.progress = contrast
                    updateCursorText(it)
                    startCursorAnimation(it)
                }
            }
        }
    }


    /**
     * The adapter calls this with a clicked index. The animated setCurrentItem goes through the
     * page callback, which notifies the listener, and then the flags are set again here for the
     * same index.
     */
    private class PseudoColorPageSelector(
        private val pager: ViewPager2,
        private val view: SecondMenuView
    ) : (Int) -> Unit {
        override fun invoke(index: Int) {
            selectPseudoColor(index)
        }

        private fun selectPseudoColor(index: Int) {
            pager.setCurrentItem(index)
            view.pseudoColors.forEachIndexed { i, pseudoBean ->
                pseudoBean.selected.set(i == index)
            }
        }

    }

    companion object {
        /**
         * JvmStatic exposes this as a real static method to Java callers.
         */
        @JvmStatic
        fun setImageResource(view: ImageView, resource: Int) {
            view.setImageResource(resource)
        }
    }
}
