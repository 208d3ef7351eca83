/*
 * Shows finished downloads by scanning the video download folder and rebuilding a shared list from
 * stored beans. A refresh or finished signal on the activity-scoped DownloadEditViewModel runs
 * scanDownloadDir first, which fills historyList with names taken from file names.
 * loadFinishedList then looks up each name in PrefsStore, keeps one bean per id, and publishes the
 * result to downloadingList. downloadMissing asks FinishedViewModel for any scanned name with no
 * stored bean. Taps open StudyVideoActivity, and selection flags are written straight onto beans
 * in the shared list.
 */
package com.hikvision.microstudy.download

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hikvision.microstudy.PrefsStore
import com.hikvision.microstudy.R
import com.hikvision.microstudy.binding.FinishedFragmentBinding
import com.hikvision.microstudy.video.StudyVideoActivity
import hik.common.sight.businesscommon.utils.NetworkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log.Logger
import java.io.File

/** Finished tab fragment showing completed downloads. */
class FinishedFragment : Fragment(), FinishedAdapter.OnItemActionListener {
    private var _binding: FinishedFragmentBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    /**
     * Beans shown in the list, one per id. After the first load this is the same list object as
     * shareViewModel.downloadingList.value.
     */
    var finishedBeans = mutableListOf<DownloadingBean>()
    /**
     * Ids of the beans loaded from PrefsStore; downloadMissing compares scanned names against it.
     */
    var idList = mutableListOf<String>()
    private var nameList = mutableListOf<String>()
    val historyList = mutableListOf<String>()
    /**
     * Scanned names that had no stored bean in the last load.
     */
    private var missingIds = mutableListOf<String>()
    /**
     * Set in onCreateView to the app's external cache folder plus download/video.
     */
    private var downloadPath: String? = ""
    // ui 布局
    private lateinit var layoutEmpty: View
    private lateinit var recycler: RecyclerView
    private lateinit var countView: TextView
    private lateinit var adapter: FinishedAdapter
    private lateinit var viewModel: FinishedViewModel
    private val shareViewModel: DownloadEditViewModel by activityViewModels()

    /**
     * Returns historyList, the names collected by the last scanDownloadDir.
     */
    fun getNameList(): MutableList<String> {
        return historyList
    }


    private fun downloadMissing() {
        Logger.info("apple", "getHistoryId:${"getHistoryId"}")

        // For example, nameList ["12","34"] and idList ["12"] give ["34"].
        missingIds = nameList.filter { it !in idList } as MutableList<String>
        if (missingIds.size > 0 && NetworkManager.INSTANCE.isBindToNetwork()) {
            try {
               for (i in 0 until missingIds.size) {
                   // Names that don't parse as a Long are skipped, so only numeric ids are
                   // fetched.
                   missingIds[i].toLongOrNull()?.let {
                      viewModel.getVideoIdInfo(it,requireContext()) }
               }
            } catch (e: IllegalStateException) {
                Logger.error("apple", "RESET_PARAMS_AND_PLAY ERROR ${e}")
            }
        }
        Logger.info("apple", "getHistoryId:${missingIds}")
    }
    /**
     * 下载完成后展示列表
     */
    private fun loadFinishedList() {

        Logger.info("apple", "getShowList=nameList11111111111111111111111111111111111111111111111")

        // Because downloadingList.value is finishedBeans after a first load, clearing it here also
        // empties finishedBeans, so the rebuild below starts from nothing.
        if (shareViewModel.downloadingList.value?.isNotEmpty() == true) {
            shareViewModel.downloadingList.value!!.clear()
            Logger.info("apple", "getShowList=nameList--clear"+shareViewModel.downloadingList.value!!.size)
        }
        if (finishedBeans.isNotEmpty() && finishedBeans.size > 0) {
            finishedBeans.removeAll(mutableSetOf())
        }
        CoroutineScope(Dispatchers.Main).launch {
            try {

                // Each name is a PrefsStore key in the "download" store, as produced by
                // scanDownloadDir.
                if (getNameList().size > 0) {
                    for (j in getNameList().indices) {
                        var obj: Any? = PrefsStore.getObject(
                            context,
                            "download",
                            getNameList()[j],
                        )   //通过key获得已下载的内容
                        if (obj != null) {

                            var bean = obj as DownloadingBean
                            // New beans follow the current edit mode, so rebuilt rows keep their
                            // edit controls.
                            if(shareViewModel.editMode.value == true) {
                                bean.isEditMode=true
                            }
                            Logger.info(
                                "apple", "-finished==md5----add:---" + bean.size + "----" + bean.fileName,
                            )

                            var isAdd = true
                            // 根据bean的ID查重
                            for (i in 0 until finishedBeans.size) {
                                if (bean.id == finishedBeans[i].id) {
                                    isAdd = false
                                    break
                                }
                            }
                            if (isAdd) {
                                finishedBeans.add(bean)
                                idList.add(bean.id.toString())
                                // Only newly added beans have their selection reset.
                                bean.isChoice = false
                            }
                        }
                    }
                }

                // Publishes the list object itself, not a copy, so later changes to finishedBeans
                // show through downloadingList.
                shareViewModel.downloadingList.value = finishedBeans

            } catch (e: Exception) {
                e.printStackTrace()
            }

            shareViewModel.downloadingList.value?.let { adapter.setDataList(it) }
            updateEmptyState()

            // Fills the HSMSHaveDownloaded format with the count of shown beans.
            val finishedCount = String.format(
                requireContext().getResources().getString(R.string.HSMSHaveDownloaded),
                shareViewModel.downloadingList.value?.size
            )
            countView.text = finishedCount
            //在完成列表展示后对比视频ID列表和历史下载ID
            downloadMissing()
        }
    }

