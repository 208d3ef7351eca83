/*
 * Firmware download callbacks that log each event with the task id. Only completion acts, by
 * calling retryDownload on the firmware update view model.
 */
package com.hikvision.hikmicrosight

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import app.log.Logger

internal class FirmwareDownloadListener(private val activity: MainActivity) : FileDownloadListener() {
    override fun completed(task: BaseDownloadTask?) {
        // task may be null, in which case the id logs as null; retryDownload runs either way.
        Logger.logInfo("MainActivity", "${task?.id} download completed")
        getFirmwareUpdateViewModel(activity).retryDownload()
    }

    override fun error(task: BaseDownloadTask?, e: Throwable?) {
        // Errors are only logged here; nothing is passed to the view model.
        Logger.logInfo("MainActivity", "${task?.id} $e")
    }

    override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        Logger.logInfo("MainActivity", "${task?.id} $soFarBytes /  $totalBytes")
    }

    override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        Logger.logInfo("MainActivity", "${task?.id} pending")
    }

    override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        Logger.logInfo("MainActivity", "${task?.id} progress $soFarBytes /  $totalBytes")
    }

    override fun warn(task: BaseDownloadTask?) {
        Logger.logInfo("MainActivity", "${task?.id} warn $task")
    }
}
