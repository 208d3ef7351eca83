/*
 * Lists the recordings in a fish folder under the app's external files directory, newest first,
 * and lets the user open, multi-select and delete them. onCreateView builds the folder path and
 * scans it with loadFiles into recordFiles. That list goes to the activity-scoped RecordViewModel
 * and on to RecordAdapter. Edit mode, select-all and deletion status pass through LiveData in that
 * view model: observers switch the toolbar between normal and selection layouts, and a true
 * statusLive rescans the folder and rebinds the adapter. Selection lives in each RecordFileBean's
 * isChoice flag, set through the adapter's select and unselect callbacks and read when deleting.
 */
package com.hikvision.fishingsonar.record

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.fishingsonar.R
import com.hikvision.fishingsonar.databinding.RecordListBinding
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.ktx.sharedViewModel
import hik.common.sight.businesscommon.navigateFragment
import hik.common.sight.uicommon.widget.CommonAlertDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log.Logger
import java.io.File
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import kotlin.comparisons.compareValues

/**
 * Receives row taps and selection changes from the adapter. Every view is reached through binding,
 * which is set in onCreateView and must be non-null before any other method runs.
 */
class RecordListFragment : Fragment(), RecordAdapter.OnItemClickListener {
    private var binding: RecordListBinding? = null
    private val viewModel: RecordViewModel by activityViewModels()
    private lateinit var mAdapter: RecordAdapter
    private lateinit var mRecycler: RecyclerView
    private lateinit var emptyView: View

    /**
     * Absolute folder path, built in onCreateView and reused to turn a bean's file name into a
     * file for deletion.
     */
    private var recordDir: String = ""

    private var fileNames: MutableList<String> = mutableListOf()

    /**
     * One bean per file from the last scan. loadFiles clears and refills this same list, and it is
     * also the object placed into viewModel.recordList, so adapter positions are looked up here.
     */
    var recordFiles: MutableList<RecordFileBean> = mutableListOf()

    /**
     * Orders beans by the time parsed from each title in yyyy-MM-dd HH:mm:ss form. The arguments
     * are parsed crosswise, o2 into o1Date, so a later time compares as smaller and lands earlier.
     * A title that does not parse makes parse throw ParseException, which loadFiles catches and
     * logs.
     */
    class FileDateComparator : Comparator<RecordFileBean> {

        override fun compare(o1: RecordFileBean, o2: RecordFileBean): Int {
            // 按标题中的时间从新到旧排序
            val o1Date = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()
            ).parse(o2.title)
            val o2Date = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()
            ).parse(o1.title)

            // Example: if o1's title is an hour later than o2's, o1Date holds o2's earlier time,
            // so the result is negative and o1 sorts first. A null from parse sorts before any
            // time.
            return compareValues(o1Date?.time, o2Date?.time)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        binding = RecordListBinding.inflate(inflater, container, false)
        val view = binding!!.root

        binding!!.recordListBack.setOnClickListener {
            navigateToDeviceManager()
        }

        // mkdirs creates the folder on first run and does nothing when it already exists.
        recordDir = requireContext().getExternalFilesDir(null)?.path + File.separator + "fish"
        File(recordDir).mkdirs()

        // The scan runs before the adapter exists, so its list only reaches the adapter further
        // down, where recordList's value is passed to setDataList.
        loadFiles(recordDir)

        mAdapter = RecordAdapter(requireContext())
        mRecycler = binding!!.recycleRecord
        mRecycler.layoutManager = LinearLayoutManager(context)
        mRecycler.adapter = mAdapter
        emptyView = binding!!.layoutEmptyRecord.layoutEmpty
        mAdapter.setOnItemClickListener(this)

        binding!!.ivEdit.setOnClickListener {
            // Setting value dispatches to the observer at once, which also switches the adapter
            // into edit mode.
            viewModel.editModeLive.value = true
            enterSelectMode()
        }

        binding!!.tvChooseCancel.setOnClickListener {
            // postValue defers the change, so exitSelectMode hides the selection toolbar now, and
            // the observer repeats it when the value arrives.
            viewModel.editModeLive.postValue(false)
            exitSelectMode()
        }

