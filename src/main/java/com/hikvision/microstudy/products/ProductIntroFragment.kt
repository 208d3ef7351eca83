/*
 * Shows a pull-to-refresh, paged list of videos for the stage and device type held in the
 * activity-scoped PlayUrlViewModel, and opens StudyVideoActivity when an item is tapped.
 * onCreateView wires the views, observes IntroductionViewModel.videoList and requests the first
 * page. The refresh and load-more listeners share a local pageIndex with that observer, which uses
 * it to decide whether to clear the adapter and update the empty layout. On a tap, onItemClick
 * asks getDownloadBean for stored download metadata and passes either a local file path or a
 * resolved play URL to the player.
 */
package com.hikvision.microstudy.products

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hikvision.microstudy.PrefsStore
import com.hikvision.microstudy.R
import com.hikvision.microstudy.bean.ListBean
import com.hikvision.microstudy.binding.ProductsFragmentBinding
import com.hikvision.microstudy.download.DownloadingBean
import com.hikvision.microstudy.main.f.PlayUrlViewModel
import com.hikvision.microstudy.products.videolist.VideoListAdapter
import com.hikvision.microstudy.products.viewmodel.IntroductionViewModel
import com.hikvision.microstudy.video.StudyVideoActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import app.log.Logger
import hik.common.sight.businesscommon.utils.NetworkManager
import hik.common.sight.uicommon.widget.LoadMoreFooter
import hik.common.sight.uicommon.widget.RefreshHeader
import java.io.File
import java.util.Formatter
import java.util.Locale

class ProductIntroFragment : Fragment(), VideoListAdapter.OnItemClickListener {
    /**
     * Set in onCreateView; getBinding throws if it is called before then.
     */
    private var binding: ProductsFragmentBinding? = null
    /**
     * Shared with other fragments of the same activity and supplies the stage list, the selected
     * product, play URLs and the current quality.
     */
    private val viewModel: PlayUrlViewModel by activityViewModels()
    /**
     * Assigned in onCreateView, so showEmptyState called before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pullRefreshLayout: SmartRefreshLayout
    lateinit var isLayoutEmpty: View



    lateinit var introductionViewModel: IntroductionViewModel

     private val listLiveData = MutableLiveData<List<ListBean>>()

    private fun getBinding(): ProductsFragmentBinding {
        return binding!!
    }

    private var formatBuilder: StringBuilder? = null
    private var formatter: Formatter? = null

    /**
     * Takes the last path segment and removes every ".mp4" in it, so ".../video/42.mp4" gives
     * "42".
     */
    private fun getFileName(str: String): String {
        val pathname = File(str)
        val replace = pathname.name.replace(".mp4", "")// 截取fileName
        Logger.d("apple-getFileName：", replace)
        return replace

    }

    /**
     * Looks for <external cache>/download/video/<id>.mp4 and returns the DownloadingBean stored in
     * PrefsStore under "download" and the id. It returns a new empty bean when the file is absent
     * or nothing is stored.
     */
    private fun getDownloadBean(id: Long): DownloadingBean {

        val path = context?.getExternalCacheDir()?.getPath() +
                File.separator + "download" +
                File.separator + "video"
        val file = File(path)
        // Creates the directory tree if it is missing; the result is not checked.
        file.mkdirs()
        val fileName = File(path + File.separator + id+".mp4")
        val downloadbean = DownloadingBean()

        val isDownloadVideo ="isDownloadVideo$id"
        if (fileName.exists()) {
            val isDownloadVideo1="isDownloadVideo1111111===="+id
            val `object` = PrefsStore.getObject(context, "download", id.toString())
            if (`object` != null) {
                val isDownloadVideo="isDownloadVideo1111111==nameList:"+id +".mp4"
                // Throws ClassCastException if the stored object is not a DownloadingBean.
                return `object` as DownloadingBean

            }

        }
        return downloadbean

    }

