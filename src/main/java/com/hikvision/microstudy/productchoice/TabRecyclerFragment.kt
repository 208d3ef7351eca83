/*
 * Shows a product category picker: a TabLayout of top-level categories kept in step with a
 * vertical RecyclerView whose rows are those categories plus their child products.
 * ProductTypeViewModel loads the categories when the network is bound, and its LiveData observer
 * rebuilds the tabs, the header rows and an index-to-children map before handing them to
 * ProductCategoryAdapter. Selecting a tab scrolls the list toward that row, and a drag the user
 * starts moves the tab indicator to follow the first visible row; the userTouched flag keeps the
 * two directions apart. Clicks publish the chosen product to the activity-scoped PlayUrlViewModel,
 * pop this screen and open the product detail destination.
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.hikvision.microstudy.R
import com.hikvision.microstudy.bean.product.OutdoorBean
import com.hikvision.microstudy.bean.product.ProductsDetailBean
import com.hikvision.microstudy.binding.FragmentTabRecyclerBinding
import com.hikvision.microstudy.main.f.PlayUrlViewModel
import hik.common.sight.businesscommon.utils.NetworkManager
import app.log.Logger

class TabRecyclerFragment : Fragment(),
    ProductCategoryAdapter.ProductClickListener {
    /**
     * Assigned in onCreateView; every later access uses !! and so expects the view to have been
     * inflated first.
     */
    private var binding: FragmentTabRecyclerBinding? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var tabLayout: TabLayout
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: ProductCategoryAdapter

    private lateinit var productTypeViewModel: ProductTypeViewModel
    /**
     * Scratch holder overwritten for each child inside the observer loop.
     */
    private var childProduct = ProductsDetailBean()
    /**
     * Set only by onChildClick and sent in the navigation bundle; until then it is an empty bean.
     */
    private var selectedProduct = ProductsDetailBean()
    private var outdoorBeans: MutableList<OutdoorBean> = ArrayList()
    /**
     * Set when a tab targets a row below the visible range and consumed on the next scroll state
     * change, together with pendingScrollPosition.
     */
    private var pendingScroll = false
    private var pendingScrollPosition = 0
    /**
     * True after a finger goes down on the list and reset to false by a tab selection; only while
     * true does scrolling move the tab indicator.
     */
    private var userTouched = false
    /**
     * Lets onScrolled update the tab only when the first visible row actually changes.
     */
    private var lastFirstVisiblePosition = 0
    private val placeholderNames = arrayOf(
        "灌篮高手", "吃西瓜", "刀削面", "长长长长的面条",
        "在阳台上吃西瓜的刀削面", "烤猪蹄及大猪蹄子"
    )
    private val productList: MutableList<ProductsDetailBean> = ArrayList()
    /**
     * Keyed by tab index; a category whose children are null or empty gets no entry.
     */
    private val productsByTab: MutableMap<Int, List<ProductsDetailBean>> = LinkedHashMap()
    /**
     * Scoped to the activity, so the destination reached after navigation can read the same
     * selection.
     */
    private val productViewModel: PlayUrlViewModel by activityViewModels()
    /**
     * Read fresh from the display metrics on each access.
     */
    private val screenHeight: Int
        get() {
            val displayMetrics = resources.displayMetrics
            return displayMetrics.heightPixels
        }

    /**
     * Falls back to 0 when the platform has no status_bar_height dimension.
     */
    private fun getStatusBarHeight(context: Context): Int {
        val resourceId =
            context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else 0
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTabRecyclerBinding.inflate(inflater, container, false)
        val view: View = binding!!.root
        recyclerView = binding!!.recycleProducType
        tabLayout = binding!!.tabLayoutProduct

        // 初始化 ViewModel
        productTypeViewModel = ViewModelProvider(this).get(ProductTypeViewModel::class.java)
        // For example 2340 px screen, 80 px status bar: 2340 - 80 - 150 = 2110 px is passed to the
        // adapter.
        val height = screenHeight - getStatusBarHeight(requireContext()) - 150
        layoutManager = LinearLayoutManager(requireContext())
        recyclerView.setLayoutManager(layoutManager)
        adapter = ProductCategoryAdapter(
            requireContext(),
            height, Glide.with(this), productList
        )
        recyclerView.setAdapter(adapter)
        adapter.setOnItemClickListener(this)
        //初始化数据
        if (NetworkManager.INSTANCE.isBindToNetwork()) {
            try {
                productTypeViewModel.loadProductTypes()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        productTypeViewModel.getOutdoorListLiveData().observe(
            viewLifecycleOwner,
            object : Observer<List<OutdoorBean>> {

                // Rebuilds everything on each emission; clearing first keeps repeated emissions
                // from duplicating tabs, rows or map entries.
                override fun onChanged(outdoorBeanList: List<OutdoorBean>) {
                    setOutdoorBeans(outdoorBeanList)
                    productsByTab.clear()
                    tabLayout.removeAllTabs()
                    productList.clear()

                    // Tab i and productList entry i come from the same category, which
                    // scrollToPosition relies on when it treats a tab position as a list position.
                    for (i in outdoorBeans.indices) {
                        tabLayout.addTab(tabLayout.newTab().setText(outdoorBeans[i].name))
                        val productBean = ProductsDetailBean()
                        productBean.name = outdoorBeans[i].name
                        productList.add(productBean)


                        val productsBeanList: MutableList<ProductsDetailBean> = ArrayList()
                        if (outdoorBeans[i].children != null && outdoorBeans[i].children!!.size > 0) {
                            for (j in outdoorBeans[i].children!!.indices) {
                                childProduct = outdoorBeans[i].children!![j]
                                //把ALL排除
                                if (!outdoorBeans[i].children!![j].name!!.contains("ALL")) {
                                    productsBeanList.add(childProduct)
                                }

                            }
                            // Stored even when the filter removed every child, giving an empty
                            // list rather than no entry.
                            productsByTab[i] = productsBeanList
                        }
                    }
                    adapter.setChildProducts(productsByTab)
                    adapter.setProducts(productList)
                }

            })

        tabLayout.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab) {
                val position = tab.position
                // Clearing the flag keeps the scroll this triggers from feeding back into the tab
                // indicator.
                userTouched = false
                scrollToPosition(layoutManager, recyclerView, position)

            }

            override fun onTabUnselected(tab: Tab) {

            }

            override fun onTabReselected(tab: Tab) {

            }
        })


        recyclerView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                userTouched = true
            }
            // Returning false leaves the touch to the RecyclerView, so scrolling still works.
            false
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // On the first state change after a smooth scroll starts, the flag is cleared and
                // scrollToPosition runs once more, now possibly taking the in-view branch.
                if (pendingScroll) {
                    pendingScroll = false
                    scrollToPosition(
                        layoutManager,
                        recyclerView, pendingScrollPosition
                    )
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //tab 跟随滑动
                if (userTouched) {
                    val firstVisibleItemPosition =
                        layoutManager.findFirstVisibleItemPosition()
                    if (lastFirstVisiblePosition != firstVisibleItemPosition) {
                        // Moves the indicator without selecting the tab, so onTabSelected does not
                        // fire and start a tab-driven scroll.
                        tabLayout.setScrollPosition(firstVisibleItemPosition, 0f, true)
                    }
                    lastFirstVisiblePosition = firstVisibleItemPosition
                }
            }
        })

        binding!!.btnConfirm.setOnClickListener {
            navigateWithSelection()
        }

        Logger.d("study", "TabRecycler")



        return view
    }

    /**
     * With rows 3 to 7 visible: target 2 jumps directly, target 5 scrolls by the top of child 5 -
     * 3 = 2, and target 10 smooth-scrolls and sets the pending flag.
     */
    fun scrollToPosition(
        manager: LinearLayoutManager,
        recyclerView: RecyclerView?,
        position: Int
    ) {
        val firstItem = manager.findFirstVisibleItemPosition()
        val lastItem = manager.findLastVisibleItemPosition()
        if (position <= firstItem) {
            // 跳转的 Position 小于第一个可见的 Position，跳转到目标Position顶部
            recyclerView!!.scrollToPosition(position)
        } else if (position <= lastItem) {
            // 跳转的 Position 在第一个可见 Position 和最后一个 Position 之间，跳转到该Position对应的View顶部
            val top = recyclerView!!.getChildAt(position - firstItem).top
            // Scrolling by the child's top offset brings that row's top edge to the top of the
            // list.
            recyclerView.scrollBy(0, top)
        } else {
            // 跳转的 Position 大于最后一个可见Position，先滚动至目标Position
            recyclerView!!.smoothScrollToPosition(position)
            // 在 RecyclerView 滚动状态改变时，跳转到目标Position对应的View顶部
            pendingScroll = true
            pendingScrollPosition = position
        }
    }

    /**
     * Publishes the product to the shared view model before leaving; navigateWithSelection then
     * puts the same bean in the bundle.
     */
    override fun onChildClick(view: View, position: Int, productsBean: ProductsDetailBean) {
        selectedProduct = productsBean
        productViewModel.setProductsDetail(selectedProduct)
        navigateWithSelection()
    }

    override fun onAnchorClick(view: View?, position: Int) {
        // Only position 0 acts; it builds a synthetic bean named from the allLabel string and
        // publishes that instead of a real product.
        if (position == 0) {
            val productsBean =
                ProductsDetailBean()
            productsBean.name = requireContext().resources.getString(R.string.allLabel)
            productsBean.imageS3Url = "1"
            productViewModel.setProductsDetail(productsBean)
            navigateWithSelection()
        }
    }

    fun setOutdoorBeans(dataList: List<OutdoorBean>) {
        // Copied into a mutable list so later changes to the caller's list do not alter the loop
        // data.
        outdoorBeans = dataList.toMutableList()
    }

    private fun navigateWithSelection() {
        // Pops this screen first, so the detail destination replaces it rather than stacking above
        // it; the bundle carries selectedProduct under "Name" with Flag 2.
        findNavController().popBackStack()
        val bundle = Bundle()
        bundle.putSerializable("Name", selectedProduct)
        bundle.putInt("Flag", 2)
        findNavController().navigate(R.id.productDetail, bundle)
    }
}
