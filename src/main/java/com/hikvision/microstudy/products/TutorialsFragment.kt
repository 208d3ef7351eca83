/*
 * Lists the course videos of one stage in a pull-to-refresh RecyclerView and opens a tapped video
 * in StudyVideoActivity. onCreateView takes the stage from the activity-shared homeListLiveData at
 * tabIndex and the product id from productsLiveData, then asks TutorialViewModel for page 1. The
 * refresh and load-more listeners request more pages only while a network is bound. Results arrive
 * through the videoList LiveData, whose observer replaces or appends adapter items depending on
 * the shared page counter. On a tap, a video with a stored download record plays from disk, and
 * any other video plays from the URL the shared view model resolves.
 */
package com.hikvision.microstudy.products

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hikvision.microstudy.PrefsStore
import com.hikvision.microstudy.R
import com.hikvision.microstudy.bean.ListBean
import com.hikvision.microstudy.binding.RefreshListBinding
import com.hikvision.microstudy.download.DownloadingBean
import com.hikvision.microstudy.main.f.PlayUrlViewModel
import com.hikvision.microstudy.products.videolist.MediaListAdapter
import com.hikvision.microstudy.products.viewmodel.TutorialViewModel
import com.hikvision.microstudy.video.StudyVideoActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import hik.common.sight.businesscommon.utils.NetworkManager
import hik.common.sight.uicommon.widget.LoadMoreFooter
import hik.common.sight.uicommon.widget.RefreshHeader
import java.io.File

/**
 * 栏目完整课程
 */
class TutorialsFragment() : Fragment(), MediaListAdapter.OnItemClickListener {

    private var _binding: RefreshListBinding? = null
    private val binding get() = _binding!!
    lateinit var tutorialViewModel: TutorialViewModel
    lateinit var pullRefreshLayout: SmartRefreshLayout
    lateinit var isLayoutEmpty: View

    private val sharedViewModel: PlayUrlViewModel by activityViewModels()
    private var videoNames: MutableList<String> = arrayListOf()
    /**
     * Index into the shared homeListLiveData list that selects the stage. It stays 0 when the
     * no-arg constructor is used.
     */
    private var tabIndex = 0