        binding!!.layoutRecordDelete.setOnClickListener {
            Logger.log("fish", "layoutRecordDelete:${recordFiles.size}")
            // 删除前二次确认
            if (binding!!.tvTitle.text == "已选择(0)"
                || binding!!.tvTitle.text == "历史记录内容"
            ) {
                // A zero count or the default heading in the title means nothing is selected, so
                // the delete label greys out instead of opening the confirmation.
                binding!!.tvDelete.setTextColor(Color.GRAY)
            } else {
                val dialog = CommonAlertDialog().setTitle(getString(R.string.record_delete_title))
                    .setContent(getString(R.string.record_delete_content))
                    .setSecondaryText(getString(R.string.record_delete_confirm))
                    .setLeftClickListener {
                        // Cancel and confirm log the same analytics event, told apart by the
                        // isWithdraw value.
                        val map = HashMap<String, String>()
                        map["isWithdraw"] = "cancel"
                        Analytics.trackEventWithParams("Setting_WithdrawPrivacy", map)
                        it.dismiss()
                    }
                    .setRightClickListener {
                        val map = HashMap<String, String>()
                        map["isWithdraw"] = "confirm"
                        Analytics.trackEventWithParams("Setting_WithdrawPrivacy", map)
                        binding!!.tvDelete.setTextColor(Color.WHITE)
                        Logger.log("fish", "dialog")
                        // deleteFiles returns before the files are gone. The reload happens when
                        // its statusLive update reaches the observer.
                        deleteFiles()
                        it.dismiss()
                    }

                dialog.show(childFragmentManager, tag)
            }

        }

        binding!!.tvChooseAll.setOnClickListener {
            // The !! requires allSelectedLive to already hold a value. Selecting all sets the
            // title count to the full list size, e.g. five files give 5. The adapter learns of the
            // change through the allSelectedLive observer below.
            viewModel.allSelectedLive.value = !viewModel.allSelectedLive.value!!
            if (viewModel.allSelectedLive.value == true) {
                binding!!.tvTitle.text = "已选择(${recordFiles.size})"
                binding!!.tvChooseAll.text = "取消全选"
                binding!!.tvDelete.setTextColor(Color.WHITE)
            } else {
                binding!!.tvTitle.text = "已选择(0)"
                binding!!.tvChooseAll.text = "全选"
                binding!!.tvDelete.setTextColor(Color.GRAY)
            }
        }
        // 进入多选模式
        viewModel.editModeLive.observe(viewLifecycleOwner) { editMode ->
            mAdapter.setEditMode(editMode)
            // Both branches reapply the toolbar even when a click handler already did, so changes
            // to editModeLive from elsewhere keep the screen in step.
            if (editMode) {
                enterSelectMode()
            } else {
                exitSelectMode()
            }
        }

        // 文件删除后
        viewModel.statusLive.observe(viewLifecycleOwner) { isDeleteSuccess ->
            Logger.log("fish", "recordViewModel.isDeleteFile$isDeleteSuccess")
            // A true status means files were removed: the folder is rescanned, edit mode ends, and
            // the fresh list goes to both the view model and the adapter. False values are
            // ignored.
            if (isDeleteSuccess) {
                loadFiles(recordDir)
                viewModel.editModeLive.value = false
                viewModel.recordList.value = recordFiles

                viewModel.recordList.value?.let {
                    mAdapter.setDataList(it)
                }
                Logger.log(
                    "fishsonar",
                    "----3ivEdit:${binding!!.ivEdit.visibility == View.VISIBLE}"
                )
            }
        }

        //全选
        viewModel.allSelectedLive.observe(viewLifecycleOwner) {
            mAdapter.selectAll(it)
        }

        val mutableLiveData = sharedViewModel().statusLive
        if (mutableLiveData.value == true) {
            sharedViewModel().updateStatus(false, -1)
        }

        viewModel.recordList.observe(viewLifecycleOwner) { }

        // Binds whatever the view model holds now. After the scan above that is recordFiles, or an
        // earlier value if the folder could not be listed.
        viewModel.recordList.value?.let {
            mAdapter.setDataList(it)
        }

        binding!!.tvTitle.setOnClickListener {
            showInfoDialog()
        }

