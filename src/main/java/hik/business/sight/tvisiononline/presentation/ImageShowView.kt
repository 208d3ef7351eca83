/*
 * A FrameLayout that shows one option panel (pseudo-color choices, fusion choices, or both)
 * inflated from a layout resource. setupLayout inflates the layout and removes each option whose
 * matching value is missing from pseudoSupportList or fuseSupportList. It then marks the option at
 * selectedIndex as selected and adds click handlers that keep at most one option selected. Clicks
 * are reported through the listener given to setSelectListener. The support lists are read only
 * inside setupLayout, so they must be assigned first. The listener is read at click time, so it
 * can be set before or after. Each setupLayout call replaces the previously shown panel.
 */
package hik.business.sight.tvisiononline.presentation

import hik.business.sight.tvisiononline.R
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import hik.business.sight.tvisiononline.data.online.FusionType
import hik.business.sight.tvisiononline.data.online.PseudoColor

class ImageShowView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Read only while setupLayout prunes a pseudo-color panel. If it is left empty, every
     * pseudo-color option is removed.
     */
    var pseudoSupportList: List<PseudoColor> = emptyList<PseudoColor>()
    var fuseSupportList: List<FusionType> = emptyList<FusionType>()
    /**
     * Called with the option's position among the remaining options and whether that option was
     * already selected before the click.
     */
    private var selectListener: ((index: Int, select: Boolean) -> Unit)? = null
    /**
     * Set to the container of the last inflated layout that had one. If a later layout lacks
     * R.id.container, this keeps the earlier value.
     */
    var containerViewGroup: ViewGroup? = null
        private set

    init {
        isFocusable = false
        background = ColorDrawable(Color.TRANSPARENT)
    }

    /**
     * Expects every child of container to be a ViewGroup whose first child is the selectable
     * image. Any other kind of child makes the cast throw.
     */
    private fun clearSelection(container: ViewGroup) {
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i) as ViewGroup
            val img = child.getChildAt(0)
            img.isSelected = false
        }
    }

    /**
     * Inflates the given layout, removes the options the device does not support
     * and wires up single selection on the remaining ones.
     */
    fun setupLayout(layoutId: Int, selectedIndex: Int): ImageShowView {
        // Inflated without a parent, so the layout root's own layout_ attributes are not applied
        // here.
        val view = LayoutInflater.from(context).inflate(layoutId, null)
        val viewGroup = view.findViewById<ViewGroup>(R.id.container)
        viewGroup?.apply {
            // Only these three layouts prune options. Any other layout keeps all of its children.
            if (layoutId == R.layout.pseudo_color_panel) {
                val whiteHot: View = view.findViewById(R.id.whiteHot)
                if (!pseudoSupportList.contains(PseudoColor.HotWhite)) {
                    this.removeView(whiteHot)
                }

                val blackHot: View = view.findViewById(R.id.blackHot)
                if (!pseudoSupportList.contains(PseudoColor.HotBlack)) {
                    this.removeView(blackHot)
                }

                val combined: View = view.findViewById(R.id.combined)
                // The combined option stays if either Fuse1 or FuseOld is supported. Red-hot below
                // works the same way with HotRed and HotRedOld.
                if (!pseudoSupportList.contains(PseudoColor.Fuse1)
                    && !pseudoSupportList.contains(PseudoColor.FuseOld)
                ) {
                    this.removeView(combined)
                }

                val redHot: View = view.findViewById(R.id.redHot)
                if (!pseudoSupportList.contains(PseudoColor.HotRed)
                    && !pseudoSupportList.contains(PseudoColor.HotRedOld)
                ) {
                    this.removeView(redHot)
                }

                val watchBird: View = view.findViewById(R.id.watchBird)
                if (!pseudoSupportList.contains(PseudoColor.Birdwatch)) {
                    this.removeView(watchBird)
                }
            } else if (layoutId == R.layout.fusion_panel) {
                val thermalImaging: View = view.findViewById(R.id.thermalImaging)
                if (!fuseSupportList.contains(FusionType.ThermalImaging)) {
                    this.removeView(thermalImaging)
                }

                val visible: View = view.findViewById(R.id.visibleLight)
                if (!fuseSupportList.contains(FusionType.VisibleLight)) {
                    this.removeView(visible)
                }

                val fuseBlackWhite: View = view.findViewById(R.id.fuseBlackWhite)
                if (!fuseSupportList.contains(FusionType.FuseBlackWhite)) {
                    this.removeView(fuseBlackWhite)
                }

                // The ids differ from the enum names: jungle maps to Meadow, snow to Snowfield and
                // sea to Ocean.
                val meadow: View = view.findViewById(R.id.jungle)
                if (!fuseSupportList.contains(FusionType.Meadow)) {
                    this.removeView(meadow)
                }

                val desert: View = view.findViewById(R.id.desert)
                if (!fuseSupportList.contains(FusionType.Desert)) {
                    this.removeView(desert)
                }

                val snowfield: View = view.findViewById(R.id.snow)
                if (!fuseSupportList.contains(FusionType.Snowfield)) {
                    this.removeView(snowfield)
                }

                val ocean: View = view.findViewById(R.id.sea)
                if (!fuseSupportList.contains(FusionType.Ocean)) {
                    this.removeView(ocean)
                }

                val city: View = view.findViewById(R.id.city)
                if (!fuseSupportList.contains(FusionType.City)) {
                    this.removeView(city)
                }
            } else if (layoutId == R.layout.pseudo_color_fusion_panel) {
                val whiteHot: View = view.findViewById(R.id.whiteHot)
                if (!pseudoSupportList.contains(PseudoColor.HotWhite)) {
                    this.removeView(whiteHot)
                }

                val blackHot: View = view.findViewById(R.id.blackHot)
                if (!pseudoSupportList.contains(PseudoColor.HotBlack)) {
                    this.removeView(blackHot)
                }

                val combined: View = view.findViewById(R.id.combined)
                if (!pseudoSupportList.contains(PseudoColor.Fuse1)
                    && !pseudoSupportList.contains(PseudoColor.FuseOld)
                ) {
                    this.removeView(combined)
                }

                val redHot: View = view.findViewById(R.id.redHot)
                if (!pseudoSupportList.contains(PseudoColor.HotRed)
                    && !pseudoSupportList.contains(PseudoColor.HotRedOld)
                ) {
                    this.removeView(redHot)
                }

                val watchBird: View = view.findViewById(R.id.watchBird)
                if (!pseudoSupportList.contains(PseudoColor.Birdwatch)) {
                    this.removeView(watchBird)
                }

                // 融合
                val thermalImaging: View = view.findViewById(R.id.thermalImaging)
                if (!fuseSupportList.contains(FusionType.ThermalImaging)) {
                    this.removeView(thermalImaging)
                }

                val visible: View = view.findViewById(R.id.visibleLight)
                if (!fuseSupportList.contains(FusionType.VisibleLight)) {
                    this.removeView(visible)
                }

                val fuseBlackWhite: View = view.findViewById(R.id.fuseBlackWhite)
                if (!fuseSupportList.contains(FusionType.FuseBlackWhite)) {
                    this.removeView(fuseBlackWhite)
                }

                val meadow: View = view.findViewById(R.id.jungle)
                if (!fuseSupportList.contains(FusionType.Meadow)) {
                    this.removeView(meadow)
                }

                val desert: View = view.findViewById(R.id.desert)
                if (!fuseSupportList.contains(FusionType.Desert)) {
                    this.removeView(desert)
                }

                val snowfield: View = view.findViewById(R.id.snow)
                if (!fuseSupportList.contains(FusionType.Snowfield)) {
                    this.removeView(snowfield)
                }

                val ocean: View = view.findViewById(R.id.sea)
                if (!fuseSupportList.contains(FusionType.Ocean)) {
                    this.removeView(ocean)
                }

                val city: View = view.findViewById(R.id.city)
                if (!fuseSupportList.contains(FusionType.City)) {
                    this.removeView(city)
                }
            }

            // Positions are counted after pruning, so selectedIndex and the listener index refer
            // to the remaining options only. For example, if the first option was removed, the
            // former second option is index 0.
            for (i in 0 until this.childCount) {
                val child = this.getChildAt(i) as ViewGroup
                val img = child.getChildAt(0)
                // An out-of-range selectedIndex, such as -1, leaves no option selected.
                img.isSelected = i == selectedIndex

                img.setOnClickListener {
                    // Tapping an unselected option clears the others, selects it and reports (i,
                    // false). Tapping the selected one changes nothing and reports (i, true).
                    if (!img.isSelected) {
                        clearSelection(this)
                        img.isSelected = true
                        selectListener?.invoke(i, false)
                    } else {
                        selectListener?.invoke(i, true)
                    }
                }
            }

            containerViewGroup = this
        }

        // Drops any previously shown panel before adding the pruned one, so repeated calls do not
        // stack panels.
        removeAllViews()
        addView(view)
        return this
    }

    /**
     * Returns this so it can be chained with setupLayout.
     */
    fun setSelectListener(listener: (index: Int, select: Boolean) -> Unit): ImageShowView {
        selectListener = listener
        return this
    }
}
