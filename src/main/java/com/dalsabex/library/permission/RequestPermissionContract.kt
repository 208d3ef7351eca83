/*
 * Activity-result contract for one runtime permission, built on the system's multi-permission
 * request. createIntent wraps the single name in the permissions array, getSynchronousResult
 * answers at once when the permission is already granted, and parseResult turns the first name and
 * first grant back into a Result.
 */
package com.dalsabex.library.permission

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.core.content.ContextCompat

/**
 * Requests one runtime permission and answers with the permission's name and whether it was granted.
 */
class RequestPermissionContract : ActivityResultContract<String, RequestPermissionContract.Result>() {

    data class Result(val permission: String, val grantResult: Boolean)

    /**
     * Holds the last name passed to createIntent, so parseResult can still name the permission
     * when the result intent is null; one instance only tracks its latest request.
     */
    private var permission: String = ""

    override fun createIntent(context: Context, input: String): Intent {
        permission = input
        return Intent(RequestMultiplePermissions.ACTION_REQUEST_PERMISSIONS)
            .putExtra(RequestMultiplePermissions.EXTRA_PERMISSIONS, arrayOf(input))
    }

    override fun getSynchronousResult(context: Context, input: String): SynchronousResult<Result>? {
        // Already granted: answer at once, without showing the system dialog.
        return if (ContextCompat.checkSelfPermission(context, input) == PackageManager.PERMISSION_GRANTED) {
            SynchronousResult(Result(input, true))
        } else null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result {
        // A cancelled request (no intent or no results) counts as denied.
        val name = intent?.getStringArrayExtra(RequestMultiplePermissions.EXTRA_PERMISSIONS)?.firstOrNull() ?: permission
        val grants = intent?.getIntArrayExtra(RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS)
        // A missing grant array gives null, which never equals PERMISSION_GRANTED, so the result
        // is false.
        return Result(name, grants?.firstOrNull() == PackageManager.PERMISSION_GRANTED)
    }
}
