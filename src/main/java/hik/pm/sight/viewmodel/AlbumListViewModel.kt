/*
 * Backs a local album screen: it loads dated groups of captured files, flattens them into one list
 * where a folder header row is followed by its media rows, and derives a filtered display list
 * from the chosen device filter and media type. Device filter choices come from each album's path,
 * matched against observation devices and wild-cover cameras read from Realm. Selection,
 * select-all, save, share and delete all work on these lists. Deletions remove rows in memory,
 * rebuild the display list, delete matching Realm records on the calling thread, and then delete
 * files and post results from an IO coroutine.
 */
package hik.pm.sight.viewmodel

import android.app.Application
import android.content.Context
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.log.Logger
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.EventParams
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.Resource
import hik.common.sight.businesscommon.album.model.AlbumDateGroup
import hik.common.sight.businesscommon.album.model.AlbumType
import hik.common.sight.businesscommon.album.source.AlbumDataSource
import hik.common.sight.businesscommon.media.model.MediaAction
import hik.common.sight.businesscommon.media.model.StorageLocation
import hik.common.sight.businesscommon.media.model.StorageSource
import hik.common.sight.businesscommon.capture.ScopedStorageManager
import hik.common.sight.businesscommon.observation.device.ObservationDevice
import hik.common.sight.businesscommon.observation.device.ObservationDeviceRepository
import hik.common.sight.businesscommon.db.LocalFileRecord
import hik.common.sight.businesscommon.utils.SingleLiveEvent
import hik.common.sight.businesscommon.utils.getPictureSizeInfoString
import hik.common.sight.businesscommon.utils.isAgreePrivacy
import hik.common.sight.businesscommon.wildcover.model.WildCoverCamera
import hik.common.sight.businesscommon.wildcover.repository.WildCoverCameraRepository
import hik.pm.sight.R
import hik.pm.sight.model.LocalDeviceSiftModel
import hik.pm.sight.model.SingleCheckItemBean
import hik.pm.sight.utils.shareFiles
import io.realm.Realm
import java.io.File
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * Takes plain repositories plus a Context that must be the Application, since it is cast to
 * Application for AndroidViewModel.
 */
