/*
 * Displays one zoomable picture under a header title and returns to the previous screen on several
 * gestures. openPictureReview packs a url and a title into a Bundle under the companion keys and
 * navigates here. onViewCreated reads them back, passes them through the fragment-scoped
 * AppealInfoViewModel, then fills the header and loads the picture with Glide. The back button and
 * both interruptLayout listeners use the same pattern: navigateUp only while attached, and log
 * failures instead of throwing.
 */
package com.hikvision.b_sight_setting.ui.appeal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.hikvision.b_sight_setting.R
import com.hikvision.b_sight_setting.binding.PhotoViewBinding
import com.hikvision.b_sight_setting.viewmodel.AppealInfoViewModel
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import app.log.Logger

/**
 * Picture review page of appeal details: shows the picture at the "url" argument
 * with the "title" argument as the header text.
 */
class PictureReviewFragment : Fragment() {

  private lateinit var binding: PhotoViewBinding

  private lateinit var viewModel: AppealInfoViewModel

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Created in onCreate and scoped to this fragment, so it is ready before onViewCreated reads
    // it and survives configuration changes.
    viewModel = ViewModelProvider(this)[AppealInfoViewModel::class.java]
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    fragmentViewModel().initialized = false

    binding = PhotoViewBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(
      view: View,
      savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    arguments?.let {
      // A missing url key yields an empty string. The url goes to updateTitle and is read back as
      // viewModel.title for Glide, while the title goes to updateContent and is shown from
      // viewModel.content.
      val url = it.getString(PICTURE_URL, "") ?: ""
      viewModel.updateTitle(url)
      val title = it.getString(TITLE, "")
      viewModel.updateContent(title)
    }
    binding.headerBinding.title.text = viewModel.content
    binding.headerBinding.backButton.setOnClickListener(::onBackButtonClick)
    /** The max scale ratio is 2.0, and the medium scale ratio is 1.5. */
    binding.photoView.run {
      maximumScale = 2.0f
      mediumScale = 1.5f
    }
    // The placeholder drawable is shown while the picture loads, and the error drawable is shown
    // if the request fails.
    Glide.with(binding.photoView).load(viewModel.title)
      .placeholder(R.drawable.picturePlaceholder)
      .error(R.drawable.pictureError)
      .into(binding.photoView)

    binding.interruptLayout.setOnQuickDownListener {
      try {
        if (isAdded) {
          findNavController().navigateUp()
        }
      } catch (e: Exception) {
        Logger.e(TAG, e.toString())
      }
    }
    binding.interruptLayout.setSingleTabConfirmListener {
      try {
        if (isAdded) {
          findNavController().navigateUp()
        }
      } catch (e: Exception) {
        Logger.e(TAG, e.toString())
      }
    }
  }

  private fun onBackButtonClick(view: View) {
    try {
      if (isAdded) {
        findNavController().navigateUp()
      }
    } catch (e: Exception) {
      Logger.e(TAG, e.toString())
    }
  }

  companion object {

    private const val TAG = "PictureReviewFragment"

    /**
     * key url and title
     */
    private const val PICTURE_URL = "url"
    private const val TITLE = "title"

    /**
     * Navigates to the picture review page with the given picture url and title.
     */
    fun openPictureReview(view: View, url: String, title: String) {
      // These are the same keys that onViewCreated reads, so renaming either side breaks the
      // hand-off between the two.
      val bundle = Bundle().apply {
        putString(PICTURE_URL, url)
        putString(TITLE, title)
      }
      view.findNavController().navigate(R.id.actionPictureReview, bundle)
    }
  }
}
