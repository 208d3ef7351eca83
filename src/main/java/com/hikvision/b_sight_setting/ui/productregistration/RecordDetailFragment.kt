/*
 * Shows the details of one registration record, read from the activity-shared
 * WarrantyDetailViewModel.history. loadHistory copies the record into observable fields of a
 * fragment-scoped ApplyStatusViewModel, which data binding displays. initView then loads the
 * picture and uses the status string to choose the icon, title and rejection container. Tapping
 * the picture opens a full-screen review.
 */
package com.hikvision.b_sight_setting.ui.productregistration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.hikvision.b_sight_setting.R
import com.hikvision.b_sight_setting.binding.ListItemBinding
import com.hikvision.b_sight_setting.data.ReviewStatus
import com.hikvision.b_sight_setting.viewmodel.ApplyStatusViewModel
import com.hikvision.b_sight_setting.viewmodel.WarrantyDetailViewModel
import com.hikvision.b_sight_setting.ui.appeal.PictureReviewFragment
import hik.common.sight.businesscommon.utils.getEnglishFormatTimeEndSecond

class RecordDetailFragment : Fragment() {
    private lateinit var binding: ListItemBinding
    private lateinit var viewModel: ApplyStatusViewModel
    private lateinit var settingShareViewModel: WarrantyDetailViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fragment-scoped, so its fields hold only this screen's copy of the record.
        viewModel = ViewModelProvider(this)[ApplyStatusViewModel::class.java]
        // Activity-scoped, so it can read the history record that another screen stored there.
        settingShareViewModel= ViewModelProvider(requireActivity())[WarrantyDetailViewModel::class.java]
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListItemBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        // Must run before initView, because initView reads status and rejectionText, which
        // loadHistory fills.
        loadHistory()
        binding.setViewModel(viewModel)
        initView()
        return binding.root
    }

    private fun loadHistory() {
        // When history is null nothing is copied, so status keeps its default and the status
        // switch in initView does nothing.
        settingShareViewModel.history?.let { item->
            viewModel.titleText.set(item.serialNumber)
            viewModel.statusText.set(item.alias)
            viewModel.descriptionText.set(getEnglishFormatTimeEndSecond(item.createTime))
            // auditTime and reviewComments are optional. When either is null, its field keeps
            // whatever value it already had.
            item.auditTime?.let {
                viewModel.resultText.set(getEnglishFormatTimeEndSecond(it))
            }
            item.reviewComments?.let {
                viewModel.remarkText.set(it)
            }
            viewModel.status = item.applyState
            // rejectionText holds the invoice picture URL, not text. It is used for the image load
            // and for the picture review.
            viewModel.rejectionText.set(item.invoicePictureUrl)

        }

    }
    private fun initView() {
        binding.header.backButton.setOnClickListener(this::onBackClicked)

        Glide.with(requireContext()).load(viewModel.rejectionText.get()).into(binding.icon)
        binding.icon.setOnClickListener(this::onPictureClicked)
        // The status is compared with the enum constant names as plain strings. Any other value
        // leaves the arrow, title and container as the layout defines them.
        when(viewModel.status){
            ReviewStatus.REJECTED.name -> {
                binding.arrow.setImageResource(R.drawable.iconRejected)
                binding.title.text = getString(R.string.recordRejected)
                // Only a rejected record shows the container, and the passed and reviewed cases
                // hide it.
                binding.container.visibility = View.VISIBLE
            }
            ReviewStatus.PASSED.name -> {
                binding.arrow.setImageResource(R.drawable.iconPassed)
                binding.title.text = getString(R.string.recordPassed)
                binding.container.visibility = View.GONE
            }
            ReviewStatus.REVIEWED.name -> {
                binding.arrow.setImageResource(R.drawable.iconReviewed)
                binding.title.text = getString(R.string.recordReviewed)
                binding.container.visibility = View.GONE
            }
            else -> {}
        }
    }

    private fun onBackClicked(view: View) {
        findNavController().navigateUp()
    }

    private fun onPictureClicked(view: View) {
        // A null URL is passed as an empty string.
        PictureReviewFragment.openPictureReview(view, viewModel.rejectionText.get() ?: "", "")
    }

    companion object
}
