/*
 * Shows the queue of downloads in progress, held in the static StudyVideoActivity.downloadingList,
 * and lets the user stop or restart it with one text button. onCreateView sets the fragment as the
 * DownloadService listener and sets the button label from the stored "downloading"/"state"
 * preference. It also observes the shared view model's edit-mode, select-all and download-done
 * LiveData. Service callbacks write progress into the list's rows and reload the adapter. The stop
 * state lives in viewModel.downloadRunning and is stored back to the preference when the view is
 * destroyed while items remain.
 */
package com.hikvision.microstudy.download

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hikvision.microstudy.PrefsStore
import com.hikvision.microstudy.R
import com.hikvision.microstudy.binding.DownloadingFragmentBinding
import com.hikvision.microstudy.video.DownloadService
import com.hikvision.microstudy.video.StudyVideoActivity
import com.liulishuo.okdownload.SpeedCalculator
import kotlin.math.roundToInt
import app.log.Logger

class DownloadingFragment : Fragment(), DownloadService.ServiceListener, DownloadingAdapter.DownloadingItemListener {
    /**
     * activityViewModels returns the instance the activity's other fragments get, so
     * downloadRunning and the edit flags are shared between them.
     */
    private val viewModel: DownloadEditViewModel by activityViewModels()
    private lateinit var adapter: DownloadingAdapter
    private lateinit var recyclerView: RecyclerView
    private var _binding: DownloadingFragmentBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    private lateinit var layoutEmpty: View
    private lateinit var tvStop: TextView
    private var downloadId = 0L
    private var percent = 0f

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DownloadingFragmentBinding.inflate(inflater, container, false)
        val view = binding.root
        val instance = DownloadService.instance
        // Being the listener is what lets onDownloadInit, onProgress and onDownloadFinished below
        // be called.
        instance.serviceListener = this

        tvStop = view.findViewById<TextView>(R.id.tv_stop)
        //得到Boolean判断是否再下载，true表示以下载。false下载停止
        if (PrefsStore.getObject(requireContext(), "downloading", "state") != null) {
            val isDownloading = PrefsStore.getObject(requireContext(), "downloading", "state") as Boolean
            Logger.info("apple", "SharePreferenceUtil11111:$isDownloading" )
            if (isDownloading) {

                updateStopText(true)
            } else {
                updateStopText(false)

            }
        } else {
            Logger.info("apple", "SharePreferenceUtil222222:${viewModel.downloadRunning}")
            updateStopText(true)
        }

        tvStop.setOnClickListener { toggleDownload(instance, it) }
        layoutEmpty = view.findViewById(R.id.layout_empty)
        adapter = DownloadingAdapter(requireContext(), Glide.with(this))
        recyclerView = view.findViewById(R.id.recycle_downloading)
        recyclerView.setLayoutManager(LinearLayoutManager(context))

        recyclerView.setAdapter(adapter)
        // Rows come from StudyVideoActivity's static downloadingList, the same list that the
        // callbacks below modify.
        adapter.setDataList(StudyVideoActivity.downloadingList)
        adapter.setOnItemClickListener(this)
        // LiveData hands its current value to a new observer, so the edit, select-all and done
        // states are also applied once after creation.
        viewModel.editMode.observe(viewLifecycleOwner){ on ->
            onEditModeChanged(instance, on)
        }
        //得到全选
        viewModel.selectAllState.observe(viewLifecycleOwner) { selectAll ->
            onSelectAllChanged(selectAll)
        }
        updateEmptyView()
        viewModel. downloadDone.observe(viewLifecycleOwner) { done ->
            onDownloadDone(done)
        }


