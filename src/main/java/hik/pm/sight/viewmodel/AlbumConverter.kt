/*
 * Converts album data between layers: an AlbumItem or loose values become an AlbumItemViewModel, a
 * PictureModel becomes a CloudAlbumItem, and a CloudAlbumItem becomes a list row or a
 * CloudFileRecord. A RemoteAlbumItem becomes a VideoCaptureViewModel. Each function builds and
 * returns a fresh object. Only toRealmPicture touches shared state, reading and writing tag
 * records in the default Realm.
 */
package hik.pm.sight.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableLong
import com.jalvotec.commonsdk.data.PictureModel
import hik.common.sight.businesscommon.db.CloudFileRecord
import hik.common.sight.businesscommon.db.TagRecord
import hik.common.sight.businesscommon.album.model.AlbumItem
import hik.common.sight.businesscommon.album.model.AlbumType
import hik.common.sight.businesscommon.album.model.CloudAlbumItem
import hik.common.sight.businesscommon.album.model.RemoteAlbumItem
import io.realm.Realm
import io.realm.RealmList

object AlbumConverter {

    /**
     * Copies an AlbumItem into a new view model, wrapping values in observables for data binding;
     * the checked flag always starts false, while album.isChecked feeds enabled and album.isLocked
     * feeds expanded.
     */
    fun fromAlbum(album: AlbumItem): AlbumItemViewModel {
        val viewModel = AlbumItemViewModel()
        viewModel.title = ObservableField(album.name)
        viewModel.progress = ObservableLong(album.timeStamp)
        viewModel.description = ObservableField(album.path)
        viewModel.subtitle = album.dirName
        viewModel.label = ObservableField(album.thumbnailsPath)
        viewModel.mediaType = album.albumType
        viewModel.position = album.count
        viewModel.extra = album.subtitle
        viewModel.isChecked = false
        viewModel.enabled = ObservableBoolean(album.isChecked)
        viewModel.expanded = ObservableBoolean(album.isLocked)
        return viewModel
    }

    /**
     * Builds the same view model from loose values, each with an empty, zero or false default and
     * PICTURE as the type; position and extra keep the view model's own defaults.
     */
    fun createAlbum(
        name: String = "",
        progress: Long = 0L,
        path: String = "",
        dateDirectoryName: String = "",
        thumbnailsPath: String = "",
        albumType: AlbumType = AlbumType.PICTURE,
        checked: Boolean = false,
        enabled: Boolean = false,
        expanded: Boolean = false
    ): AlbumItemViewModel {
        val viewModel = AlbumItemViewModel()
        viewModel.title = ObservableField(name)
        viewModel.progress = ObservableLong(progress)
        viewModel.description = ObservableField(path)
        viewModel.subtitle = dateDirectoryName
        viewModel.label = ObservableField(thumbnailsPath)
        viewModel.mediaType = albumType
        viewModel.isChecked = checked
        viewModel.enabled = ObservableBoolean(enabled)
        viewModel.expanded = ObservableBoolean(expanded)
        return viewModel
    }

    /**
     * Resolves the item's tags against the default Realm, then assembles a CloudFileRecord that is
     * returned without being written to Realm; the Realm instance is closed in finally even if the
     * transaction throws.
     */
    fun toRealmPicture(item: CloudAlbumItem, imgTagId: String?): CloudFileRecord {
        val realm = Realm.getDefaultInstance()
        var tags: RealmList<TagRecord>? = null
        // Reuse tags already stored under the same name, store the missing ones
        try { realm.executeTransaction {
            val imgTags = item.imgTags
            // Without tags on the item, tags stays null; an empty tag list gives an empty
            // RealmList.
            if (imgTags != null) {
                tags = RealmList()
                for (tag in imgTags) {
                    val existing = realm.where(TagRecord::class.java)
                        ?.equalTo("tagName", tag.tagName)
                        ?.findFirst()
                    if (existing == null) {
                        val tagRecord = TagRecord()
                        tagRecord.tagType = tag.id
                        tagRecord.tagSource = tag.tagType
                        tagRecord.tagName = tag.tagName
                        it.copyToRealm(tagRecord)
                        tags?.add(tagRecord)
                    } else {
                        tags?.add(existing)
                    }
                }
            }
        } } finally { realm.close() }

        val cloudFile = CloudFileRecord()
        cloudFile.sortIndex = item.sourceId
        cloudFile.duration = item.bookedFlag
        cloudFile.hdPath = item.filename
        cloudFile.timeStamp = item.timeStamp
        // A null bookedTime or HDUrl is stored as an empty string.
        cloudFile.path = item.bookedTime ?: ""
        cloudFile.fileName = item.HDUrl ?: ""
        cloudFile.thumbnailPath = item.imageUrl
        cloudFile.fileType = item.fileType
        cloudFile.tags = tags
        cloudFile.sourceType = item.deviceId
        cloudFile.deviceSerial = item.deviceSerial
        cloudFile.imageTagIds = imgTagId
        return cloudFile
    }

