/*
 * Runs the download screen: a two-tab pager for downloaded and downloading videos, with an edit
 * mode shared through the activity-scoped DownloadEditViewModel. Toolbar clicks enter or leave
 * edit mode by swapping view visibility and calling setEditMode, and select-all flips a per-tab
 * flag into deleteState or selectAllState. The delete bar opens a confirmation dialog that removes
 * either chosen downloaded files or chosen in-progress tasks on a background coroutine, then
 * reports back through refreshState or downloadDone. Observers on downloadingList and stopState
 * keep the edit icon and toolbar consistent. Video files sit under
 * externalCacheDir/download/video.
 */
package com.hikvision.microstudy.download

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hikvision.microstudy.R
import com.hikvision.microstudy.binding.DownloadTabsBinding
import com.hikvision.microstudy.video.DownloadService
import com.hikvision.microstudy.video.StudyVideoActivity
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.ktx.systemBars
import hik.common.sight.uicommon.widget.CommonAlertDialog
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log.Logger

class DownloadListFragment : Fragment() {
    /**
     * Set in onCreateView and read only through getBinding, whose !! throws if it is still null;
     * onDestroyView does not clear it.
     */
    private var binding: DownloadTabsBinding? = null
    /**
     * activityViewModels gives every fragment in the same activity one shared instance, so edit
     * and selection state crosses fragment boundaries.
     */
    private val viewModel: DownloadEditViewModel by activityViewModels()
    /**
     * One select-all toggle per tab; neither is reset when edit mode is cancelled, so the next tap
     * continues from the last value.
     */
    private var selectAllDownloaded = false
    private var selectAllDownloading = false
    private fun getBinding(): DownloadTabsBinding = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Analytics.trackEventWithFlag("Me_Download", true)
        binding = DownloadTabsBinding.inflate(inflater, container, false)
        val view = getBinding().root
        val iv_back = view.findViewById<View>(R.id.iv_back) as ImageView
        val iv_edit = view.findViewById<View>(R.id.iv_edit) as ImageView
        val rl_delete = view.findViewById<View>(R.id.rl_delete) as ConstraintLayout
        val viewPager: ViewPager2 = getBinding().viewPagerDownload
        viewPager.offscreenPageLimit = 2  // 全部都预加载

        val tabLayout: TabLayout = getBinding().tabLayoutDownload
        val downLoadVideoList = view.findViewById<View>(R.id.tv_select_all) as TextView
        val downLoadCancel = view.findViewById<View>(R.id.tv_cancel) as TextView
        //已下载/下载中 TAB
        val tabTitles = arrayOf(
            requireContext().resources.getString(R.string.HSMSHaveDownloaded).replace("(%d)", "").trim().replace("（%d）", ""),
            requireContext().resources.getString(R.string.HSMSDownloading)
        )
        // The first title has its count placeholder stripped in both half-width and full-width
        // form, so "Downloaded (%d)" becomes "Downloaded".
        Logger.d("apple", "download1====" + tabTitles.get(0))
        // Reset on every view creation so a recreated view starts outside edit mode.
        viewModel.editing = false
        // Entering edit mode; the tabs go INVISIBLE rather than GONE, so they keep their layout
        // space while select-all and cancel are shown.
        iv_edit.setOnClickListener {
            viewModel.editing = true
            viewModel.setEditMode(true)
            rl_delete.visibility = View.VISIBLE
            downLoadVideoList.visibility = View.VISIBLE
            iv_edit.visibility = View.GONE
            tabLayout.visibility = View.INVISIBLE
            downLoadCancel.visibility = View.VISIBLE
            iv_back.visibility = View.GONE
        }
        // Only selectAllState is reset here; deleteState keeps whatever it last held.
        viewModel.selectAllState.value = false
        downLoadVideoList.setOnClickListener {
            viewModel.setEditMode(true)
            // Tab 0 is the downloaded list and drives deleteState, while tab 1 drives
            // selectAllState; two taps on tab 0 post true then false.
            if (tabLayout.selectedTabPosition == 0) {
                selectAllDownloaded = !selectAllDownloaded
                viewModel.deleteState.value = selectAllDownloaded
            }else{
                selectAllDownloading = !selectAllDownloading
                viewModel.selectAllState.value = selectAllDownloading
            }
        }
        // Undoes everything the edit click changed and turns edit mode off in the view model.
        downLoadCancel.setOnClickListener {
            downLoadVideoList.visibility = View.GONE
            rl_delete.visibility = View.GONE
            downLoadCancel.visibility = View.GONE
            iv_edit.visibility = View.VISIBLE
            iv_back.visibility = View.VISIBLE
            tabLayout.visibility = View.VISIBLE
            viewModel.editing = false
            viewModel.setEditMode(false)
        }
        val path: String? = context?.externalCacheDir?.path
        // Makes sure the video folder exists before any delete runs.
        File(path + File.separator + "download" + File.separator + "video").mkdirs()
        // The edit icon shows only when either the view model list or
        // StudyVideoActivity.downloadingList has items and cancel is hidden; for example, both
        // lists empty gives GONE.
        iv_edit.visibility = if ((viewModel.downloadingList.value.isNullOrEmpty() && StudyVideoActivity.downloadingList.size < 1) || downLoadCancel.isVisible) View.GONE else View.VISIBLE
        viewModel.downloadingList.observe(viewLifecycleOwner) { newList ->
            iv_edit.visibility = if ((newList.isNullOrEmpty() && StudyVideoActivity.downloadingList.size < 1) || downLoadCancel.isVisible) View.GONE else View.VISIBLE
        }
        // A true stopState leaves edit mode like cancel does, but it recomputes the edit icon from
        // the lists instead of always showing it.
        viewModel.stopState.observe(viewLifecycleOwner) {
            if (it) {
                downLoadVideoList.visibility = View.GONE
                rl_delete.visibility = View.GONE
                downLoadCancel.visibility = View.GONE
                iv_back.visibility = View.VISIBLE
                tabLayout.visibility = View.VISIBLE
                viewModel.editing = false
                viewModel.setEditMode(false)
                val downLoadEdit = if (viewModel.downloadingList.value.isNullOrEmpty() && StudyVideoActivity.downloadingList.size < 1) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                // Cancel was set GONE just above, so isVisible is false here and the result is
                // always downLoadEdit.
                iv_edit.visibility = if (downLoadCancel.isVisible) View.GONE else downLoadEdit
            }
        }
        iv_back.setOnClickListener {
            findNavController().navigateUp()
        }