    constructor(index: Int) : this() {
        tabIndex = index
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = RefreshListBinding.inflate(inflater, container, false)
        val root: View = binding.root

        // Scoped to this fragment, so each instance keeps its own video list, while
        // sharedViewModel is scoped to the host activity.
        tutorialViewModel =
            ViewModelProvider(this).get(TutorialViewModel::class.java)

        pullRefreshLayout = root.findViewById(R.id.pullRefreshTuto)
        pullRefreshLayout.setRefreshHeader(RefreshHeader(requireContext()))
        pullRefreshLayout.setRefreshFooter(LoadMoreFooter(requireContext()))
        pullRefreshLayout.setEnableRefresh(true)
        pullRefreshLayout.setEnableAutoLoadMore(true)
        pullRefreshLayout.setEnableOverScrollBounce(true)
        pullRefreshLayout.setEnableLoadMore(true)
        pullRefreshLayout.setEnableLoadMoreWhenContentNotFull(true)

        val adapter = MediaListAdapter(requireContext(), Glide.with(this))
        val recyclerView: RecyclerView = root.findViewById(R.id.recycle_tutorial)
        recyclerView.layoutManager = LinearLayoutManager(getContext())
        recyclerView.adapter = adapter
        isLayoutEmpty = root.findViewById(R.id.layout_empty_item)

        // page and isEmpty are captured by the observer and by both listeners, so they share one
        // counter: refresh resets it to 1 and load-more increments it before requesting.
        var page = 1
        var isEmpty = false
        tutorialViewModel.videoList.observe(viewLifecycleOwner) {
            if (it != null) {
                // Page 1 replaces the list and later pages append to it. A null result adds
                // nothing.
                if (page == 1) adapter.clear()
                adapter.addItems(it)
            }
            // The empty view is decided only from page-1 results, so an empty later page keeps the
            // current list shown.
            if (page == 1) {
                isEmpty = it.isNullOrEmpty()
                showEmptyState(isEmpty)
            }
        }
        adapter.setOnItemClickListener(this)
        val arr = sharedViewModel.homeListLiveData.value
        val stageId = arr?.get(tabIndex)?.id
        // The default 0 selects the stage-only query below. It is replaced by the product's id
        // when the shared view model holds a product.
        var pId: Long? = 0L
        if (sharedViewModel.productsLiveData != null && sharedViewModel.productsLiveData.value != null) {
            pId = sharedViewModel.productsLiveData.value?.id
        }
        // 仅在已连接网络时加载
        if (NetworkManager.INSTANCE.isBindToNetwork()) {
            try {
                adapter.clear()
                // Example: with no product, pId stays 0 and the call is loadVideoDetail(1,
                // stageId). A product with id 7 gives loadVideoProduct(1, stageId, 7). Nothing is
                // requested while stageId is null.
                if (pId?.toInt() == 0) {
                    stageId?.let { tutorialViewModel.loadVideoDetail(1, it) }
                } else {
                    if (stageId != null && pId != null) {
                        tutorialViewModel.loadVideoProduct(1, stageId, pId)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        pullRefreshLayout.setOnRefreshListener {
            if (NetworkManager.INSTANCE.isBindToNetwork()) {
                page = 1
                adapter.clear()
                // The refresh animation is closed after a fixed 1000 ms delay, independent of when
                // the reload finishes.
                pullRefreshLayout.finishRefresh(1000)
                try {
                    if (pId?.toInt() == 0) {
                        stageId?.let { tutorialViewModel.loadVideoDetail(page, it) }
                    } else {
                        if (pId != null) {
                            if (stageId != null) {
                                tutorialViewModel.loadVideoProduct(page, stageId, pId)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                pullRefreshLayout.finishRefresh(1000)
                Toast.makeText(
                    requireContext(),
                    requireContext().resources.getString(R.string.network_not_connected),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        // 上拉加载更多
        pullRefreshLayout.setOnLoadMoreListener {
            val b = NetworkManager.INSTANCE.isBindToNetwork()
            if (b) {
                // Incremented before the request, so the first load-more asks for page 2 and the
                // observer appends its items.
                page++
                if (pId?.toInt() == 0) {
                    stageId?.let { tutorialViewModel.loadVideoDetail(page, it) }
                } else {
                    if (pId != null) {
                        if (stageId != null) {
                            tutorialViewModel.loadVideoProduct(page, stageId, pId)
                        }
                    }
                }
                // The footer is released on the same 1000 ms delay whether or not a request was
                // sent, for example when stageId is null.
                pullRefreshLayout.finishLoadMore(1000)
            } else {
                pullRefreshLayout.finishLoadMore(1000)
                Toast.makeText(
                    requireContext(),
                    requireContext().resources.getString(R.string.network_not_connected),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        // Collects the names of videos already in <externalCacheDir>/download/video into
        // videoNames. If externalCacheDir is null, StringBuilder appends the text null in its
        // place.
        loadVideoNames(
            StringBuilder().append(requireContext().externalCacheDir?.path).append(File.separator)
                .append("download")
                .append(File.separator).append("video").toString()
        )
        return root
    }

    /**
     * Shows exactly one of the two views, either the empty placeholder or the refresh layout.
     */
    private fun showEmptyState(empty: Boolean) {
        if (empty) {
            isLayoutEmpty.visibility = View.VISIBLE
            pullRefreshLayout.visibility = View.GONE
        } else {
            isLayoutEmpty.visibility = View.GONE
            pullRefreshLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Drops the directory and every .mp4 occurrence from the name, so /x/download/video/42.mp4
     * gives 42.
     */
    private fun toVideoName(path: String): String {
        return File(path).name.replace(".mp4", "")
    }

    /**
     * Appends without clearing. It returns silently when the folder is missing or unreadable,
     * because listFiles then gives null.
     */
    private fun loadVideoNames(path: String) {
        val folder = File(path)
        val files = folder.listFiles() ?: return
        for (file in files) {
            videoNames.add(file.name.replace(".mp4", ""))
        }
    }

    /**
     * Returns the stored record only when <id>.mp4 exists in the download folder and PrefsStore
     * holds an object under group download with key id. Otherwise it returns a fresh
     * DownloadingBean. mkdirs creates the folder if it is absent.
     */
    private fun findDownloadBean(id: Long): DownloadingBean {
        val path = StringBuilder().append(requireContext().externalCacheDir?.path).append(File.separator)
            .append("download")
            .append(File.separator).append("video").toString()
        File(path).mkdirs()
        val downloadFile = File(path + File.separator + "$id.mp4")
        val defBean = DownloadingBean()
        if (downloadFile.exists()) {
            val objList = PrefsStore.getObject(requireContext(), "download", id.toString())
            objList?.let {
                val nameList = objList as DownloadingBean
                return nameList
            }
        }
        return defBean
    }

    /**
     * Chooses between local and streamed playback, and both intents carry From=study. The local
     * intent passes the stored DownloadingBean and a URL made from the folder plus its fileName.
     * The streamed one passes the URL resolved by sharedViewModel, the clicked id as fileName, the
     * ListBean, and the current quality as resolutionType.
     */
    override fun onItemClick(view: View, i: Int, url: String, id: String, listbean: ListBean) {
        val intent = Intent(requireContext(), StudyVideoActivity::class.java)//直接跳转学习界面
        val defaultBean = findDownloadBean(listbean.id)
        val path = StringBuilder().append(requireContext().externalCacheDir?.path).append(File.separator)
            .append("download")
            .append(File.separator).append("video").toString()
        val playId = path + File.separator + "${listbean.id}.mp4"
        val pId = toVideoName(playId)
        // A non-null title marks a record found by findDownloadBean rather than the default bean.
        if (defaultBean.title != null && listbean.id.toString() == pId) {
            val mBundle = Bundle()
            mBundle.putSerializable("downloadBean", defaultBean)
            intent.putExtras(mBundle)
            intent.putExtra("From", "study")
            intent.putExtra("URL", path + File.separator + defaultBean.fileName)
            requireContext().startActivity(intent)
        } else {
            intent.putExtra("URL", sharedViewModel.resolvePlayUrl(listbean))
            intent.putExtra("fileName", id)
            val mBundle = Bundle()
            intent.putExtra("From", "study")
            mBundle.putSerializable("ListBean", listbean)
            mBundle.putSerializable("resolutionType", sharedViewModel.currentQuality)
            intent.putExtras(mBundle)
            context?.startActivity(intent)
        }

    }

}
