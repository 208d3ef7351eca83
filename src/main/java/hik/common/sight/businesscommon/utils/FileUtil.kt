/*
 * Launches the system gallery, camera and file picker from an Activity or Fragment, and reads a
 * video's length in seconds. The camera helpers create a uniquely named file in the app's external
 * pictures folder and wrap it in a Uri through getCameraIntent. They start the capture and return
 * the path at once, so the caller must keep that path until the result arrives. Every launch
 * reports back through onActivityResult under the given requestCode.
 */
package hik.common.sight.businesscommon.utils

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.log.Logger
import java.io.File
import java.util.UUID

/**
 * 打开系统相册
 */
fun Fragment.openGallery(requestCode: Int) {
    //图库又名图片库，设备用来存放图片的程序或文件夹
    // Intent：意图，动作的完整表达方式
    val pickIntent = Intent(Intent.ACTION_PICK).apply {
        // Picking from the external image store with an image MIME pattern limits the picker to
        // pictures.
        setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
    }
    startActivityForResult(pickIntent, requestCode)
}

/**
 * 打开系统相机
 *
 * @return 拍照图片的存放路径
 */
fun Activity.takePhoto(requestCode: Int): String {
    //uuid区别每一张图片
    val uuid = UUID.randomUUID().toString()
    // The random UUID prefix gives each capture its own file, for example "<uuid>_upload.png", so
    // earlier shots are not overwritten.
    val tempFile = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), uuid + "_upload.png")

    val intent = getCameraIntent(tempFile, MediaStore.ACTION_IMAGE_CAPTURE)
    startActivityForResult(intent, requestCode)

    // The path is returned before the camera runs, and the file holds the image only after the
    // camera app has written it.
    return tempFile.absolutePath
}

/**
 * 打开系统相机
 *
 * @return 拍照图片的存放路径
 */
fun Fragment.takePhoto(requestCode: Int): String {
    val uuid = UUID.randomUUID().toString()
    //图片存放路径
    val tempFile = File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), uuid + "_upload.png")
    val activity = requireActivity()

    // The Uri is built through the host Activity, because getCameraIntent is an Activity
    // extension, while the result is delivered to this Fragment.
    val intent = activity.getCameraIntent(tempFile, MediaStore.ACTION_IMAGE_CAPTURE)
    startActivityForResult(intent, requestCode)

    return tempFile.absolutePath
}

/**
 * 获取系统相机的Intent
 */
fun Activity.getCameraIntent(tempFile: File, action: String): Intent {
    val intent = Intent(action)
    when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        true -> {
            // 针对Android7.0，需要通过FileProvider封装过的路径，提供给外部调用
            val uri = FileProvider.getUriForFile(this, "${packageName}", tempFile)
            intent.apply {
                // Assigning flags replaces any flags already set and grants the receiving app read
                // access to the content Uri.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                putExtra(MediaStore.EXTRA_OUTPUT, uri)
            }
        }

        else -> {
            // Below Android 7.0 a plain file Uri is put into the intent directly.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile))
        }
    }
    return intent
}

/**
 * 选择文件
 */
fun Activity.chooseFile(type: FileType, requestCode: Int) {
    val intent = Intent(Intent.ACTION_GET_CONTENT)
    // OPENABLE limits results to items that can be opened as a stream, and the chooser lets the
    // user pick the handling app.
    intent.addCategory(Intent.CATEGORY_OPENABLE)
    intent.type = type.typeName
    startActivityForResult(Intent.createChooser(intent, "chooseFile"), requestCode)
}

/**
 * 选择文件
 */
fun Fragment.chooseFile(type: FileType, requestCode: Int) {
    val intent = Intent(Intent.ACTION_GET_CONTENT)
    intent.addCategory(Intent.CATEGORY_OPENABLE)
    intent.type = type.typeName
    startActivityForResult(Intent.createChooser(intent, "chooseFile"), requestCode)
}

/**
 * 获取时长.以单位秒（s）
 */
fun getVideoPlayTime(videoFile: File): Int? {
    val retriever = MediaMetadataRetriever()
    var time: Int? = null
    // A missing file skips extraction and returns null, and any exception is only logged, which
    // also leaves null.
    if (videoFile.exists()) {
        try {
            retriever.setDataSource(videoFile.absolutePath)
            //获得视频时长
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            if (duration != null) {
                Logger.i("getVideoPlayTime", "METADATA_KEY_DURATION $duration")
                // The duration arrives as millisecond text and is truncated by integer division;
                // for example "125430" gives 125.
                time = duration.toInt() / 1000
            }
        } catch (e: Exception) {
            Logger.i("getVideoPlayTime", e.toString())
        } finally {
            retriever.release()
        }
    }
    return time
}
