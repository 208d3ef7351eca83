/*
 * Gives the paths of the app's external cache and files folders, and the free space, in bytes, of
 * the first storage volume. The volume list comes from StorageManager's hidden getVolumePaths
 * method, called by reflection. getPrimaryStoragePath takes the first entry of that list, and
 * getAvailableSpace measures that path with StatFs. A failed lookup or an empty list gives a null
 * path and a space of 0.
 */
package com.dalsabex.library.image

import android.content.Context
import android.os.Build
import android.os.StatFs
import android.os.storage.StorageManager
import java.util.Locale

object StorageUtils {
    @JvmStatic
    fun getExternalCacheDirPath(context: Context): String {
        // Requires mounted external storage: a null folder makes the assertion throw.
        return context.externalCacheDir!!.absolutePath
    }

    @JvmStatic
    fun getExternalFilesDirPath(context: Context): String {
        return context.getExternalFilesDir(null)!!.absolutePath
    }

    @JvmStatic
    private fun getVolumePaths(context: Context): Array<String>? {
        try {
            val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
            val getVolumePathsMethod = StorageManager::class.java.getMethod("getVolumePaths")
            // Any reflection failure, such as the method being absent on the platform, is printed
            // and gives null.
            return getVolumePathsMethod.invoke(storageManager) as Array<String>
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun getAvailableSpace(context: Context): Long {
        //空间以byte为单位
        var availableSpace = 0L;
        getPrimaryStoragePath(context)?.let {
            if (it.isNullOrEmpty().not()) {
                val stat = StatFs(it)
                // From API 18 StatFs reports free bytes directly; older levels multiply the block
                // size by the count of free blocks.
                availableSpace = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    stat.availableBytes
                } else {
                    stat.blockSizeLong * stat.availableBlocksLong
                }
                val kb = 1024f
                val availableSpaceMb = availableSpace * 1.0F / kb / kb
                val pisAvailableSpaceMb = String.format(Locale.CHINA, "%.2f", availableSpaceMb)
                val pisAvailableSpaceGb = String.format(Locale.CHINA, "%.2f", availableSpaceMb / kb)
                val message = "getPISAvailableSpace: $pisAvailableSpaceMb  $pisAvailableSpaceGb"
            } else {
                availableSpace = 0L
            }
        }
        return availableSpace;
    }

    @JvmStatic
    fun getAvailableSize(context: Context): Long = getAvailableSpace(context)

    @JvmStatic
    fun getPrimaryStoragePath(context: Context): String? {
        getVolumePaths(context)?.let {
            if (it.isNullOrEmpty()) {
                return null
            }
            return it.get(0)
        }
        return null
    }


}