        viewPager.adapter = DownloadPagerAdapter(this.childFragmentManager, lifecycle)
        // The tab position indexes tabTitles, which has two entries.
        TabLayoutMediator(tabLayout, viewPager,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.text = tabTitles[position]
            }).attach()
        systemBars().setStyle(false, 0)
        rl_delete.setOnClickListener {
            CommonAlertDialog()
                .setTitle(resources.getString(R.string.HSMSDeleteTip))
                .setSecondaryText(resources.getString(R.string.HSMSDelete))
                .setLeftClickListener { it.dismiss() }
                .setRightClickListener {
                    // The tab is read when the user confirms, not when the dialog opens.
                    if (tabLayout.selectedTabPosition == 0) {
                        deleteFileToShow()
                    } else {
                        deleteDownloading()
                    }
                    it.dismiss()
                }
                .show(childFragmentManager, tag)
        }

        return view
    }

    /**
     * 删除按钮列表选中的文件,刷新列表
     */
    private fun deleteFileToShow() {
        // Runs off the main thread, so it uses postValue; it walks the list value at that moment
        // and deletes the file of each item marked isChoice.
        GlobalScope.launch {
            viewModel.downloadingList.value?.forEach {
                Logger.d("apple", "deleteFileToShow.forEach:" + it.fileName + it.id)
                if (it.isChoice) {
                    deleteVideoFile(it.fileName)
                }
            }
            viewModel.refreshState.postValue(true)
        }
    }

    /**
     * 正在下载界面删除中的任务
     */
    private fun deleteDownloading() {
        GlobalScope.launch {
            // Clears ids from an earlier run so only this pass's indices are removed.
            if (viewModel.selectedIds.size > 0) {
                viewModel.selectedIds.clear()
            }
            for ((index, item) in StudyVideoActivity.downloadingList.withIndex()) {
                if (item.isChoice) {
                    // When the item at index 0 is chosen, stopDownload is called before its file
                    // is deleted.
                    if (index==0){
                        DownloadService.instance.stopDownload()
                    }
                    deleteHikVideoFile(item.fileName)
                    // The recorded index points into StudyVideoActivity.downloadingList and is removed from the
                    // list after this loop.
                    viewModel.addSelectedId(index)
                }
            }
            // 倒序移除，避免下标错位
            for (index in viewModel.selectedIds.reversed()) {
                // With recorded indices 1 and 3, removing 3 first leaves index 1 still pointing at
                // the same item.
                StudyVideoActivity.downloadingList.removeAt(index)
                "---hashSetDownloading:- " + index
            }
            // Tells observers the downloading list changed.
            viewModel.downloadDone.postValue(true)
        }
    }

    /**
     * 删除下载中任务对应的视频文件
     */
    private fun deleteHikVideoFile(fileName: String?) {
        // Files of in-progress tasks carry a "hik" prefix, so "a.mp4" resolves to
        // .../download/video/hika.mp4.
        val path: String? = context?.externalCacheDir?.path
        val folder =
            path + File.separator + "download" + File.separator + "video"
        File(folder).mkdirs()
        // The boolean result of delete is ignored, so a missing file fails silently.
        File("$folder${File.separator}hik$fileName").delete()
    }
    /**
     * Downloaded files are stored under their plain name in the same folder.
     */
    private fun deleteVideoFile(fileName: String?) {
        val path: String? = context?.externalCacheDir?.path
        val folder =
            path + File.separator + "download" + File.separator + "video"
        File(folder).mkdirs()
        File("$folder${File.separator}$fileName").delete()
    }

    override fun onDestroyView() {
        // Turns edit mode off before the view goes away, so the shared view model does not stay in
        // edit mode.
        viewModel.setEditMode(false)
        super.onDestroyView()
        // Ends the "Me_Download" event that was started when the view was created.
        Analytics.trackEventEnd("Me_Download")
    }

    companion object
}
