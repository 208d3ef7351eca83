/*
 * Checks that BindingViewHolder exposes a binding's root as itemView and that an ObservableField
 * change reaches the bound TextView. LabelBinding mimics generated code: mapBindings finds views
 * by their tags, and executeBindings registers the field as local field 0 and sets the text.
 * onFieldChange marks the binding dirty, so a change waits for the next bind.
 */
package app.viewholder

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BindingViewHolderTest {
  /** Written like a generated binding: the root is "layout/label_0", its TextView "binding_1", text is field 0. */
  private class LabelBinding(root: View, private val text: ObservableField<String>) :
    ViewDataBinding(null as DataBindingComponent?, root, 1) {
    /**
     * Two slots are mapped: by their tags, slot 0 is the root and slot 1 is the TextView.
     */
    private val views = mapBindings(null, root, 2, null, null)
    /**
     * Starts at 1, so hasPendingBindings is true until the first executeBindings.
     */
    private var dirty = 1L
    /**
     * This tag is what DataBindingUtil.getBinding reads back from the root.
     */
    init { setRootTag(root) }
    override fun invalidateAll() { dirty = 1L; requestRebind() }
    override fun hasPendingBindings() = dirty != 0L
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean { dirty = 1L; return true }
    override fun executeBindings() {
      dirty = 0L
      updateRegistration(0, text)
      TextViewBindingAdapter.setText(views[1] as TextView, text.get())
    }
  }

  @Test fun observableChangeReachesTheBoundView() {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val root = FrameLayout(activity).apply { tag = "layout/label_0" }
    val label = TextView(activity).apply { tag = "binding_1" }
    root.addView(label)
    val text = ObservableField("first")
    val holder = BindingViewHolder(LabelBinding(root, text))
    assertSame(root, holder.itemView)
    assertSame(holder.getBinding(), DataBindingUtil.getBinding<ViewDataBinding>(root))
    assertEquals("first", label.text.toString())

    text.set("second")
    assertTrue(holder.getBinding().hasPendingBindings())
    // Off screen nothing rebinds on its own, so the old text stays until executePendingBindings.
    assertEquals("first", label.text.toString())
    holder.getBinding().executePendingBindings()
    assertEquals("second", label.text.toString())

    // on screen, a change is bound by the main looper without being asked
    activity.setContentView(root)
    text.set("third")
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals("third", label.text.toString())
  }
}
