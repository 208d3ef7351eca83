/*
 * View model for one cloud album entry that data binding reads, with callback slots the owner
 * fills to hear about clicks, edits, progress and playback. Click handlers read the checked,
 * selected, editable, busy and url state and route each event to one of those callbacks. Listeners
 * registered in init tie visible and editable together and forward every selectAll change to
 * onCheckedChange. getItemFileSize fetches the remote content length on an IO coroutine and writes
 * formatted text into fileSize. File names and the readable date come from sizeField, coordinates
 * from location, and tag names from tags.
 */
package hik.pm.sight.viewmodel

import android.content.Context
import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong
import com.jalvotec.commonsdk.data.TagBean
import hik.common.sight.businesscommon.album.model.AlbumType
import hik.common.sight.businesscommon.album.model.CloudAlbumItem
import hik.common.sight.businesscommon.capture.formatCompactTimestamp
import hik.common.sight.businesscommon.capture.formatReadableDate
import hik.pm.sight.R
import java.io.IOException
import java.math.RoundingMode
import java.net.URL
import java.text.DecimalFormat
import java.util.Formatter
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToLong

class CloudAlbumItemViewModel {
    companion object {
        /**
         * KILO and MEGA are decimal units (1000 and 1000000, not 1024), and formatSize divides by
         * them.
         */
        private const val KILO: Long = 1000
        private const val MEGA: Long = 1000000
    }

    /**
     * Private, so it can be set only through setOnUploadStart, and only showItem fires it.
     */
    private var onStart: (() -> Unit)? = null
    var onEdit: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    var onProgress: ((Int) -> Unit)? = null
    var onCheckedChange: ((Boolean) -> Unit)? = null
    var onTitleEmpty: (() -> Unit)? = null
    var onItemClick: ((Boolean, String) -> Unit)? = null
    var onClick: (() -> Unit)? = null
    var onPlay: (() -> Unit)? = null
    var onPause: (() -> Unit)? = null
    var onSelectChange: ((Boolean) -> Unit)? = null

    var title: String? = null
    var nameField: ObservableField<String> = ObservableField()
    /**
     * Its value goes to the timestamp formatters in fileName, getImageFileName and
     * getThumbnailPath.
     */
    var sizeField: ObservableLong = ObservableLong()
    var filePath: String = ""
    var mediaType: AlbumType = AlbumType.PICTURE
    var checked: ObservableBoolean = ObservableBoolean()
    var position: Int = 0
    var selected: ObservableBoolean = ObservableBoolean()
    var url: String? = null
    /**
     * An empty string means the size is not loaded yet. Failed loads write the empty string back,
     * so a later getItemFileSize call tries again.
     */
    val fileSize: ObservableField<String> = ObservableField("")
    var defaultUrl: String = ""
    var tags: List<TagBean>? = null
    var subItems: MutableList<CloudAlbumItemViewModel>? = null

    var description: String? = null
    var location: CloudAlbumItem? = null