        // Tied to the view lifecycle, so it stops intercepting once the view is destroyed. Back
        // goes to the device manager rather than popping the back stack.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateToDeviceManager()
                }
            }
        )

        return view
    }

    /**
     * When listFiles returns null, as for a missing or unreadable folder, recordFiles is still
     * cleared but viewModel.recordList keeps its previous value. Either way the empty state is
     * refreshed.
     */
    private fun loadFiles(recordDir: String?) {
        val directory = recordDir?.let { File(it) }

        val files = directory?.listFiles()
        if (files == null) {
            Logger.log("fish-error", "空目录")
        }
        recordDir?.let { Logger.log("fish-path", it) }
        if (fileNames.size > 0) fileNames.clear()
        if (recordFiles.size > 0) recordFiles.clear()

        files?.let {
            for (i in it.indices) {
                // Title starts as the file name, and the comparator parses it as a timestamp.
                val tmp = RecordFileBean()
                tmp.fileName = it[i].name
                tmp.title = it[i].name
                tmp.size = it[i].length()
                recordFiles.add(tmp)
            }

            try {
                // One file needs no ordering, and the try keeps a badly named file from aborting
                // the scan.
                if (recordFiles.size > 1)
                    recordFiles.sortWith(FileDateComparator())
            } catch (e: Exception) {
                Logger.log("fishsonar", e.stackTraceToString())
            }

            // Setting value needs the main thread, which holds for both callers: onCreateView and
            // the statusLive observer.
            viewModel.recordList.value = recordFiles
            Logger.log("fish", "nameList======" + fileNames.size + "===" + recordFiles.size)
        }
        updateEmptyState()
    }

    /**
     * Shared by rescans and by leaving selection mode, so the edit button reappears only when
     * there are files to edit.
     */
    private fun updateEmptyState() {
        //状态更新复用
        if (recordFiles.size < 1) {
            binding!!.layoutEmptyRecord.layoutEmpty.visibility = View.VISIBLE
            binding!!.ivEdit.visibility = View.GONE
            binding!!.recycleRecord.visibility = View.GONE
        } else {
            binding!!.layoutEmptyRecord.layoutEmpty.visibility = View.GONE
            binding!!.ivEdit.visibility = View.VISIBLE
            binding!!.recycleRecord.visibility = View.VISIBLE
        }
    }

    // 进入选择模式
    private fun enterSelectMode() {
        // Back and edit are hidden while selecting, so the only ways out are cancel or a finished
        // delete.
        binding!!.recordListBack.visibility = View.GONE
        binding!!.ivEdit.visibility = View.GONE
        binding!!.tvChooseAll.visibility = View.VISIBLE
        binding!!.tvChooseCancel.visibility = View.VISIBLE
        binding!!.layoutRecordDelete.visibility = View.VISIBLE
    }

    // 退出选择模式
    private fun exitSelectMode() {
        binding!!.recordListBack.visibility = View.VISIBLE
        binding!!.tvChooseCancel.visibility = View.GONE
        binding!!.tvChooseAll.visibility = View.GONE
        binding!!.layoutRecordDelete.visibility = View.GONE

        // Resetting to the default heading makes the delete button's guard treat the selection as
        // empty.
        binding!!.tvTitle.text = "历史记录内容"

        updateEmptyState()
    }

    /**
     * Recounts every flag rather than keeping a running total. Example: with four files and
     * positions 0 and 2 chosen, selecting 3 gives a count of 3 and a white delete label.
     */
    override fun onItemSelected(position: Int) {
        if (recordFiles.size > 0
        ) {
            recordFiles[position].isChoice = true
            Logger.log("fish", "====onSelected:$position")

            //获取选择项的个数
            var choiceCount: Int = 0
            for (i in 0 until recordFiles.size) {
                if (recordFiles[i].isChoice) {
                    choiceCount++
                }
            }
            binding!!.tvTitle.text = "已选择($choiceCount)"
            if (choiceCount > 0) {
                binding!!.tvDelete.setTextColor(Color.WHITE)
            } else {
                binding!!.tvDelete.setTextColor(Color.GRAY)
            }
        }
    }

    /**
     * Clearing the last chosen bean brings the count to 0, which greys the delete label and
     * matches the delete button's guard.
     */
    override fun onItemUnselected(position: Int) {
        if (recordFiles.size > 0
        ) {
            recordFiles[position].isChoice = false
            Logger.log("fish", "====onCancelSelected:$position")

            //获取选择项的个数
            var choiceCount: Int = 0
            for (i in 0 until recordFiles.size) {
                if (recordFiles[i].isChoice) {
                    choiceCount++
                }
            }
            binding!!.tvTitle.text = "已选择($choiceCount)"
            if (choiceCount > 0) {
                binding!!.tvDelete.setTextColor(Color.WHITE)
            } else {
                binding!!.tvDelete.setTextColor(Color.GRAY)
            }
        }
    }

    /**
     * dataPath holds only the file name, stored before navigating so the detail screen can read it
     * from the shared view model. A zero-byte file is not opened; deletion is offered instead.
     */
    override fun onItemClick(view: View, position: Int, recordFileBean: RecordFileBean) {
        Logger.log("fishsonar", "---click:${recordFileBean.fileName}")

        viewModel.dataPath = recordFileBean.fileName.toString()

        if (0 < recordFileBean.size) {
            Navigation.findNavController(view).navigate(
                R.id.action_recordListFragment_to_recordDetailFragment
            )
        } else {
            showDeleteDialog(recordFileBean)
        }
    }

    /**
     * Content is at least 53% of the screen height, and the window is 75% of the width, centred.
     * Example: a 1080-pixel-wide screen gives an 810-pixel window.
     */
    private fun showDeleteDialog(recordFileBean: RecordFileBean) {
        val dialog = Dialog(requireContext(), R.style.CommonDialog)
        @SuppressLint("InflateParams") val contentView =
            View.inflate(requireContext(), R.layout.dialog_record_delete, null)

        val sureTv = contentView.findViewById<View>(R.id.tv_sure) as TextView
        val rightTv = contentView.findViewById<View>(R.id.tv_right) as TextView
        rightTv.text = "我知道了"
        sureTv.text = "删除"

        dialog.setContentView(contentView)
        dialog.setCanceledOnTouchOutside(true)
        contentView.minimumHeight = (ScreenMetrics.getInstance(requireContext()).height * 0.53f).toInt()

        if (dialog.window != null) {
            val win = dialog.window!!
            val layoutParams = win.attributes
            layoutParams.width =
                (ScreenMetrics.getInstance(requireContext()).width * 0.75f).toInt() // 宽度
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT // 高度
            layoutParams.gravity = Gravity.CENTER
            win.attributes = layoutParams
        }

        rightTv.setOnClickListener {
            dialog.dismiss()
        }

        sureTv.setOnClickListener {
            // Posting true makes the statusLive observer rescan and rebind, the same path a batch
            // delete takes.
            deleteFile(recordFileBean.fileName.toString())

            viewModel.statusLive.postValue(true)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * The result of File.delete is not checked, so a failed delete only shows as the file
     * remaining after the rescan.
     */
    private fun deleteFile(fileName: String) {
        val filePath = "$recordDir${File.separator}$fileName"
        val file = File(filePath)
        file.delete()
    }

    private fun deleteFiles() {
        // Each chosen file is deleted on the IO dispatcher; the list reloads once they are gone.
        CoroutineScope(Dispatchers.IO).launch {
            recordFiles.forEach {
                if (it.isChoice) {
                    deleteFile(it.fileName.toString())
                    Logger.log("fish", "deleteFiles:${it.fileName}")
                }
            }
            // postValue is used because this runs on an IO thread, where setValue is not allowed.
            // It fires once every chosen file has been tried.
            viewModel.statusLive.postValue(true)
        }
    }

    /**
     * Same layout recipe as the delete dialog, but at 80% of the screen width, e.g. 864 pixels on
     * a 1080-pixel screen, with a single dismiss button.
     */
    private fun showInfoDialog() {
        val dialog = Dialog(requireContext(), R.style.CommonDialog)
        @SuppressLint("InflateParams") val contentView =
            View.inflate(requireContext(), R.layout.dialog_record_info, null)

        val rightTv = contentView.findViewById<View>(R.id.tv_sure) as TextView
        rightTv.text = "我知道了"

        dialog.setContentView(contentView)
        dialog.setCanceledOnTouchOutside(true)
        contentView.minimumHeight = (ScreenMetrics.getInstance(requireContext()).height * 0.53f).toInt()

        if (dialog.window != null) {
            val win = dialog.window!!
            val layoutParams = win.attributes
            layoutParams.width = (ScreenMetrics.getInstance(requireContext()).width * 0.8f).toInt() // 宽度
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT // 高度
            layoutParams.gravity = Gravity.CENTER
            win.attributes = layoutParams
        }

        rightTv.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Posting to the view runs navigation after the current message and does nothing once the view
     * is gone. The route is a settingGraph URI with horizontal slide animations in both
     * directions.
     */
    private fun navigateToDeviceManager() {
        view?.post {
            val options = NavOptions.Builder()
                .setEnterAnim(R.anim.slide_enter_horizontal)
                .setExitAnim(R.anim.slide_exit_horizontal)
                .setPopEnterAnim(R.anim.slide_pop_enter_horizontal)
                .setPopExitAnim(R.anim.slide_pop_exit_horizontal)
                .build()
            navigateFragment("settingGraph://deviceManagerFragment", options)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