    /**
     * Keeps exactly one of the empty layout and the refresh layout visible.
     */
    fun showEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            isLayoutEmpty.visibility = View.VISIBLE
            pullRefreshLayout.visibility = View.GONE
            val isEmptyLog = "isEmpty:" + isEmpty
        } else {
            val isEmptyLog = "isEmpty:" + isEmpty
            isLayoutEmpty.visibility = View.GONE
            pullRefreshLayout.visibility = View.VISIBLE
        }


    }

    override fun onItemClick(view: View, pos: Int, url: String, id: String, listBean: ListBean) {
        val intent = Intent(context, StudyVideoActivity::class.java)
       val downloadBean = getDownloadBean(listBean.id)

        val path = context?.getExternalCacheDir()?.getPath() +
                File.separator + "download" +  File.separator + "video"
        val name = getFileName(path + File.separator + listBean.id+".mp4")
        Logger.d("apple", "onItemClick:" .plus(downloadBean.title).plus("---").plus(listBean.id).plus("---").plus(name))
        // The name is built from the same id, so the comparison holds for any id ("42" == "42"),
        // and the stored title decides between local playback and streaming.
        if (downloadBean.title != null&&listBean.id.toString() == name) {
            val bundle = Bundle()
            bundle.putSerializable("downloadBean", downloadBean)
            intent.putExtras(bundle)
            intent.putExtra("From", "study")
            // The local path uses the stored fileName, not the id.
            intent.putExtra(
                "URL",
                path + File.separator + downloadBean.fileName
            )
            Logger.d("apple", "onItemClick2222:" + path + File.separator + downloadBean.fileName)
            context?.startActivity(intent)


        } else {
            // resolvePlayUrl is called twice, once for the log and once for the extra.
            Logger.d("apple", "onItemClick1111:" + viewModel.resolvePlayUrl(listBean))
            intent.putExtra("URL", viewModel.resolvePlayUrl(listBean))
            intent.putExtra("fileName", id)
            intent.putExtra("From", "study")
            val bundle = Bundle()
            bundle.putSerializable("ListBean",listBean)
            // The current quality goes with the item so the player can use it for streaming.
            bundle.putSerializable("resolutionType", viewModel.currentQuality)
            intent.putExtras(bundle)
            context?.startActivity(intent)

        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProductsFragmentBinding.inflate(inflater,container,false)
        val root: View = getBinding().root
        val navController = findNavController()

        // ✅ 正确获取 VM：挂到当前 Fragment

        introductionViewModel = ViewModelProvider(this).get(IntroductionViewModel::class.java)
        root.findViewById<TextView>(R.id.tv_intro).setOnClickListener { }
        pullRefreshLayout = root.findViewById(R.id.pullRefreshIntro)
        pullRefreshLayout.setRefreshHeader(RefreshHeader(requireContext()))
        pullRefreshLayout.setRefreshFooter(LoadMoreFooter(requireContext()))
        // Refresh and load-more are both on, and load-more also fires when the list does not fill
        // the screen.
        pullRefreshLayout.setEnableRefresh(true)
        pullRefreshLayout.setEnableAutoLoadMore(true)
        pullRefreshLayout.setEnableOverScrollBounce(true)
        pullRefreshLayout.setEnableLoadMore(true)
        pullRefreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        isLayoutEmpty = root.findViewById(R.id.layout_empty_item)
        // Captured by the observer and both listeners, so they share one page counter. After two
        // load-mores it is 3, and a refresh resets it to 1 before requesting, so the next delivery
        // clears the adapter.
        var pageIndex=1
        val mAdapter: VideoListAdapter = VideoListAdapter(requireContext(), Glide.with(this))
        val recyclerView = root.findViewById<RecyclerView>(R.id.recycle_intro)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mAdapter
        // Pages are appended, so page 1 first clears any items that were shown before.
        introductionViewModel.videoList.observe(viewLifecycleOwner) {
           // 判空再 add
            if (it == null) return@observe
            // Items are appended, so each delivery of page 1 clears the adapter first.
            if (pageIndex == 1) mAdapter.clear()
            mAdapter.addItems(it)

            // Only page 1 decides emptiness; an empty later page leaves the list visible.
            val isEmpty = if (pageIndex == 1) it.isEmpty() else false

            if (pageIndex == 1) {
                showEmptyState(isEmpty)
            }

               }
        mAdapter.setOnItemClickListener(this)

        // The first home list entry gives the stage id; if there is none, no request is ever made.
        val listBean = viewModel.homeListLiveData.value?.get(0)
        val stage_id = listBean?.id
        val deviceType  = viewModel.productsLiveData
        var deviceType_id =0L
        // A device type id of 0 means no product is selected, and the list is then loaded by stage
        // alone rather than by stage and device type.
        deviceType.value?.let { deviceType_id = it.id }
        // The first page is requested only when the network is bound; otherwise the layouts keep
        // their inflated visibility.
        if (NetworkManager.INSTANCE.isBindToNetwork()) {
          try {
              mAdapter?.clear()
              if(deviceType_id.toInt()==0) {
                  stage_id?.let { introductionViewModel.loadVideoListById(1, it) }

              }else{
                  stage_id?.let {  introductionViewModel.loadVideoListByRange(1, it,deviceType_id) }

              }
          }catch (e:Exception){
              e.printStackTrace()
          }
          }

        pullRefreshLayout.setOnRefreshListener {
            val isBindtoNetwork = NetworkManager.INSTANCE.isBindToNetwork()
            val refreshLog = "setOnRefreshListener==".plus(isBindtoNetwork)
            if (NetworkManager.INSTANCE.isBindToNetwork()) {
                mAdapter?.clear()
                pageIndex=1
                // Ends the refresh animation after one second, whatever the request returns.
                pullRefreshLayout.finishRefresh(1000)
                if(deviceType_id.toInt()==0) {
                    stage_id?.let { introductionViewModel.loadVideoListById(pageIndex, it) }

                }else{
                    stage_id?.let {  introductionViewModel.loadVideoListByRange(pageIndex, it,deviceType_id) }

                }
            }else {
                pullRefreshLayout.finishRefresh(1000)
                Toast.makeText(context, requireContext().resources.getString(R.string.network_not_connected), Toast.LENGTH_LONG).show()

            }
        }

        pullRefreshLayout.setOnLoadMoreListener {
            if (NetworkManager.INSTANCE.isBindToNetwork()) {
                // Incremented before the request, so from page 1 the next request is for page 2.
                pageIndex++

                if(deviceType_id.toInt()==0) {
                    stage_id?.let { introductionViewModel.loadVideoListById(pageIndex, it) }

                }else{
                    stage_id?.let {  introductionViewModel.loadVideoListByRange(pageIndex, it,deviceType_id) }

                }
                // Ends the load-more animation after one second, regardless of the result.
                pullRefreshLayout.finishLoadMore(1000)

                val loadMoreLog = "setOnLoadmoreListener:".plus(pageIndex).plus("---").plus(stage_id)
            } else {
                // With no network, the page counter stays unchanged and the user only gets a
                // toast.
                pullRefreshLayout.finishLoadMore(1000)
                Toast.makeText(context, requireContext().resources.getString(R.string.network_not_connected), Toast.LENGTH_LONG).show()
            }

        }




        // The formatter writes into formatBuilder using the device's default locale.
        formatBuilder = StringBuilder()
        formatter = Formatter(formatBuilder, Locale.getDefault());


        return root
    }


    /**
     * All view setup happens in onCreateView; this override adds nothing beyond the superclass
     * call.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


    }

}