    private fun scanDownloadDir(path: String?) {

        // 获取所有存储的文件夹
        val filelist: Array<File>? = if (path != null) {
            File(path).listFiles()
        } else {
            null
        }
        if (filelist == null) {
            Logger.info("apple-error", "空目录")
        }

        // nameList and historyList are the same object after a scan, so clearing historyList also
        // clears nameList. The other lists are cleared only when a previous scan found files.
        if (historyList.size > 0) {
            historyList.clear()
            if (nameList.size > 0) {
                nameList.clear()
            }
            if (idList.size > 0) {
                idList.clear()
            }
            if (missingIds.size > 0) {
                missingIds.clear()
            }
        }
        if (filelist != null) {
            for (i in filelist.indices) {
                var isFromDownload = false

                for (item in 0 until StudyVideoActivity.downloadingList.size) {
                    // Strips "hik" and ".mp4" and compares the result with each id in
                    // StudyVideoActivity.downloadingList.
                    if (filelist[i].name.replace("hik", "").replace(".mp4", "") == StudyVideoActivity.downloadingList[item].id.toString()) {
                        isFromDownload = true
                    }
                }
                if (!isFromDownload) {
                    // The rename runs on IO without being awaited. The history entry below uses
                    // the name without "hik", so it matches the renamed file in this pass.
                    CoroutineScope(Dispatchers.IO).launch {
                        val sourceFileName = downloadPath + File.separator + filelist[i].name
                        val sourceFile = File(sourceFileName)

                        val targetFileName = downloadPath + File.separator + filelist[i].name.replace("hik", "")
                        val targetFile = File(targetFileName)

                        if (sourceFile.name.contains("hik")) {
                            Logger.info(
                                "apple",
                                "isFromDownload:100.0f===renameTo======" + filelist[i].name.replace("hik", ""),
                            )
                            sourceFile.renameTo(targetFile)
                        }
                    }
                }
                // For example, "hik42.mp4" with 42 absent from the activity's list yields "42". If
                // 42 is listed, the file keeps its name and the entry is "hik42".
                historyList.add((if (isFromDownload) filelist[i].name else filelist[i].name.replace("hik", "")).replace(".mp4", ""))
            }
            // From here on, nameList points to historyList.
            nameList = historyList
            Logger.info("apple", "historyList======" + nameList.size)
        }
    }
    private fun updateEmptyState() {
        // Counts a null value as empty too.
        if (shareViewModel.downloadingList.value.isNullOrEmpty()) {
            layoutEmpty.visibility = View.VISIBLE
            recycler.visibility = View.GONE
            countView.visibility = View.GONE
            // Posts to stopState whenever no finished items remain.
            shareViewModel.stopState.postValue(true)
            Logger.info("apple", "downloadShareModel:isEmpty=====4444addSetEditShow")
        } else {
            layoutEmpty.visibility = View.GONE
            recycler.visibility = View.VISIBLE
            countView.visibility = View.VISIBLE
            Logger.info("apple", "downloadShareModel:isEmpty=====3333addSetEditShow")
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FinishedFragmentBinding.inflate(inflater, container, false)

        val root: View = binding.root
        // Scoped to this fragment, unlike shareViewModel, which is shared through the activity.
        viewModel = ViewModelProvider(this).get(FinishedViewModel::class.java)   //初始化视图model
        downloadPath=context?.getExternalCacheDir()?.getPath()+File.separator+"download"+File.separator+"video"
        // Creates the folder so scanDownloadDir has a directory to list.
        File(downloadPath).mkdirs()   //下载目录初始化
        layoutEmpty = root.findViewById(R.id.layout_empty)

        // finished recyclerview使用的adapter
        adapter = FinishedAdapter(requireContext(), Glide.with(this))
        recycler = root.findViewById(R.id.recycle_finished)
        countView = root.findViewById(R.id.tv_finished_count)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter

        // Shows any list already in the shared model before the first scan.
        shareViewModel.downloadingList.value?.let { adapter.setDataList(it) }
        adapter.setOnItemClickListener(this)

        // Setting false before observing means the initial dispatch below does not trigger a scan;
        // only a later true does.
        shareViewModel.finishedState.value = false
        // 监听删除事件

        shareViewModel.deleteState.observe(viewLifecycleOwner) {
            adapter.setAllChecked(it)
        }
        // Any emission, whatever its value, rescans the folder and reloads, in that order, since
        // loadFinishedList reads the names the scan collects.
        shareViewModel.refreshState.observe(viewLifecycleOwner) {
            scanDownloadDir(downloadPath)
            loadFinishedList()
            Logger.info("apple", "FinishedFragment-isDeleteFinishFile:${shareViewModel.editing}")

            // Re-posts edit mode after a refresh so the adapter and new beans stay in edit mode
            // while editing is on.
            if (shareViewModel.editing) {
                shareViewModel.editMode.postValue(true)
            }
        }
        shareViewModel.finishedState.observe(viewLifecycleOwner) {
            if (it) {
                Logger.info("apple", "FinishedFragment-isFinishedVideo: $it")
                scanDownloadDir(downloadPath)
                loadFinishedList()
            }
        }

        // Passes every change of edit mode straight to the adapter.
        shareViewModel.editMode.observe(viewLifecycleOwner) {
            Logger.info("FinishedFragment", "FinishedFragment-setEditMode: $it")

            adapter.setEditMode(it)
        }

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }


    //点击列表一栏播放
    override fun onItemClick(view: View, position: Int) {

        val intent = Intent(context, StudyVideoActivity::class.java)
        intent.putExtra("From", "download")
        // Builds the file path from downloadPath and the bean's fileName at this position.
        val path = "$downloadPath${File.separator}${shareViewModel.downloadingList.value?.getOrNull(position)?.fileName}"
        val bundle = Bundle()
        // The bean travels as a Serializable extra under "downloadBean", and the path goes under
        // "URL".
        bundle.putSerializable("downloadBean", shareViewModel.downloadingList.value?.getOrNull(position))
        intent.putExtras(bundle)
        intent.putExtra("URL", path)
        context?.startActivity(intent)
    }

    override fun onItemSelected(position: Int) {
        try {
            shareViewModel.downloadingList.value?.let {
                // Marks the bean in the shared list itself, so whoever reads downloadingList sees
                // the selection.
                it.getOrNull(position)?.isChoice = true
                Logger.info("apple", "onSelected:${    shareViewModel.downloadingList.value?.getOrNull(position)?.isChoice}---${    shareViewModel.downloadingList.value?.getOrNull(position)?.id}")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onItemDeselected(position: Int) {
        try {
            // Out-of-range positions do nothing because getOrNull returns null.
            shareViewModel.downloadingList.value?.getOrNull(position)?.isChoice = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