    /**
     * Returns a cloud row whose only set value is the FOLDER type; every other field keeps its
     * default.
     */
    fun createFolderItem(): CloudAlbumItemViewModel {
        val viewModel = CloudAlbumItemViewModel()
        viewModel.mediaType = AlbumType.FOLDER
        return viewModel
    }

    /**
     * Same as createFolderItem, but for the VideoCaptureViewModel type that fromFolderModel
     * produces.
     */
    fun createFolderSummary(): VideoCaptureViewModel {
        val viewModel = VideoCaptureViewModel()
        viewModel.mediaType = AlbumType.FOLDER
        return viewModel
    }

    /**
     * Builds a cloud list row; the enabled argument becomes the checked state, selection comes
     * from the item, and the source item is kept in location.
     */
    fun createPictureItem(item: CloudAlbumItem, enabled: Boolean): CloudAlbumItemViewModel {
        val viewModel = CloudAlbumItemViewModel()
        viewModel.progress.set(item.bookedFlag)
        viewModel.nameField = ObservableField(item.filename)
        viewModel.title = item.getDeviceName()
        // Keeps the text before the first space, so a date "A B" gives "A"; a date with no space
        // is kept whole.
        viewModel.filePath = item.date.split(" ")[0]
        viewModel.sizeField = ObservableLong(item.timeStamp)
        viewModel.defaultUrl = item.imageUrl
        viewModel.url = item.HDUrl
        // Types accepted by isSupportedType become PICTURE; every other type falls to VIDEO.
        viewModel.mediaType = if (item.isSupportedType(item.fileType)) {
            AlbumType.PICTURE
        } else {
            AlbumType.VIDEO
        }
        viewModel.checked = ObservableBoolean(enabled)
        viewModel.selected = ObservableBoolean(item.isSelected())
        viewModel.position = item.sourceId
        viewModel.tags = item.imgTags?.toList()
        viewModel.location = item
        return viewModel
    }

    /**
     * Maps fields to the constructor by position, so their order must match it. The first value
     * ORs videoFlag with hdImgFlag, with a null hdImgFlag counting as 0: flags 1 and 2 give 3. The
     * two boolean arguments are always false.
     */
    fun fromPictureModel(item: PictureModel): CloudAlbumItem {
        return CloudAlbumItem(
            item.videoFlag or (item.hdImgFlag ?: 0),
            item.booked_time,
            item.buy_hightpic,
            item.ctimeStamp,
            item.date,
            item.deviceName,
            item.did,
            item.dserial,
            item.fileType,
            item.filename,
            item.id,
            item.imageUrl,
            item.imgTags,
            false,
            false,
            item.videoUrl,
            item.expireDays,
            item.xvalue,
            item.yvalue
        )
    }

    /**
     * Copies the raw JPEG buffer as image data and turns edit mode and selection into observable
     * flags.
     */
    fun fromFolderModel(item: RemoteAlbumItem): VideoCaptureViewModel {
        val viewModel = VideoCaptureViewModel()
        viewModel.recordFileName = ObservableField(item.name)
        viewModel.text = item.dateStr
        viewModel.recordTime = ObservableLong(item.lastModified)
        viewModel.imageData = item.jpegBuffer
        viewModel.mediaType = item.type
        viewModel.enabled = ObservableBoolean(item.isEditMode)
        viewModel.selected = ObservableBoolean(item.isSelected)
        return viewModel
    }
}
