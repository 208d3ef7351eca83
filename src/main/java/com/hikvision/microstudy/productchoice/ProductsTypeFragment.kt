/*
 * Shows a product catalogue as one flat scrolling list, with a scrollable tab strip that mirrors
 * its sections. Each category update from the view model rebuilds the list and the tabs together.
 * tabRows records the row where each tab's section starts, so tab index i maps to list row
 * tabRows[i]. Selecting a tab scrolls the list to that row, and scrolling after a user touch moves
 * the tab indicator back to the current section. Tapping a product stores it in the
 * activity-scoped PlayUrlViewModel and opens the detail screen.
 */
package com.hikvision.microstudy.productchoice

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.hikvision.microstudy.R
import com.hikvision.microstudy.bean.product.OutdoorBean
import com.hikvision.microstudy.bean.product.ProductsDetailBean
import com.hikvision.microstudy.binding.FragmentTabRecyclerBinding
import com.hikvision.microstudy.main.f.PlayUrlViewModel
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.utils.NetworkManager

class ProductsTypeFragment : Fragment(),
    ProductItemAdapter.ProductItemClickListener {

    /**
     * Set on touch-down and cleared when a tab is selected, so scrolls started by tab selection do
     * not drive the tab indicator back.
     */
    private var userTouched = false
    private var binding :FragmentTabRecyclerBinding? = null
    private lateinit var productTypeViewModel: ProductTypeViewModel
    private lateinit var mTablayout: TabLayout
    lateinit var manager: LinearLayoutManager
    /**
     * Tab index last synced from scrolling; the indicator is moved only when this changes.
     */
    var currentPosition: Int = 0
    /**
     * Row to realign to the top once a smooth scroll that started below the viewport changes
     * state; pendingScroll stays true while that realignment is owed.
     */
    var scrollTarget: Int = 0
        private set
    var pendingScroll = false

    private var outdoorList: MutableList<OutdoorBean> = mutableListOf()
    private val listItems = ArrayList<ProductsDetailBean>()
    /**
     * Entry 0 is the "All" header at row 0; each later entry is the row of a category title, in
     * tab order.
     */
    private val tabRows = ArrayList<Int>()
    private var childBean: ProductsDetailBean = ProductsDetailBean()
    private val sharedViewModel: PlayUrlViewModel by activityViewModels()
    private var selectedBean :ProductsDetailBean = ProductsDetailBean()

    private fun getScreenHeight(): Int {
        return resources.displayMetrics.heightPixels
    }

    /**
     * The current destination is popped before the detail destination is pushed, and the bean
     * travels both in the bundle under "Name" and through sharedViewModel.
     */
    private fun navigateToDetail() {
        findNavController().popBackStack()
        val bundle = Bundle()
        bundle.putSerializable("Name", selectedBean)
        bundle.putInt("Flag", 2)
        findNavController().navigate(R.id.productDetailFragment, bundle)
    }

    /**
     * Looks up the platform status-bar dimension by name and returns 0 when the resource id is not
     * found.
     */
    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        val resourceId: Int =
            context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }


    // Targets beyond the last visible item are scrolled to first and aligned to the top
    // once scrolling stops (see onScrollStateChanged).
    fun moveToPosition(manager: LinearLayoutManager, mRecyclerView: RecyclerView, n: Int) {
        val firstItem: Int = manager.findFirstVisibleItemPosition()
        val lastItem: Int = manager.findLastVisibleItemPosition()
        val message = "moveToPosition:$firstItem--lastItem--$lastItem--position--$n"
        // The target is at or above the first visible row, so a plain smooth scroll is used.
        if (n <= firstItem) {
            mRecyclerView.smoothScrollToPosition(n)
            val scrollMessage = "smoothScrollToPosition1:$n"
        } else if (n <= lastItem) {
            pendingScroll = false
            // getChildAt counts from the first laid-out child, so the offset is n - firstItem;
            // e.g. first 3, n 5 gives child 2, and scrolling by its top puts it at the top edge.
            val top: Int = mRecyclerView.getChildAt(n - firstItem).top
            mRecyclerView.scrollBy(0, top)
        } else {
            val scrollMessage = "smoothScrollToPosition3:$n"
            mRecyclerView.smoothScrollToPosition(n)
            scrollTarget = n
            pendingScroll = true
        }
    }

    override fun onItemClick(view: View, position: Int, productsBean: ProductsDetailBean) {
        selectedBean=productsBean
        sharedViewModel.setProductsDetail(productsBean)
        navigateToDetail()
        val message = "click:" + productsBean.name + "-----" + productsBean.id

    }

    fun updateOutdoorList(dataList: List<OutdoorBean>) {
        outdoorList = dataList.toMutableList()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        binding = FragmentTabRecyclerBinding.inflate(inflater, container, false)
        val view = getBinding().root

        productTypeViewModel =
            ViewModelProvider(this).get(ProductTypeViewModel::class.java)
        getScreenHeight()
        getStatusBarHeight(requireContext())
        val adapter = ProductItemAdapter(requireContext(), Glide.with(this))
        val recyclerView: RecyclerView = view.findViewById(R.id.recycle_produc_type)
        manager = LinearLayoutManager(context)
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter

        mTablayout = view.findViewById<TabLayout>(R.id.tabLayout_product)
        mTablayout.tabMode = TabLayout.MODE_SCROLLABLE
        // A true status value is reset through setErr(false, -1) before loading starts.
        fragmentViewModel().statusLive.value?.let {
            val error = it
            if (error) {
                fragmentViewModel().setErr(false, -1)
            }
        }

        // Loads only when bound to a network; a thrown exception is printed and swallowed, leaving
        // only the "All" tab.
        if(NetworkManager.INSTANCE.isBindToNetwork()){
            try {
                productTypeViewModel.loadProductTypes()
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        adapter.setOnItemClickListener(this)
        val tab = mTablayout.newTab()
        tab.setText("All")
        mTablayout.addTab(tab)
        // Header row built once and re-added at the front on every rebuild.
        val detailBean = ProductsDetailBean()
        detailBean.name = requireContext().resources.getString(R.string.product_all)
        detailBean.imageS3Url = "1"
        listItems.add(detailBean)
        productTypeViewModel.getOutdoorListLiveData().observe(
            viewLifecycleOwner
        ) { dataList ->
            updateOutdoorList(dataList)
            // Clearing the rows, every tab except "All" and tabRows first keeps repeated emissions
            // from duplicating entries.
            listItems.clear()
            while (mTablayout.tabCount > 1) mTablayout.removeTabAt(1)
            tabRows.clear()
            tabRows.add(0)
            listItems.add(detailBean)
            for (i in outdoorList.indices) {
                val itemTitle = mTablayout.newTab()
                    itemTitle.setText(outdoorList[i].name)
                // A category whose name contains "ALL" gets neither a tab nor a section, which
                // keeps tab indices aligned with tabRows; a null name throws here.
                if (!(outdoorList[i].name!!.contains("ALL"))){
                    mTablayout.addTab(itemTitle)
                }

                if (!(outdoorList[i].name!!.contains("ALL"))) {
                    val titleBean = ProductsDetailBean()
                    titleBean.name= outdoorList[i].name
                    val message = "listDocuments-titlename===1:"+outdoorList[i].name+i+"---"
                    // Records the title's row before adding it; e.g. category A with two children
                    // and then category B gives tabRows [0, 1, 4].
                    tabRows.add(listItems.size)
                    listItems.add(titleBean)
                    for (a in 0 until outdoorList[i].children!!.size) {
                    childBean = outdoorList[i].children!![a]
                        // Children whose names contain "ALL" are left out; only the title row
                        // marks a section's start.
                        if (!outdoorList[i].children!![a].name!!.contains("ALL")) {
                        listItems.add(childBean)
                        }
                 }
                }
            }
                adapter.setProducts(listItems)
        }
        // Returns false so the RecyclerView still handles the gesture itself.
        recyclerView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> userTouched = true
            }
            return@setOnTouchListener false
        }


        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Second stage of moveToPosition's far-target case: once the smooth scroll changes
                // state, the target is usually visible and takes the scrollBy branch. The flag is
                // cleared first, and the call may set it again if the target is still below.
                if (pendingScroll) {
                    pendingScroll = false
                    moveToPosition(manager, recyclerView, scrollTarget)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!userTouched) return
                // 在滑动过程中，动态修改选中项的位置
                val position = tabRows.indexOfLast { it <= manager.findFirstVisibleItemPosition() }
                if (currentPosition != position) {
                    // Moves the indicator without selecting the tab, so onTabSelected and its
                    // scroll are not triggered.
                    mTablayout.setScrollPosition(position, 0f, true)
                }
                currentPosition = position
            }
        })

        mTablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs with no recorded row are ignored.
                val position: Int = tabRows.getOrNull(tab.position) ?: return
                // Cleared before scrolling so the programmatic scroll does not re-sync the tabs.
                userTouched = false
                moveToPosition(manager, recyclerView, position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tracks the event without a flag here, while onResume passes true.
        Analytics.trackEvent("Academy_ProductType")

    }

    override fun onResume() {
        super.onResume()
        Analytics.trackEventWithFlag("Academy_ProductType",true)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opens the detail screen with only "index" 0, unlike item clicks, which pass "Name" and
        // "Flag".
        getBinding().entryView.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("index", 0)
            findNavController().navigate(R.id.productDetailFragment, bundle)
        }
    }

    /**
     * Non-null only after onCreateView has inflated the binding; calling it earlier throws.
     */
    private fun getBinding(): FragmentTabRecyclerBinding {
            return binding!!
    }

}
