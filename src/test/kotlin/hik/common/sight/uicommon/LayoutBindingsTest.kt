/*
 * Reads the private layoutIdMap of the generated DataBinderMapperImpl by reflection. It inflates
 * every layout id in that map through DataBindingUtil under an AppCompat theme and fails with the
 * layout's resource name if any yields no binding. It also pins the map at 34 entries and checks
 * that WebFormBinding's included status layout sits directly under the binding's root.
 */
package hik.common.sight.uicommon

import android.util.SparseIntArray
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.test.core.app.ApplicationProvider
import hik.common.sight.uicommon.binding.WebFormBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LayoutBindingsTest {

    /** Every layout the uicommon mapper knows inflates into its binding: tags, ids and view types fit. */
    @Test
    fun everyMappedLayoutBinds() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), androidx.appcompat.R.style.Theme_AppCompat_Light)
        val inflater = LayoutInflater.from(context)
        val map = DataBinderMapperImpl::class.java.getDeclaredField("layoutIdMap").apply { isAccessible = true }.get(null) as SparseIntArray
        // Adding or removing a binding layout changes this count, so it must change with it.
        assertEquals(34, map.size())
        for (i in 0 until map.size()) {
            val binding: ViewDataBinding? = DataBindingUtil.inflate(inflater, map.keyAt(i), null, false)
            assertNotNull(context.resources.getResourceEntryName(map.keyAt(i)), binding)
        }
        val web: WebFormBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_privacy_content_en, null, false)
        assertTrue(web.statusBinding.root.parent === web.root)
    }
}
