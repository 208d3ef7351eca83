/*
 * Collects the appeal form, which is a reason string resource, a remark and two image paths, and
 * turns it into a PostAppeal. canSubmit requires a chosen reason and both paths. submit first
 * downloads any path starting with "http" to a local file and replaces the stored path with it. It
 * then publishes the PostAppeal through submitResult. Downloads are chained through callbacks, so
 * the result is posted only after every needed download has finished.
 */
package com.hikvision.b_sight_setting.viewmodel

import android.content.Context
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.hikvision.b_sight_setting.R
import com.hikvision.b_sight_setting.data.ReasonItem
import com.hikvision.b_sight_setting.utils.downloadImageToFile
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.networkmodule.appeal.data.PostAppeal
import java.io.File

class AppealSubmitViewModel : ViewModel() {
    private val reasonLabel = ObservableField("请选择")
    private val reasonItems = listOf(
        ReasonItem("质保服务到期时间不准确", ObservableField(false)),
        ReasonItem("未进行延保", ObservableField(false)),
        ReasonItem("其他", ObservableField(false))
    )
    /**
     * Holds a string resource id; noReasonSelected means nothing is chosen yet, and getString
     * turns the id into the reason text that is sent.
     */
    val reasonId = ObservableInt(R.string.noReasonSelected)
    /**
     * Three reason options, each labeled by its resource id, with its own observable checked flag;
     * the text argument is left empty.
     */
    val checkItems = listOf(
        ReasonItem("", ObservableField(false), R.string.firstReasonOption),
        ReasonItem("", ObservableField(false), R.string.secondReasonOption),
        ReasonItem("", ObservableField(false), R.string.thirdReasonOption)
    )

    var pageNumber = 1

    var remark = ""

    var selectedIndex = 1

    /**
     * Each path is either a local file path or an http URL; null means no image has been picked.
     */
    var firstImagePath: String? = null
    var secondImagePath: String? = null

    val submitEnabled = ObservableField(false)
    val firstImageName = ObservableField("")
    val secondImageName = ObservableField("")
    val firstPreview = ObservableField("")
    val secondPreview = ObservableField("")

    var cacheDir = ""
    var appealId: String? = null

    private val _submitResult = MutableLiveData<Event<PostAppeal>>()
    val submitResult: LiveData<Event<PostAppeal>>
        get() = _submitResult

    /**
     * Any path beginning with "http" counts as remote, so "https" URLs match too.
     */
    private fun isHttpUrl(path: String): Boolean = path.startsWith("http")

    fun canSubmit(): Boolean {
        // For example, a chosen reason with only the first image picked gives false, because
        // secondImagePath is still null.
        return reasonId.get() != R.string.noReasonSelected && firstImagePath != null && secondImagePath != null
    }

    /**
     * Builds from the paths as they are, with no download, so a remote URL or null path becomes a
     * File of that text, and null becomes File("").
     */
    fun buildAppeal(context: Context): PostAppeal {
        return PostAppeal(
            remark,
            context.getString(reasonId.get()),
            File(firstImagePath.orEmpty()),
            File(secondImagePath.orEmpty())
        )
    }

    companion object

    /**
     * Four cases: both paths remote, only the first remote, only the second remote, or neither
     * remote.
     */
    fun submit(context: Context) {
        if (isHttpUrl(firstImagePath.orEmpty())) {
            downloadImageToFile(context, firstImagePath.orEmpty()) { f1 ->
                firstImagePath = f1.absolutePath
                if (isHttpUrl(secondImagePath.orEmpty())) {
                    // The second download is nested in the first callback, so the appeal is built
                    // only once both local files exist.
                    downloadImageToFile(context, secondImagePath.orEmpty()) { f2 ->
                        secondImagePath = f2.absolutePath
                        val postAppeal = PostAppeal(
                            remark,
                            context.getString(reasonId.get()),
                            f1,
                            f2
                        )
                        // postValue can be called from any thread and delivers the value on the
                        // main thread.
                        _submitResult.postValue(Event(postAppeal))
                    }
                } else {
                    val postAppeal = PostAppeal(
                        remark,
                        context.getString(reasonId.get()),
                        f1,
                        File(secondImagePath.orEmpty())
                    )
                    _submitResult.postValue(Event(postAppeal))
                }
            }
        } else if (isHttpUrl(secondImagePath.orEmpty())) {
            downloadImageToFile(context, secondImagePath.orEmpty()) { f2 ->
                secondImagePath = f2.absolutePath
                val postAppeal = PostAppeal(
                    remark,
                    context.getString(reasonId.get()),
                    File(firstImagePath.orEmpty()),
                    f2
                )
                _submitResult.postValue(Event(postAppeal))
            }
        } else {
            // Neither path is remote, so the result is posted at once, with no download.
            val postAppeal = PostAppeal(
                remark,
                context.getString(reasonId.get()),
                File(firstImagePath.orEmpty()),
                File(secondImagePath.orEmpty())
            )
            _submitResult.postValue(Event(postAppeal))
        }
    }
}
