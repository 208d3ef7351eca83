/*
 * Shows the device album's files as a horizontal snapping pager, kept in step with a thumbnail
 * strip. horizontalViewModel belongs to this fragment and tracks the current page, file name and
 * full-screen flag. remoteAlbumViewModel is scoped to the activity and supplies the file list and
 * the video download. Opening the screen, swiping and tapping a thumbnail all end in showPage, and
 * each of them calls resetCurrentItem first. downloadingPage ties a started download to the page
 * that asked for it, so a result that arrives after the user has moved on is dropped.
 */
package hik.pm.sight.remote.horizontal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import hik.common.sight.businesscommon.BaseFragment
import hik.common.sight.businesscommon.Resource
import hik.common.sight.businesscommon.album.model.SaveStatus
import hik.common.sight.uicommon.widget.util2.showMessage
import hik.pm.sight.R
import hik.pm.sight.adapter.ThumbnailAdapter
import hik.pm.sight.binding.AbstractGalleryBinding
import hik.pm.sight.binding.ImageBindingProvider
import hik.pm.sight.binding.ThermalPreviewBaseBinding
import hik.pm.sight.factory.AppViewModelFactory
import hik.pm.sight.viewmodel.RemoteAlbumHorizontalViewModel
import hik.pm.sight.viewmodel.RemoteAlbumViewModel

/**
 * Device-album pager: the card's pictures and videos the device album lists, one page each, opened
 * on the file tapped in the grid (argument albumName). A video plays once it is on the phone.
 */
class RemoteAlbumHorizontalFragment : BaseFragment() {
    private lateinit var binding: AbstractGalleryBinding
    private lateinit var horizontalViewModel: RemoteAlbumHorizontalViewModel
    private lateinit var remoteAlbumViewModel: RemoteAlbumViewModel
    private var adapter: RemoteAlbumAdapter? = null
    /**
     * The page waiting for a card video download. showPage and the result observer both clear it,
     * so at most one result is acted on.
     */
    private var downloadingPage: ThermalPreviewBaseBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val factory = AppViewModelFactory.getInstance(requireActivity().application)
        horizontalViewModel = ViewModelProvider(this, factory).get(RemoteAlbumHorizontalViewModel::class.java)
        // The activity scope shares this instance with the grid screen, which is where
        // queryAlbumItems gets its files.
        remoteAlbumViewModel = ViewModelProvider(requireActivity(), factory).get(RemoteAlbumViewModel::class.java)
        binding = DataBindingUtil.inflate(inflater, R.layout.remote_horizontal_fragment, container, false)
        binding.setViewModel(horizontalViewModel)
        // Lets LiveData expressions in the layout follow the view's lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pagerAdapter = RemoteAlbumAdapter(requireContext(), ImageBindingProvider(this))
        adapter = pagerAdapter
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.layoutManager = layoutManager
        // The snap helper settles each fling on one page, so a single file fills the pager.
        PagerSnapHelper().attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.adapter = pagerAdapter
        // The strip of thumbnails: a tap opens that file's page.
        val thumbnails = ThumbnailAdapter(ImageBindingProvider(this))
        binding.discreteScrollView.setAdapter(thumbnails)
        thumbnails.setOnItemClickListener { position ->
            pagerAdapter.resetCurrentItem()
            binding.recyclerView.scrollToPosition(position)
            binding.discreteScrollView.smoothScrollToPosition(position)
            showPage(position)
        }
        // A tap on a page shows or hides the bars.
        pagerAdapter.onPlayRequest = { horizontalViewModel.isFullScreenMode = !horizontalViewModel.isFullScreenMode }
        // When the page hides its controls, full-screen mode is turned off as well.
        pagerAdapter.onControlsVisibleChanged = { visible -> if (!visible) horizontalViewModel.isFullScreenMode = false }
        // A card video the phone does not hold yet is copied from the card first, then played.
        pagerAdapter.onFileNotFound = { page, filePath ->
            page.viewModel?.let {
                downloadingPage = page
                remoteAlbumViewModel.downloadRemoteVideoToCache(it, filePath)
            }
        }
        remoteAlbumViewModel.downloadResult.observe(viewLifecycleOwner) { event ->
            val state = event.getContentIfNotHandled() ?: return@observe
            // Results are ignored when the event has no content or no page is waiting.
            val page = downloadingPage ?: return@observe
            // Cleared before use, so a second result cannot start playback on the same page.
            downloadingPage = null
            if (state.states == SaveStatus.SUCCESS) {
                // The downloaded file's path is read from the shared view model and set on the
                // page before playback starts.
                page.viewModel?.videoPath = remoteAlbumViewModel.filePath
                pagerAdapter.startPlayback(page) { pagerAdapter.updatePlayTimeText(it, page) }
            } else {
                requireContext().showMessage(getString(R.string.pmsight_DownloadToPlay))
            }
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Acts only once scrolling has stopped and has landed on a new page. For example,
                // a drag that snaps back to currentPage does nothing.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                // After snapping, the settled page is the only one fully visible. NO_POSITION,
                // meaning none is fully visible, is skipped below.
                val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                if (position == RecyclerView.NO_POSITION || position == horizontalViewModel.currentPage) return
                pagerAdapter.resetCurrentItem()
                binding.discreteScrollView.scrollToPosition(position)
                showPage(position)
            }
        })
        binding.backButton.setOnClickListener {
            pagerAdapter.resetCurrentItem()
            findNavController().navigateUp()
        }
        // The files of the grid, without its date headers.
        val files = remoteAlbumViewModel.queryAlbumItems()
        horizontalViewModel.albumListLiveData.value = Resource.success(files)
        pagerAdapter.albumsList = files
        thumbnails.setAlbums(files)
        // A missing argument or a name with no match gives -1, which coerceAtLeast turns into the
        // first page, 0.
        val opened = files.indexOfFirst { it.recordFileName.get() == arguments?.getString("albumName") }.coerceAtLeast(0)
        binding.recyclerView.scrollToPosition(opened)
        binding.discreteScrollView.scrollToPosition(opened)
        // An empty list skips showPage, which leaves currentPage and albumName at their previous
        // values.
        if (files.isNotEmpty()) showPage(opened)
    }

    private fun showPage(position: Int) {
        // Any download still in flight belongs to the old page, so forgetting it drops its result.
        downloadingPage = null
        horizontalViewModel.currentPage = position
        // Reads the list from the LiveData set in onViewCreated. getOrNull ignores positions
        // outside it.
        horizontalViewModel.albumListLiveData.value?.data?.getOrNull(position)?.let {
            horizontalViewModel.albumName.set(it.recordFileName.get())
        }
    }

    override fun onPause() {
        super.onPause()
        // adapter is null until onViewCreated has run, in which case pausing resets nothing.
        adapter?.resetCurrentItem()
    }
}
