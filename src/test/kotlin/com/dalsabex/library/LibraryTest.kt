/*
 * Runs the shared library under Robolectric. One test starts the library's startup provider,
 * checks that it stores the application context, and round-trips preference values. One checks how
 * the permission contract turns an activity result into a grant result. One checks that bytes
 * which are no image decode to null.
 */
package com.dalsabex.library

import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.test.core.app.ApplicationProvider
import com.dalsabex.library.image.BitmapUtils
import com.dalsabex.library.image.SpUtils
import com.dalsabex.library.permission.RequestPermissionContract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    @Test fun startupProviderSetsAppContextAndPrefsRoundTrip() {
        // Robolectric creates manifest providers on first use, not before the app: acquire the startup one.
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Acquiring a client by authority makes Robolectric create the provider. The !! fails the
        // test if none is registered, and close releases the client at once.
        app.contentResolver.acquireContentProviderClient("com.hikvision.hikmicrosightGoogle.androidx-startup")!!.close()
        // The provider must store the very same application instance, not a copy or another
        // context.
        assertSame(app, AppContextHolder.appContext)
        // A missing string key reads as empty. The stored int 3 wins over the default 1, and a
        // missing boolean reads as false.
        assertEquals("", SpUtils.getString("DEFAULT_CURRENCY"))
        SpUtils.putString("DEFAULT_CURRENCY", "EUR")
        SpUtils.putInt("TempLogWriteTag", 3)
        assertEquals("EUR", SpUtils.getString("DEFAULT_CURRENCY"))
        assertEquals(3, SpUtils.getInt("TempLogWriteTag", 1))
        assertFalse(SpUtils.getBoolean("VIEWER_SHOW_CURSOR_LOCK"))
    }

    @Test fun permissionResultIsDeniedUnlessGranted() {
        val contract = RequestPermissionContract()
        val intent = Intent().putExtra(RequestMultiplePermissions.EXTRA_PERMISSIONS, arrayOf("android.permission.CAMERA"))
            .putExtra(RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // -1 is Activity.RESULT_OK. Result is compared by value, so both the permission name and
        // the grant flag must match.
        assertEquals(RequestPermissionContract.Result("android.permission.CAMERA", true), contract.parseResult(-1, intent))
        // Replacing only the grant array with a denied result turns the same permission into
        // false.
        intent.putExtra(RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertFalse(contract.parseResult(-1, intent).grantResult)
        // A cancelled result (0) with no intent still parses, to not granted, instead of failing.
        assertFalse(contract.parseResult(0, null).grantResult)
    }

    // The platform's own decoder: the legacy one makes a bitmap of any bytes.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun bytesThatAreNoImageDecodeToNull() {
        assertNull(BitmapUtils.decodeBitmap(ByteArray(0)))
    }
}