        return view
    }
    /**
     * Does nothing while the queue is empty. Otherwise it alternates between stopping and
     * restarting the service, and updates the label and downloadRunning so the next tap does the
     * opposite.
     */
    private fun toggleDownload(instance:DownloadService , v:View){
        //下载队列的长度大于0 才可
        if (StudyVideoActivity.downloadingList.size > 0) {
            if (viewModel.downloadRunning) {
                Logger.info("apple", "test--tv_stop")
                //下载中点击切换为“开始”
                updateStopText(false)
                //停止下载队列
                instance.stopDownload()
                viewModel.downloadRunning = false
            } else {
                //重新启动下载
                instance.restartDownload()
                Logger.info("apple", "test--tv_start")
                updateStopText(true)
                viewModel.downloadRunning = true
            }
        }

    }
    /**
     * Every change first sets all rows selected or not. Entering edit mode with items stops the
     * queue, sets downloadRunning to false, and greys out the button and makes it unclickable.
     */
    private fun onEditModeChanged(instance: DownloadService , on: Boolean){
        adapter.setAllSelected(on)
        if (on && StudyVideoActivity.downloadingList.size > 0) {
            //此页面在编辑中，切换成了【切换】
            tvStop!!.setText(requireContext().getResources().getString(R.string.hik_microstudy_me_video_title_switch))
            Logger.info("apple", "DownloadingFragment:setStopDownload" + on)
            //此时停止下载队列
            instance.stopDownload()
            viewModel.downloadRunning = false
            adapter.setAllSelected(true)
            tvStop!!.setVisibility(View.VISIBLE)
            //禁止文字的点击
            tvStop!!.setClickable(false)
            tvStop!!.setTextColor(getResources().getColor(R.color.hik_color_9DBAFC))
        } else if (StudyVideoActivity.downloadingList.size == 0) {
            // With no items the button is hidden whatever the mode.
            tvStop!!.setVisibility(View.GONE)
        } else {
            tvStop!!.setClickable(true)
            // downloadRunning becomes true only if the label reads stop_download. After edit mode
            // set the title_switch label, leaving edit mode gives false, and the queue stays
            // stopped until the button is tapped.
            viewModel.downloadRunning = tvStop.text.toString() == requireContext().getResources().getString(R.string.hik_microstudy_moment_stop_download)
            //可以点击切换
            tvStop!!.setTextColor(getResources().getColor(R.color.hik_color_448AFF))
        }

    }
    private fun onSelectAllChanged(selectAll: Boolean){
        adapter.setAllChecked(selectAll)
    }
    private fun onDownloadDone(done: Boolean){
        adapter.setDataList(StudyVideoActivity.downloadingList)
        updateEmptyView()
    }
    /**
     * true shows the stop_download string and false the title_switch string. Edit mode also uses
     * title_switch.
     */
    private fun updateStopText(isDownloading:Boolean){
        if (isDownloading) {
            tvStop!!.setText(requireContext().getResources().getString(R.string.hik_microstudy_moment_stop_download))
        } else {
            tvStop!!.setText(requireContext().getResources().getString(R.string.hik_microstudy_me_video_title_switch))
        }
    }
    private fun updateEmptyView(){
        // isEmpty here is true when the list has items, so the first branch runs only for an empty
        // list.
        val isEmpty = !StudyVideoActivity.downloadingList.isEmpty()
        if (!isEmpty || StudyVideoActivity.downloadingList.size <= 0) {

            layoutEmpty.visibility = View.VISIBLE
            //直接删除了没有了不能编辑和恢复
            tvStop!!.visibility = View.GONE
            Logger.info("apple", "SharePreferenceUtil3333333-isEmpty")
            // An empty queue stores true, so the next onCreateView shows the stop_download label.
            PrefsStore.putObject(requireContext(), "downloading", "state", true)
            Logger.info("apple", "downloadShareModel:isEmpty=====111clearEditShow")
            return
        } else {
            layoutEmpty.visibility = View.GONE
            tvStop!!.visibility = View.VISIBLE
            Logger.info("apple", "downloadShareModel:isEmpty=====222addSetEditShow" + StudyVideoActivity.downloadingList.size)
            return
        }
    }

    override fun onDestroyView() {
        // The running flag is stored only while items remain. An empty list leaves the stored
        // value untouched here.
        if (StudyVideoActivity.downloadingList.isEmpty()||StudyVideoActivity.downloadingList.size<=0){}else{
            PrefsStore.putObject(requireContext() ,"downloading" ,"state",  viewModel.downloadRunning)
        }

        super.onDestroyView()
        Logger.info("apple", "SharePreferenceUtil=onDestroyView:${viewModel.downloadRunning}" )


    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Rows and the empty view are refreshed only when items exist. An empty list leaves the
        // views as they were.
        if (StudyVideoActivity.downloadingList.isEmpty()||StudyVideoActivity.downloadingList.size<=0){}else{
            adapter.setDataList(StudyVideoActivity.downloadingList)
            updateEmptyView()

        }
    }
    /**
     * Sets the row's isChoice. Positions past the end are ignored, and an exception is logged
     * rather than thrown.
     */
    override fun onItemSelected(position: Int) {
        try {
            if (StudyVideoActivity.downloadingList.size > 0) {
                if (position < StudyVideoActivity.downloadingList.size) {
                    Logger.info("apple", "---onSelected:- " + position)
                    StudyVideoActivity.downloadingList[position].isChoice = true//选中状态
                }
            }
        } catch (e: java.lang.Exception) {
            Logger.error("apple", "onSelected " + e)
        }

    }

    /**
     * Uses the same bounds checks as onItemSelected, but without the try.
     */
    override fun onItemDeselected(position: Int) {
        if (StudyVideoActivity.downloadingList.size > 0) {
            if (position < StudyVideoActivity.downloadingList.size) {
                StudyVideoActivity.downloadingList[position].isChoice = false//未选状态
            }
        }

    }

    override fun onDownloadInit(downloadId: Long) {
        this.downloadId = downloadId
        Logger.info("apple", "DownloadingFragment=onDownloadInit:" + downloadId.toInt()!!)
    }
    /**
     * Reloads the rows. An empty list shows the empty layout and hides the button without writing
     * the preference. Setting finishedState.value requires this callback to run on the main
     * thread.
     */
    override fun onDownloadFinished() {
        //刷新数据
        adapter.setDataList(StudyVideoActivity.downloadingList)
        Logger.info("apple", "onDownloadFinished- DownloadingFragment" + StudyVideoActivity.downloadingList.size)

        //为了界面不出现开始暂停
        if (StudyVideoActivity.downloadingList.size < 1) {

            layoutEmpty.visibility = View.VISIBLE
            tvStop!!.visibility = View.GONE
        }
        viewModel.finishedState.value = true
    }

    override fun onProgress(
        offset: Long, taskSpeed: SpeedCalculator, readableTotalLength: String, percent: Float, vid: Int) {
            val percentStr: String = DownloadingBean(size = offset).getSizeText() // in the total's 1024-based unit
        val progressDes = "$percentStr/$readableTotalLength"
        val speedTxt = taskSpeed.speed()
        this.percent = percent
        Logger.debug("apple", "【6、onDownloadProcessed】" + offset.toString() + "[" + progressDes + "]，速度：" + speedTxt + "，进度：" + percent
                + "%," + readableTotalLength + "-----percent:" + percent+"-------"+vid)
        // Finds the row whose id matches downloadList[vid]. If several rows match, the last one
        // wins; for example, matches at rows 1 and 4 give 4. With no match, postion stays 0.
        var postion = 0
        for (j in StudyVideoActivity.downloadingList.indices) {
            if (StudyVideoActivity.downloadingList[j].id == StudyVideoActivity.downloadList[vid].id){
                postion = j
            }
        }
        val positionLog="loading-1234567-DownloadingFragment "+postion
       if (StudyVideoActivity.downloadingList.size > 0) {
            // Percent, progress text and speed are written to the head of the list, item 0: the
            // service reports the download it runs, the head, whose row it drops when done.
            StudyVideoActivity.downloadingList[0].process.set(percent.roundToInt())
            // processString changes only while offset does not exceed the row's size. Percent and
            // speed are written regardless.
            if (offset <= StudyVideoActivity.downloadingList[0].size) {
                StudyVideoActivity.downloadingList[0].processString = progressDes
            }
           StudyVideoActivity.downloadingList[0].speed = speedTxt
            //刷新列表
            adapter.setDataList(StudyVideoActivity.downloadingList)
        }
        // At 100 the matched row, which need not be row 0, gets status 2, and finishedState is
        // raised for observers.
        if (percent >= 100f) {
            Logger.info("apple", "loading- DownloadingFragment---100f")
            StudyVideoActivity.downloadingList[postion].status = 2
            adapter.setDataList(StudyVideoActivity.downloadingList)
            viewModel.finishedState.value = true
        }
    }





    /**
     * Row clicks trigger nothing here.
     */
    override fun onItemClick(view: View, position: Int) {

    }


}
