/*
 * Shows a paged, pull-to-refresh list of documents and opens the chosen one in a detail screen.
 * The view-creation code wires together one list adapter, a local copy of the items, and a page
 * counter. That counter is shared by the LiveData observer and by the refresh and load-more
 * listeners: each listener sets it and then asks DocumentViewModel for that page, and the observer
 * reads it to decide whether the arriving page replaces or extends the list. A device id, read
 * once from the activity-scoped view model, chooses between the unfiltered fetch and the
 * per-device fetch. Item clicks read the local copy by position and pass id, url and title as
 * navigation arguments.
 */
package com.hikvision.microstudy.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hikvision.microstudy.R
import com.hikvision.microstudy.bean.ListBean
import com.hikvision.microstudy.binding.DocumentListBinding
import com.hikvision.microstudy.main.f.PlayUrlViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import hik.common.sight.businesscommon.utils.NetworkManager
import hik.common.sight.uicommon.widget.LoadMoreFooter
import hik.common.sight.uicommon.widget.RefreshHeader
import app.log.Logger

class DocumentFragment : Fragment(), DocumentAdapter.OnItemClickListener {
    private lateinit var binding:DocumentListBinding
    lateinit var pullRefreshLayout: SmartRefreshLayout
    // 与宿主 Activity 共享的 ViewModel
    private val viewModel: PlayUrlViewModel by createViewModelLazy(
        PlayUrlViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    lateinit var documentViewModel: DocumentViewModel
    /**
     * Holds the same items as the adapter, in the same order, so onItemClick can read a tapped row
     * by its adapter position; it is cleared and filled alongside the adapter.
     */
    private val documents = mutableListOf<ListBean>()
    lateinit var isLayoutEmpty: View
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DocumentListBinding.inflate(inflater, container, false)
        val view = binding.root

        Logger.log("apple","DocumentFragment")
        documentViewModel = ViewModelProvider(this).get(DocumentViewModel::class.java)

        pullRefreshLayout = view.findViewById(R.id.pullRefreshDoc)
        pullRefreshLayout.setRefreshHeader(RefreshHeader(requireContext()))
        pullRefreshLayout.setRefreshFooter(LoadMoreFooter(requireContext()))
        pullRefreshLayout.setEnableRefresh(true)
        pullRefreshLayout.setEnableAutoLoadMore(true)
        pullRefreshLayout.setEnableOverScrollBounce(true)
        pullRefreshLayout.setEnableLoadMore(true)
        pullRefreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        isLayoutEmpty = view.findViewById(R.id.layout_empty_item)
        var isEmpty = false
        val adapter = DocumentAdapter(requireContext(),Glide.with(this))
        val listDocs = view.findViewById<RecyclerView>(R.id.recycle_docu)
        listDocs.layoutManager = LinearLayoutManager(context)
        listDocs.adapter = adapter

        // Page number requested last, starting at 1. The observer and both listeners below capture
        // it, so each listener must set it before fetching for the observer to treat the reply
        // correctly.
        var count = 1

        documentViewModel.documents.observe(viewLifecycleOwner) { data ->
            // A first page (or the last page kept from an earlier view) replaces what is shown.
            if (count == 1) {
                adapter.clear()
                documents.clear()
            }
            adapter.addData(data)
            appendDocuments(data)
            if (count == 1) {
                // 文档列表为空，则显示空白页
                isEmpty = data.isEmpty()
                showEmptyState(isEmpty)
            }
            // A page with fewer than 50 items is taken as the last one. The toast only appears for
            // later pages, for example page 3 returning 20 items, and never for a short first
            // page.
            if (data.size < 50) {
                if (count > 1) {
                    Toast.makeText(context, requireContext().resources.getString(R.string.no_more_data), Toast.LENGTH_LONG).show()
                }
            }
        }

        adapter.setOnItemClickListener(this)
        // Read once here from the shared view model. A value of 0 means no device is selected, so
        // the unfiltered query is used for this load and for every later refresh and load-more.
        var currentDeviceId: Long = 0L

        if(viewModel.productsLiveData.value != null){
            Logger.log("apple","observe-listDocuments111: "+viewModel.productsLiveData.value!!.name + viewModel.productsLiveData.value!!.id )
            currentDeviceId = viewModel.productsLiveData.value!!.id
        }
        // Without a network the first page is not requested, and nothing is loaded until the user
        // pulls to refresh.
        if (NetworkManager.INSTANCE.isBindToNetwork()) {
            adapter.clear()
            if (currentDeviceId.toInt() == 0) {
                documentViewModel.fetchDocuments(1)
            } else { //按设备筛选查询
                documentViewModel.fetchDocumentsSince(1, currentDeviceId)
            }
        }
        Logger.log("apple","DocumentFragment----")

        //下拉刷新
        pullRefreshLayout.setOnRefreshListener { _ ->
            if (NetworkManager.INSTANCE.isBindToNetwork()) {
                // Setting the counter back to 1 before the fetch makes the observer replace the
                // list with the reply instead of appending to it.
                count = 1
                adapter.clear()
                documents.clear()
                //延时关闭刷新动画
                pullRefreshLayout.finishRefresh(1000)
                if (currentDeviceId.toInt() == 0) {
                    documentViewModel.fetchDocuments(count)
                } else { //按设备筛选查询
                    documentViewModel.fetchDocumentsSince(count, currentDeviceId)
                }
            } else {
                pullRefreshLayout.finishRefresh(1000)
                Toast.makeText(context, requireContext().resources.getString(R.string.network_not_connected), Toast.LENGTH_LONG).show()
            }
            Logger.log("apple","setOnRefreshListener" + count)
        }

        //上拉加载更多
        pullRefreshLayout.setOnLoadMoreListener { _ ->
            if (NetworkManager.INSTANCE.isBindToNetwork()) {
                // Incremented before the fetch, so the request asks for the next page and the
                // observer, seeing a count above 1, appends the reply. The finishLoadMore(1000)
                // below ends the spinner on a timer rather than when data arrives.
                count++
                if (currentDeviceId.toInt() == 0) {
                    documentViewModel.fetchDocuments(count)
                } else { //按设备筛选查询
                    documentViewModel.fetchDocumentsSince(count, currentDeviceId)
                }
                //延时关闭加载动画
                pullRefreshLayout.finishLoadMore(1000)
            } else {
                pullRefreshLayout.finishLoadMore(1000)
                Toast.makeText(context, requireContext().resources.getString(R.string.network_not_connected), Toast.LENGTH_LONG).show()
            }
        }
        return view
    }
    /**
     * 根据isLayoutEmpty 空白页状态来改变是否显示
     * @param isEmpty true—空白页显示  false—文档列表显示
     */
    private fun showEmptyState(isEmpty: Boolean) {
        //显示布局为空的空布局页面
        if (isEmpty) {
            // The empty page and the refreshable list are shown in turn, so exactly one of the two
            // is visible after each first-page reply.
            isLayoutEmpty.setVisibility(View.VISIBLE)
            pullRefreshLayout.setVisibility(View.GONE)
        } else {
            isLayoutEmpty.setVisibility(View.GONE)
            pullRefreshLayout.setVisibility(View.VISIBLE)
        }
    }

    private fun appendDocuments(data: List<ListBean>) {
        // Called right after adapter.addData with the same page, which keeps both lists in the
        // same order.
        documents.addAll(data.toMutableList())
    }

    override fun onItemClick(view: View, position: Int) {
        // The position comes from the adapter and indexes documents, so both lists must hold the
        // same items. DocumentShowFragment reads these three values back under the same keys.
        findNavController().navigate(R.id.action_document_to_show,
            Bundle().apply {
                putLong("id", documents[position].id)
                putString("url", documents[position].url)
                putString("title", documents[position].title)
            }
        )
    }
}