class AlbumListViewModel(
    application: Context,
    private val albumRepository: AlbumDataSource,
    private val deviceRepository: ObservationDeviceRepository,
    private val wildCoverDeviceRepository: WildCoverCameraRepository
) : AndroidViewModel(application as Application) {

    /**
     * Index into filterItems of the active device filter row; changed only by selectFolder, which
     * resets it to 0 when it falls outside the list.
     */
    var selectedIndex: Int = 0
        private set
    val forSdk = GlobalState.refreshPending2
    /** Set while the grid loads the album folder. */
    var isLoading = false

    val selectAllChecked = ObservableBoolean(false)
    val selectMode = MutableLiveData(false)
    val selectionActive = MutableLiveData(false)
    val refreshing = MutableLiveData<Boolean>(false)

    val selectedCount = MutableLiveData<Int>(0)
    /**
     * Filter models gathered while loading: one "all" entry, one entry per matched device path,
     * and at most one "other" entry for albums without a path.
     */
    val allItems = ArrayList<LocalDeviceSiftModel>()

    /**
     * Rows shown in the filter picker, one per distinct deviceName and subName pair, so several
     * entries in allItems can share one row.
     */
    val filterItems = ArrayList<SingleCheckItemBean>()
    /**
     * Models of the active filter row that buildDisplayItems checks; may hold several entries when
     * devices share a name and sub-name.
     */
    val selectedFilters = ArrayList<LocalDeviceSiftModel>()


    val emptyVisible = ObservableBoolean(false)
    val emptyState = ObservableBoolean(false)
    val deleteEnabled = MutableLiveData(false)

    val fullscreenMode = MutableLiveData<Boolean>()

    /**
     * Flat master list: each folder header (created with checked = true) is followed by its media
     * rows; isChecked is how the code tells headers from media rows.
     */
    val albumItems = SingleLiveEvent<Resource<ObservableArrayList<AlbumItemViewModel>>>()

    /**
     * Filtered copy of albumItems for the grid, rebuilt by buildDisplayItems.
     */
    val displayItems = SingleLiveEvent<Resource<ObservableArrayList<AlbumItemViewModel>>>()

    val deleteResult = MutableLiveData<Event<Boolean>>()
    val saveResult = MutableLiveData<Event<Boolean>>()
    val operationStatus = MutableLiveData(0)
    val operationEnabled = MutableLiveData(false)
    /**
     * Holds the album loading subscriptions so onCleared can dispose them.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Walks only the header rows of the flat list and rebuilds each one as a fresh header holding
     * just its children that pass the filters. A header only moves to the output once the next
     * header arrives or the loop ends, and it is dropped if nothing followed it: for headers A
     * (two matching photos) and B (none), the output is A, photo, photo, and B is removed at the
     * end. The result is posted, so it reaches observers asynchronously.
     */
    private fun buildDisplayItems(albumItems: List<AlbumItemViewModel>) {
        val items: MutableList<AlbumItemViewModel> = arrayListOf()
        var album: AlbumItemViewModel? = null
        for (multiGroup in albumItems) {
            if (multiGroup.mediaType == AlbumType.FOLDER) {
                album = AlbumConverter.createAlbum(
                    dateDirectoryName = multiGroup.subtitle,
                    albumType = AlbumType.FOLDER,
                    checked = true
                )

                items.add(album)
                // A checked row just before the new header means the previous header got no
                // children, so it is removed.
                if (items.size >= 2 && items[items.size - 2].isChecked) {
                    items.removeAt(items.size - 2)
                }

                for (item in multiGroup.children) {
                    // 根据mediaType判断：0 全部，1 图片，2 视频
                    var typeAllowed = when (mediaType.value) {
                        1 -> item.mediaType == AlbumType.PICTURE
                        2 -> item.mediaType == AlbumType.VIDEO
                        else -> true
                    }
                    // A child passes if it matches any non-"all" filter. For filters [X, Y] and a
                    // child named Y, allowed becomes false at X and true again at Y. An "all"
                    // filter is skipped, so with only "all" selected every child passes.
                    var allowed = true
                    for (albumDeviceSiftModel in selectedFilters) {
                        if (albumDeviceSiftModel.isAll) {
                            continue
                        }
                        if (!typeAllowed){
                            continue
                        }
                        // The "other" filter keeps only children that have no name, by narrowing
                        // typeAllowed instead of allowed.
                        if (albumDeviceSiftModel.deviceSerial == "other") {
                            typeAllowed = item.name == null
                            continue
                        }
                        allowed = false
                        if (albumDeviceSiftModel.deviceSerial == item.name) {
                            allowed = true //等于选中的那个选择器展示,不等于不展示
                            break
                        }
                    }
                    if (typeAllowed && allowed) {
                        album.children.add(item)
                        items.add(item)
                    }

                }
            }
        }

        // Drops the last header when it ended up with no children.
        if (items.isNotEmpty() && items[items.size - 1].isChecked) {
            items.removeLast()
        }

        val itemList = ObservableArrayList<AlbumItemViewModel>()
        itemList.addAll(items)
        this.displayItems.postValue(Resource.success(itemList))
    }

    /**
     * Rebuilds the picker rows from allItems. A row counts as a duplicate when its title and
     * subtitle match an existing row, and a new row starts selected when its model is equal (==)
     * to one in selectedFilters.
     */
    private fun rebuildFilterItems() {
        filterItems.clear()
        for (item in allItems) {

            //去重添加
            var isExist = false
            for (i in filterItems) {
                if (i.title == item.deviceName && i.subTitle == item.subName) {
                    isExist = true
                    break
                }
            }
            if (!isExist) {
                var selected = false
                for (i in selectedFilters) {
                    if (i == item) {
                        selected = true
                    }
                }
                filterItems.add(
                    SingleCheckItemBean(
                        item.deviceName,
                        isSelected = ObservableBoolean(selected),
                        subTitle = item.subName
                    )
                )
            }
        }
    }

    /**
     * Deletes every LocalFileRecord whose fileName equals the title of a deleted item. This runs
     * synchronously in one Realm transaction on the calling thread and closes the instance
     * afterwards.
     */
    private fun deleteFromRealm(deletedItems: List<AlbumItemViewModel>) {
        // Remove LocalFileRecords matching deleted items
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction { r ->
            val allRecords = r.where(LocalFileRecord::class.java).findAll()
            // A detached copy is read for field comparison while deletion goes through the live
            // results, so the two are matched by index.
            val results = r.copyFromRealm<LocalFileRecord>(allRecords)

            // Find matching records by fileName and remove them from RealmResults
            val indicesToRemove = ArrayList<Int>()
            // Each record index is added at most once because of the break, even if several items
            // share its title.
            for (i in allRecords.indices) {
                val record = results[i]
                for (item in deletedItems) {
                    if (item.title.get() == record?.fileName) {
                        indicesToRemove.add(i)
                        break
                    }
                }
            }
            // Remove in reverse order to maintain indices
            indicesToRemove.reverse()
            // Indices are in descending order here, so each deletion leaves the lower indices
            // still pointing at the same records.
            for (idx in indicesToRemove) {
                allRecords.deleteFromRealm(idx)
            }
        }
        realm.close()
    }

    /**
     * Skips header rows and deletes up to two files per media row: the path in label and the path
     * in description. A missing path is skipped, and a failed File.delete is ignored.
     */
    private fun deleteLocalFiles(toDeleteItems: List<AlbumItemViewModel>, context: Context) {
        toDeleteItems.forEach { albumItemViewModel ->
            if (albumItemViewModel.isChecked.not()) {
                // Always delete local cache in album file
                val thumbnailPath = albumItemViewModel.label.get()
                thumbnailPath?.let { path: String ->
                    val file = File(path)
                    file.delete()
                }

                val videoPath = albumItemViewModel.description.get()
                videoPath?.let { path: String ->
                    val file = File(path)
                    file.delete()
                }
            }
        }
    }

    /**
     * Reapplies the current filter and media type to the master list; does nothing before the
     * first load.
     */
    fun refreshDisplayItems() {
        albumItems.value?.data?.let {
            buildDisplayItems(it)
        }
    }

    /**
     * Returns a new list of the master list's media rows that are not editable; it is empty when
     * nothing has loaded yet.
     */
    fun getUnselectedAlbumItems(): ObservableArrayList<AlbumItemViewModel> {
        val unselectedItemList = ObservableArrayList<AlbumItemViewModel>()
        var items: List<AlbumItemViewModel>? = null
        val albumItemList = albumItems.value?.data
        if (albumItemList != null) {
            items = albumItemList.filter { albumItem ->
                albumItem.isChecked.not() && !albumItem.editable
            }
        }
        if (items != null) {
            unselectedItemList.addAll(items)
        }
        return unselectedItemList
    }

    /**
     * Same as getUnselectedAlbumItems but reads the filtered display list.
     */
    fun getUnselectedDisplayItems(): ObservableArrayList<AlbumItemViewModel> {
        val unselectedItemList = ObservableArrayList<AlbumItemViewModel>()
        var items: List<AlbumItemViewModel>? = null
        val albumItemList = displayItems.value?.data
        if (albumItemList != null) {
            items = albumItemList.filter { albumItem ->
                albumItem.isChecked.not() && !albumItem.editable
            }
        }
        if (items != null) {
            unselectedItemList.addAll(items)
        }
        return unselectedItemList
    }

    /**
     * Adds at most one filter model per album path. With a path and selectType 1, the path's last
     * nine characters are matched against observation device serials. Any other selectType matches
     * the whole path against wild-cover camera serials. If no device matches, nothing is added. A
     * null path adds the shared "other" entry once.
     */
    fun addFilterForDevice(path: String?,
                           selectType :Int,
                            allDevice: List<ObservationDevice>,
                            allWildDevice: List<WildCoverCamera>) {
        path?.let { resultPath ->
            if (allItems.any { albumDeviceSiftModel -> albumDeviceSiftModel.deviceSerial == resultPath }) {
                // 已经添加避免重复添加
            } else {
                if (selectType == 1){
                    var deviceModelQuery: ObservationDevice? = null
                    for (item in allDevice) {
                        // Example: a 12-character path keeps its last 9 characters; a path of 9 or
                        // fewer characters is used whole.
                        val deviceSerial: String = if (resultPath.length > 9)
                            resultPath.substring(resultPath.length - 9)
                        else
                            resultPath

                        if (deviceSerial == item.serialNum){
                            deviceModelQuery = item
                            break
                        }
                    }

                    deviceModelQuery?.let { deviceModelIns ->

                        allItems.add(
                            LocalDeviceSiftModel(
                                isAll = false,
                                deviceName = deviceModelIns.otherName,
                                deviceSerial = resultPath,
                                subName = deviceModelIns.productType + "/" + deviceModelIns.productSeries,
                                deviceType = 1,
                                isSelected = false
                            )
                        )
                    }

                }
                else{
                    var wildCoverCameraQuery: WildCoverCamera? = null
                    for (wildCover in allWildDevice) {
                        if (wildCover.serial == resultPath){
                            wildCoverCameraQuery = wildCover
                            break
                        }
                    }

                    wildCoverCameraQuery?.let { wildCoverIns ->

                        allItems.add(LocalDeviceSiftModel(
                            isAll = false,
                            deviceName = wildCoverIns.pointName,
                            deviceSerial = resultPath,
                            subName = getApplication<Application>().resources.getString(R.string.WildCoverProductType) + "/" + getApplication<Application>().resources.getString(R.string.WildCoverProductSeries),
                            deviceType = 1,
                            isSelected = false
                        ))
                    }


                }

            }
            // Makes the let block return a non-null value, so the elvis branch below runs only
            // when the path is null.
            Unit
        } ?: run {
            //添加其他
            for (albumDeviceSiftModel in allItems) {
                if (albumDeviceSiftModel.deviceSerial == "other") {
                    // This return leaves addFilterForDevice itself, because run is inline.
                    return
                }
            }
            allItems.add(
                LocalDeviceSiftModel(
                    isAll = false,
                    deviceName = getApplication<Application>().resources.getString(R.string.Other),
                    deviceSerial = "other",
                    isSelected = false
                )
            )
        }
    }

    /**
     * Removes one media row. Its header is removed too when that header holds only this row;
     * otherwise the row is taken out of the header's children. The display list is then rebuilt
     * and Realm records are deleted before the coroutine runs. Inside the coroutine, files are
     * deleted, the master list is re-posted, the count of selected media rows is refreshed, and
     * the empty state is raised when nothing is left.
     */
    fun deleteSingleFile(albumItemViewModel: AlbumItemViewModel) {
        val items = ObservableArrayList<AlbumItemViewModel>()
        items.add(albumItemViewModel)
        val list = albumItems.value?.data
        list?.forEach { multiGroup ->
            if (multiGroup.isChecked && multiGroup.subtitle == albumItemViewModel.subtitle) {
                if (multiGroup.children.size == 1) {
                    items.add(multiGroup)
                } else if (multiGroup.children.size > 1) {
                    multiGroup.children.remove(albumItemViewModel)
                }
            }
        }
        list?.removeAll(items)
        list?.let {
            buildDisplayItems(it)
        }

        // Remove matching record from Realm
        val deletedItems = listOf(albumItemViewModel)
        deleteFromRealm(deletedItems)

        viewModelScope.launch(Dispatchers.IO) {
            // Delete local cache in album file
            deleteLocalFiles(deletedItems, getApplication<Application>())
            albumItems.postValue(Resource.success(list))
            var selectedCount: Int? = null
            if (list != null) {
                selectedCount = list
                    .filter { albumItem ->
                        albumItem.expanded.get() && !albumItem.isChecked
                    }
                    .size
            }

            selectedCount?.let { count ->
                this@AlbumListViewModel.selectedCount.postValue(count)
            }

            if (list != null) {
                if (list.size == 0) {
                    emptyState.set(true)
                }
            }
        }
    }

    /**
     * When privacy has not been agreed to, an empty list and the empty state are set and the
     * repository is never called. Otherwise the albums load on the IO scheduler and are handled on
     * the main thread.
     */
    fun loadAlbumModels(filePath: String, context: Context) {
        if (!isAgreePrivacy()) {
            emptyState.set(true)
            albumItems.setValue(Resource.success(ObservableArrayList<AlbumItemViewModel>()))
            return
        }

        albumRepository.loadAlbums(filePath, context)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<List<AlbumDateGroup>> {
                // Rebuilds everything from scratch: filter models, picker rows and the flat master
                // list, with each date group as a header followed by its albums. The display list
                // is built before albumItems is set.
                override fun onSuccess(t: List<AlbumDateGroup>) {
                    val items: MutableList<AlbumItemViewModel> = arrayListOf()
                    this@AlbumListViewModel.allItems.clear()

                    //全局添加全部设备
                    val model = LocalDeviceSiftModel(
                        deviceName = getApplication<Application>().resources.getString(
                            R.string.AllProducts
                        )
                    )
                    this@AlbumListViewModel.allItems.add(
                        model
                    )

                    // Seeds the selection with the "all" model only on the first load, so a filter
                    // the user chose survives later reloads.
                    if (selectedFilters.isEmpty()) {
                        selectedFilters.add(model)
                    }

                    val realm = Realm.getDefaultInstance()
                    val deviceLists = realm.where(ObservationDevice::class.java).findAll()
                    // Devices are copied out of Realm so the lists stay usable after the instance
                    // is closed on the next lines.
                    val allDevice = realm.copyFromRealm<ObservationDevice>(deviceLists)

                    // 获取所有野生设备
                    val wildCoverRealm = realm.where(WildCoverCamera::class.java).findAll()
                    val allWildDevice = realm.copyFromRealm<WildCoverCamera>(wildCoverRealm)
                    realm.close()
                    for (multiGroup in t) {
                        val album = AlbumConverter.createAlbum(
                            dateDirectoryName = multiGroup.date,
                            albumType = AlbumType.FOLDER,
                            checked = true
                        )
                        items.add(album)

                        for (item in multiGroup.albums) {
                            //添加筛选条件
                            val path = item.path
                            val type = item.count
                            // The album's count is passed as the selectType, so a count of 1 takes
                            // the observation-device lookup.
                            addFilterForDevice(path,type, allDevice, allWildDevice)
                            val albumModel = AlbumConverter.fromAlbum(item)
                            // New rows take the current select mode, so a reload during selection
                            // keeps them selectable.
                            albumModel.enabled.set(selectMode.value ?: false)
                            album.children.add(
                                albumModel
                            )
                            items.add(albumModel)
                        }
                        // A date group with no albums leaves no header behind.
                        if (album.children.isEmpty()) {
                            items.remove(album)
                        }
                    }
                    val logMessage =
                        "getAlbumModels albumDeviceSiftModelList size is: " + this@AlbumListViewModel.allItems.size
                    rebuildFilterItems()
                    val albumItemList = ObservableArrayList<AlbumItemViewModel>()
                    albumItemList.addAll(items)
                    if (albumItemList.isEmpty()) {
                        emptyState.set(true)
                    } else {
                        emptyState.set(false)
                    }
                    buildDisplayItems(albumItemList)
                    albumItems.setValue(Resource.success(albumItemList))
                }

                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                // On failure only a log line is written; the lists and the empty state keep their
                // previous values.
                override fun onError(e: Throwable) {
                    Logger.log("AlbumListViewModel", "On Err $e")
                }

            })
    }

    /**
     * Sets the value directly, so this must be called on the main thread.
     */
    fun startRefreshing() {
        refreshing.value = true
    }

    fun onDeleteClicked(view: View) {
        // 本地相册
        Analytics.trackEventWithParams(
            MediaAction.Media_Select_Status_Delete.name,
            EventParams.createIntParam("type", StorageLocation.Local.ordinal)
        )
        // The delete path sets 3, a save sets 1 and then 0, and deleteSelectedFiles ends with 4.
        operationStatus.value = 3
    }
    
    val navigationEvent = MutableLiveData<Event<Unit>>()

    fun requestNavigation() {
        // Each call wraps a new Event, so repeated taps give repeated notifications.
        navigationEvent.value = Event(Unit)
    }

    fun requestSelectAllEvent() {
        this.selectAllEvent.value = true
    }

    /**
     * Saves the selected media rows of the display list: rows that are expanded and not headers.
     * Pictures are saved from description, falling back to label; videos are saved from
     * description. Rows without a title are skipped. Nothing happens when the display list is
     * unset; an empty selection still sets status 1 and then 0.
     */
    fun onSaveToNativeAlbumClicked() {

        val value = displayItems.value

        val items = value?.data?.filter { albumItem ->
            albumItem.expanded.get() && !albumItem.isChecked
        }
        items?.let {
            operationStatus.value = 1

            viewModelScope.launch(Dispatchers.Main) {

                // Save pictures to the system album
                for (i in items) {
                    if (i.mediaType === AlbumType.PICTURE){

                        i.title.get()?.let {name->
                            Logger.log("AlbumListViewModel", "SavePicture FileName is "+ i.title.get()+"\n path is "+ i.description.get())

                            (i.description.get())?.let {path ->
                                ScopedStorageManager.getInstance().saveImage(path, name)
                            } ?: run {
                                ScopedStorageManager.getInstance().saveImage(i.label.get(), name)
                            }
                        }

                    }
                    // Save videos to the system album
                    else{
                        i.title.get()?.let {name->
                            Logger.log("AlbumListViewModel", "SaveVideo FileName is "+ i.title.get()+"\n path is "+ i.description.get())

                            ScopedStorageManager.getInstance().saveVideo(i.description.get(), name)
                        }
                    }
                }

                operationStatus.postValue(0)
                operationEnabled.postValue(true)
            }
        }
    }

    /**
     * Flips the select-all flag (null counts as false) and applies it to every display row,
     * headers included. Only media rows are counted: two headers and five photos give a count of
     * 5.
     */
    fun onSelectAllToggled() {
        this.selectAllFlag.value = this.selectAllFlag.value != true

        val displayList = displayItems.value?.data
        displayList?.forEach { albumItem ->
            albumItem.expanded.set(selectAllFlag.value ?: false)
        }

        val itemList = displayItems.value?.data
        val selectedItems = itemList?.filter { albumItem ->
            albumItem.expanded.get() && !albumItem.isChecked
        }?.size ?: 0
        this.selectedCount.value = selectedItems
    }

    /**
     * Entering or leaving select mode always clears select-all; the analytics event is sent only
     * on entry.
     */
    fun onSelectModeToggled() {
        selectMode.value = selectMode.value != true

        // Reset group select header checkbox when toggling edit mode
        selectAllFlag.value = false

        if (selectMode.value == true) {
            Analytics.trackEventWithParams(
                MediaAction.Media_Select_Status.name,
                EventParams.createIntParam(
                    "type",
                    StorageSource.Local.ordinal
                )
            )
        }
    }

    /**
     * Shares the selected media rows of the master list rather than the display list; nothing is
     * shared before the first load.
     */
    fun onShareClicked(view: View) {

        val itemList = albumItems.value?.data

        val items = itemList?.filter { albumItem ->
            albumItem.expanded.get() && !albumItem.isChecked
        }

        items?.forEach {
            it.description.get()
        }

        items?.let { shareItems->
            shareFiles(shareItems, view.context, 110)
        }
    }

    /**
     * Reapplies the stored index, for example after filterItems has been rebuilt.
     */
    fun refreshSelectedIndex() {
        selectFolder(selectedIndex)
    }

    /**
     * Marks one picker row as selected and clears every other row, then fills selectedFilters with
     * all models whose name and sub-name match that row. filterItems must be non-empty here: with
     * an empty list the index is clamped to 0 and filterItems[0] is read.
     */
    fun selectFolder(selectIndex: Int) {
        selectedIndex = selectIndex
        if(selectedIndex >= filterItems.size){
            selectedIndex = 0
        }
        for (i in filterItems.indices) {
            if (i != selectedIndex && (filterItems[i].isSelected.get() == true)) {
                filterItems[i].isSelected.set(false)
            } else if (i == selectedIndex) {
                filterItems[i].isSelected.set(true)
            }
        }

        selectedFilters.clear()
        val tempFilters = ArrayList<LocalDeviceSiftModel>()
        for (model in allItems) {
            if (model.deviceName == filterItems[selectedIndex].title && model.subName == filterItems[selectedIndex].subTitle) { //选中的那个
                tempFilters.add(model)
            }
        }
        selectedFilters.addAll(tempFilters)
    }

    fun showSelectMenu() {
        showSelectMenu.value = true
    }

    /**
     * Puts a new row at the front of the first header that has children, and at index 0 of the
     * flat master list. No LiveData value is set, so observers see it only when the lists are next
     * posted or rebuilt.
     */
    fun addAlbumItem(albumItemViewModel: AlbumItemViewModel) {
        val list = albumItems.value?.data?.firstOrNull {
            it.isChecked && it.children.isNotEmpty()
        }?.children
        list?.let {
            list.add(0, albumItemViewModel)
        }
        albumItems.value?.data?.add(0, albumItemViewModel)

    }

    /**
     * mediaType is written only on a real change, so its observers do not fire for the same type
     * twice; mediaTypeSelected is raised on every call.
     */
    fun setMediaType(selectType : Int) {
        mediaTypeSelected.value = true
        if (selectType != mediaType.value){
            mediaType.value = selectType
        }
    }

    fun setFullscreenMode(fullscreenMode: Boolean) {
        this.fullscreenMode.value = fullscreenMode
    }

    /**
     * Deletes every expanded row of the master list. Selected headers are removed along with
     * selected media rows, and selected media rows are also taken out of their headers' children.
     * Realm records are removed synchronously; files are then deleted on IO, and the list, a zero
     * count and status 4 are posted. Select mode is switched off when the list is left empty.
     */
    fun deleteSelectedFiles() {
        val list = albumItems.value?.data
        val finalList = ObservableArrayList<AlbumItemViewModel>()

        val itemList = list?.filter { albumItem ->
            albumItem.expanded.get()
        }

        val items = itemList?.filter { albumItem ->
            albumItem.isChecked.not() && !albumItem.editable
        }

        list?.let {
            for(album in list){
                if(items!=null){

                    for(item in items){
                        if(album.isChecked && album.children.contains(item)){
                            album.children.remove(item)
                        }
                    }
                }
            }
        }

        itemList?.forEach {
            finalList.add(it)
        }

        // Remove matching LocalFileRecord entries from Realm
        itemList?.let { deleteFromRealm(it) }

        // finalList 是所有选中的items。
        list?.removeAll(finalList)

        list?.let{itemList->
            buildDisplayItems(itemList)
        }

        viewModelScope.launch(Dispatchers.IO) {
            // Delete local cache in album file
            itemList?.let{ itemView->
                deleteLocalFiles(itemView, getApplication<Application>())
            }
            // Notify observer
            albumItems.postValue(Resource.success(list))

            selectedCount.postValue(0)

            list?.let{ listCon ->
                if(listCon.isEmpty()){
                    selectMode.postValue(false)
                }
            }

            operationStatus.postValue(4)
        }
    }

    /**
     * These are declared after the methods, but all property initializers run during construction,
     * so every method sees them set.
     */
    val showSelectMenu = MutableLiveData<Boolean>(false)
    /**
     * Media type used by buildDisplayItems: 1 keeps pictures, 2 keeps videos, and any other value
     * keeps both.
     */
    val mediaType = MutableLiveData<Int>(0)
    val mediaTypeSelected = MutableLiveData<Boolean>(false)

    val selectAllFlag = MutableLiveData<Boolean>(false)
    val selectAllEvent = MutableLiveData<Boolean>()

    /**
     * Pictures use description and fall back to label; other types use label only. An empty string
     * is returned when no path is available.
     */
    fun getPictureSizeInfo(albumItemViewModel: AlbumItemViewModel): String {
        var path:String?
        if (albumItemViewModel.mediaType === AlbumType.PICTURE){
            path = albumItemViewModel.description.get()
            if (path == null){
                path = albumItemViewModel.label.get() ?: return ""
            }
        }
        else{
            path = albumItemViewModel.label.get() ?: return ""
        }
        return getPictureSizeInfoString(path)
    }

    /**
     * Disposing the subscriptions stops a pending load from reaching this model after it is
     * cleared; the selection state is reset as well.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
        selectMode.value = false
        selectAllChecked.set(false)
    }

    companion object

}
