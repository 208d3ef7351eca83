/*
 * Builds a tabbed study home screen with one ViewPager2 page per device type, linked to a
 * TabLayout, and an empty-state layout shown when there is no network binding or the list is
 * empty. onCreateView binds the network, builds the views and adapter, then observes
 * StudyMainViewModel's home list. Each list it emits is stored here, passed to the activity-shared
 * PlayUrlViewModel, turned into tabs and handed to the adapter. The title comes from the arguments
 * when "Flag" is 2, and the shared product LiveData can then override it.
 */
package com.hikvision.microstudy.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hikvision.microstudy.R
import com.hikvision.microstudy.bean.DeviceTypeBean
import com.hikvision.microstudy.bean.product.ProductsDetailBean
import com.hikvision.microstudy.binding.MainTabBinding
import com.hikvision.microstudy.main.e.HomePagerAdapter
import com.hikvision.microstudy.main.f.PlayUrlViewModel
import com.hikvision.microstudy.main.f.StudyMainViewModel
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.utils.NetworkManager
import java.io.File

class StudyMainFragment : Fragment() {

    companion object

    private lateinit var binding: MainTabBinding
    private lateinit var mTvTitle: TextView
    private lateinit var mTvRefresh: TextView
    private lateinit var mTabLayout: TabLayout
    private lateinit var mViewPager: ViewPager2
    private lateinit var studyMainViewModel: StudyMainViewModel
    private lateinit var mLayoutEmpty: View
    private lateinit var mLayoutMain: LinearLayout
    /**
     * Replaced rather than mutated by setDeviceTypes, so the adapter only sees new data through
     * updateDataList; the TabLayoutMediator lambda reads this field by position.
     */
    private var deviceTypes: MutableList<DeviceTypeBean> = ArrayList()

    /**
     * Set in onCreate; as a lateinit, reading it earlier throws.
     */
    private lateinit var context: Context

    // 与宿主 Activity 共享的 ViewModel
    private val viewModel by activityViewModels<PlayUrlViewModel>()

    /**
     * Stays an empty bean unless "Flag" is 2, when it is replaced from the "Name" argument.
     */
    private var productDetail = ProductsDetailBean()

    /**
     * Keeps exactly one of the empty layout and the main layout visible.
     */
    private fun showEmptyState(isEmpty: Boolean) {

        if (isEmpty) {
            mLayoutEmpty.visibility = View.VISIBLE
            mLayoutMain.visibility = View.GONE
        } else {
            mLayoutEmpty.visibility = View.GONE
            mLayoutMain.visibility = View.VISIBLE
        }
    }

    /**
     * Only when bound does it request the home list; the result arrives later through the
     * homeListLiveData observer. Exceptions from the request are printed and swallowed, and the
     * empty layout is hidden anyway.
     */
    private fun refreshEmptyState() {
        //判断网络，无线绑定
        if (NetworkManager.INSTANCE.isBindToNetwork()) {
            try {
                studyMainViewModel.getHomeList()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            mLayoutEmpty.visibility = View.GONE
        } else {
            mLayoutEmpty.visibility = View.VISIBLE
        }
    }

    /**
     * findNavController needs the fragment to sit in a navigation host, so this runs from
     * onViewCreated once the binding exists.
     */
    private fun setClickListeners() {
        val navController = findNavController()
        binding.rootLayout.setOnClickListener {
            navController.navigate(R.id.action_study_main_next)
        }
        mTvRefresh.setOnClickListener {
            // Re-binds before retrying so refreshEmptyState checks the new binding state.
            NetworkManager.INSTANCE.bindToNetwork()
            refreshEmptyState()
        }
    }

    private fun setTitle(title: String) {
        mTvTitle.text = title
    }

    private fun selectTab(index: Int) {
        // Passing false jumps straight to the page without the smooth-scroll animation.
        mViewPager.setCurrentItem(index, false)
    }

    /**
     * Both this fragment and the shared ViewModel get their own copy of the list.
     */
    fun setDeviceTypes(dataList: List<DeviceTypeBean>) {
        deviceTypes = dataList.toMutableList()
        viewModel.setHomeList(dataList.toMutableList())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = requireContext()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 无线绑定的服务
        NetworkManager.INSTANCE.bindToNetwork()

        fragmentViewModel().applyConfig(true, 4)

        binding = MainTabBinding.inflate(inflater, container, false)

        //首次跳转到哪个菜单的标记
        val index = arguments?.getInt("index")
        //显示标题标记
        val flag = arguments?.getInt("Flag")

        // Scoped to this fragment, unlike the activity-scoped viewModel.
        studyMainViewModel = ViewModelProvider(this)[StudyMainViewModel::class.java]

        mTvTitle = binding.titleText
        mTvRefresh = binding.root.findViewById(R.id.tv_empty_refresh)
        mTabLayout = binding.root.findViewById(R.id.tabLayout_home)
        mLayoutMain = binding.root.findViewById(R.id.layout_main_study)
        mViewPager = binding.viewPager

        val pagerAdapter =
            HomePagerAdapter(childFragmentManager, lifecycle, deviceTypes)
        mViewPager.adapter = pagerAdapter
        var isEmpty = false
        // 空态页面
        mLayoutEmpty = binding.root.findViewById(R.id.layout_empty)
        // Each emission appends a tab per device type; the tabs from earlier emissions are not
        // removed here.
        studyMainViewModel.homeListLiveData.observe(viewLifecycleOwner) {
            setDeviceTypes(it)
            for (i in 0 until deviceTypes.size) {
                val tab = mTabLayout.newTab()
                tab.text = deviceTypes[i].name
                mTabLayout.addTab(tab)
            }
            pagerAdapter.updateDataList(it)
            // getInt returns 0 for a missing key, so index is null only when there are no
            // arguments at all.
            if (index != null) {
                selectTab(index)
            }
            isEmpty = it.isEmpty()
            showEmptyState(isEmpty)
        }

        // Builds <external cache>/download/video; mkdirs also creates missing parent folders, and
        // its result is ignored.
        val downloadPath = getContext()?.externalCacheDir?.path + File.separator.toString() + "download" + File.separator.toString() + "video"
        File(downloadPath).mkdirs()
        //设置tab 和 viewpager 关联
        TabLayoutMediator(mTabLayout, mViewPager) { tab, position ->
            tab.text = deviceTypes[position].name//设置名称
        }.attach()

        //保存选中的产品信息
        if (flag == 2) {
            // When "Flag" is 2, "Name" must hold a ProductsDetailBean, or the cast throws.
            productDetail = arguments?.getSerializable("Name") as ProductsDetailBean
            productDetail.name?.let { setTitle(it) }
        }

        // Runs after the argument title, so a product name in the shared LiveData overrides it.
        if (viewModel.productsLiveData != null && viewModel.productsLiveData?.value != null) {
            viewModel.productsLiveData?.value?.let { product ->
                product.name?.let { setTitle(it) }
            }
        }
        //检测无线绑定状态
        refreshEmptyState()

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reports "Academy_Home" when the fragment is destroyed.
        Analytics.trackEvent("Academy_Home")
    }

    override fun onResume() {
        super.onResume()

        // Reports "Academy_Home" with the flag set to true each time the fragment resumes.
        Analytics.trackEventWithFlag(
            "Academy_Home",
            true
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClickListeners()
    }
}