    val progress: ObservableInt = ObservableInt()
    /**
     * columns and spanCount both start at 2. setColumns changes only columns, while setGridSize
     * changes both.
     */
    val columns: ObservableInt = ObservableInt(2)
    private val spanCount: ObservableInt = ObservableInt(2)
    val selectAll: ObservableBoolean = ObservableBoolean()
    val loading: ObservableBoolean = ObservableBoolean()
    val editable: ObservableBoolean = ObservableBoolean()
    val visible: ObservableBoolean = ObservableBoolean()
    val enabled: ObservableBoolean = ObservableBoolean(true)
    val deleteVisible: ObservableBoolean = ObservableBoolean()
    val uploading: ObservableBoolean = ObservableBoolean()
    val busy: ObservableBoolean = ObservableBoolean()
    val total = ObservableInt(0)
    init {
        // This listener and the next one keep one rule: visible implies editable. Setting visible
        // true turns editable on, and turning editable off hides the item. The chain stops because
        // the second listener does nothing when editable becomes true.
        visible.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (visible.get()) {
                    editable.set(true)
                }
            }
        })
        editable.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (!editable.get()) {
                    visible.set(false)
                }
            }
        })
        selectAll.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                onCheckedChange?.invoke(selectAll.get())
            }
        })
    }

    /**
     * Works only in selection mode (checked). It toggles this item, copies the new state to every
     * sub-item, and only then notifies onClick.
     */
    fun onSelectClick(view: View) {
        if (checked.get()) {
            selected.set(!selected.get())
            subItems?.forEach {
                it.selected.set(selected.get())
            }
            onClick?.invoke()
        }
    }

    /**
     * The toggle happens only when checked, but onItemClick always fires with the current
     * selection and filePath.
     */
    fun onPreviewClick(view: View) {
        if (checked.get()) {
            selected.set(!selected.get())
        }
        onItemClick?.invoke(selected.get(), filePath)
    }

    /**
     * The same timestamp ends in .mov when mediaType is VIDEO and in .jpg for every other type.
     */
    val fileName: String
        get() = (if (mediaType == AlbumType.VIDEO) {
            "${formatCompactTimestamp(sizeField.get())}.mov"
        } else {
            "${formatCompactTimestamp(sizeField.get())}.jpg"
        })

    fun play() {
        onPlay?.invoke()
    }

    fun pause() {
        onPause?.invoke()
    }

    fun cancel() {
        onCancel?.invoke()
    }

    /**
     * Setting visible also sets editable through the init listener before onStart runs.
     */
    fun showItem() {
        visible.set(true)
        onStart?.invoke()
    }

    /**
     * Ignored while busy. A null or empty url goes to onTitleEmpty. Otherwise it calls onEdit when
     * editable, or asks onSelectChange for the inverse of selectAll without setting selectAll
     * itself.
     */
    fun onConfirmClick() {
        if (busy.get()) {
            return
        }
        url?.also {
            if (it.isNotEmpty()) {
                if (editable.get()) {
                    onEdit?.invoke()
                } else {
                    onSelectChange?.invoke(!selectAll.get())
                }
                return
            }
        }
        onTitleEmpty?.invoke()
    }

    /**
     * Every progress report clears uploading, which startUploading set, and calls onEdit again
     * while editable.
     */
    fun onProgressChanged(percent: Int) {
        onProgress?.invoke(percent)
        uploading.set(false)
        if (editable.get()) {
            onEdit?.invoke()
        }
    }

    fun getSpanCount(): Int {
        return spanCount.get()
    }

    fun getColumnCount(): Int {
        return columns.get()
    }

    fun setColumns(columnCount: Int) {
        this.columns.set(columnCount)
    }

    fun setGridSize(size: Int) {
        columns.set(size)
        spanCount.set(size)
    }

    fun setOnUploadStart(callback: (() -> Unit)?) {
        onStart = callback
    }

    fun getCoordinates(): String? {
        // A zero latitude or longitude counts as no location. With location 31.2 and 121.5, the
        // result is "31.200000°N,121.500000°E", and the default locale sets the decimal separator.
        if (location != null && location!!.latitude != 0.0 && location!!.longitude != 0.0) {
            val latitude = String.format("%.6f", location!!.latitude)
            val longitude = String.format("%.6f", location!!.longitude)
            return "${latitude}°N,${longitude}°E"
        }
        return null
    }

    // Loads the remote file size in the background unless it is already known
    fun getItemFileSize() {
        val sizeStr = fileSize.get()
        if (sizeStr.isNullOrEmpty()) {
            // url wins over defaultUrl. A malformed address gives a null URL, and the coroutine
            // then stores the empty string.
            val sizeUrl = url ?: defaultUrl
            val urlObject: URL? = try {
                URL(sizeUrl)
            } catch (e: Exception) {
                null
            }
            // Each call makes its own scope, and the emptiness check runs before the result
            // arrives. Calls made while a fetch is still running start further fetches.
            CoroutineScope(Dispatchers.IO).launch{
                fileSize.set(
                        urlObject?.let { url ->
                            loadFileSize(url)
                        } ?: ""
                )
            }
        }
    }

    fun getMembershipText(context: Context): String {
        // Returns the empty string without a location. Otherwise expireDays is put into the
        // MembershipUnitDay string resource.
        location?:return ""
        return String.format(context.resources.getString(R.string.MembershipUnitDay), location!!.expireDays)
    }

    fun getTagNames(): MutableList<String?> {
        // A null tags list gives an empty list, and null tag names are kept as null entries.
        val names: MutableList<String?> = mutableListOf()
        tags?.forEach {
            names.add(it.tagName)
        }
        return names
    }

    fun getImageFileName(): String {
        return "${formatCompactTimestamp(sizeField.get())}.jpg"
    }

    fun getThumbnailPath(): String? {
        return formatReadableDate(sizeField.get())
    }

    private fun loadFileSize(fileUrl: URL): String {
        return try {
            // Only the header-reported content length is used. An IOException gives the empty
            // string.
            val urlConnection = fileUrl.openConnection()
            formatSize(urlConnection.contentLength)
        } catch (e: IOException) {
            ""
        }
    }

    private fun formatDecimal(size: Double): String {
        // One optional decimal with FLOOR rounding: 1.56 becomes "1.5" and 2.0 becomes "2".
        val decimalFormat = DecimalFormat("0.#")
        decimalFormat.roundingMode = RoundingMode.FLOOR
        return decimalFormat.format(size)
    }

    private fun formatSize(size: Int): String {
        val formatBuilder = StringBuilder()
        val formatter =
                Formatter(
                        formatBuilder,
                        Locale.getDefault()
                )
        // Multiplying by 10 and then dividing by the unit times 10 amounts to size divided by the
        // unit. For example, 1536 gives 15360/10000 = 1.536, which becomes " 1.5K", and 2500000
        // gives 2.5, which becomes " 2.5M". Sizes below 1000000 use K, so 999999 gives " 999.9K".
        // The result keeps its leading space.
        val value = size * 10.0
        val kiloDouble = (value.roundToLong()).toDouble() / (KILO * 10)
        val megaDouble = (value.roundToLong()).toDouble() / (MEGA * 10)
        formatBuilder.setLength(0)
        return if (size < MEGA) {
            formatter.format(" %sK", formatDecimal(kiloDouble)).toString()
        } else {
            formatter.format(" %sM", formatDecimal(megaDouble)).toString()
        }
    }

    fun startUploading() {
        uploading.set(true)
    }

}
