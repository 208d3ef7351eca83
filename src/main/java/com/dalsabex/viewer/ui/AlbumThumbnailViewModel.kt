/*
 * Loads the first album thumbnail path from AlbumDataSource off the main thread and publishes
 * success or failure as Result2 on thumbnails. Every subscription goes into one
 * CompositeDisposable, which onCleared disposes. Separately, it appends temperature rows to a log
 * file and numbers them with a counter kept in SpUtils, so the numbering carries over between
 * instances.
 */
package com.dalsabex.viewer.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalsabex.library.image.SpUtils
import com.dalsabex.viewercommon.resource.Result2
import hik.common.sight.businesscommon.album.source.AlbumDataSource
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.concurrent.TimeUnit
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 加载缩略图
 */
class AlbumThumbnailViewModel(private val albumRepository: AlbumDataSource) : ViewModel() {

  private val mutablePath = MutableLiveData<String>()

  private val path: LiveData<String> = mutablePath

  private val disposables = CompositeDisposable()

  private val mutableThumbnails = MutableLiveData<Result2<String>>()

  val thumbnails: LiveData<Result2<String>> = mutableThumbnails

  /**
   * TempLog
   */
  @Throws(IOException::class)
  fun writeTempLog(tempLogFileName: String, max: Float, cen: Float, min: Float) {
    val isA = File(tempLogFileName)
    // Numbering restarts at 1, with a header line, when the file is missing. For example, after
    // rows 1 and 2 have been written, the stored tag is 3.
    var nTag = 1
    if (isA.exists() && isA.isFile()) {
      nTag = SpUtils.getInt("TempLogWriteTag", 1)
    }
    val fileWriter = FileWriter(isA, true)
    if (nTag == 1) {
      fileWriter.write("次数\t max\t min\t cen\n")
    }
    // Columns are written as max, min, cen, which is not the parameter order.
    fileWriter.write("${nTag}\t ${max}\t ${min}\t ${cen}\n")
    val logLine = "${isA}: $nTag\t ${max}\t ${min}\t ${cen}\n"
    SpUtils.putInt("TempLogWriteTag", nTag + 1)
    fileWriter.flush()
    fileWriter.close()
  }

  /**
   * 加载缩略图路径
   */
  fun loadThumbnails(context: Context) {
    // A load that takes longer than 15 seconds fails with a timeout and arrives in onError.
    albumRepository.loadFirstThumbnailPath(context)
      .timeout(15L, TimeUnit.SECONDS)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : SingleObserver<String> {
        override fun onSuccess(thumbnailsFilePath: String) {
          mutableThumbnails.postValue(Result2.Success("success", thumbnailsFilePath))
        }

        override fun onSubscribe(d: Disposable) {
          disposables.add(d)
        }

        override fun onError(e: Throwable) {
          // Every failure posts code 0, with an empty string when the exception has no message.
          mutableThumbnails.postValue(Result2.Error(0, e.message ?: ""))
        }
      })
  }

  override fun onCleared() {
    super.onCleared()
    disposables.dispose()
  }

  companion object

}
