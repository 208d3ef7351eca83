/*
 * Shows albums from AlbumLoader in a three-column grid. Tapping an album reuses the same
 * RecyclerView to show that album's items four per row, and tapping an item navigates to the
 * viewer with both positions. Albums load on a background thread and are handed to the adapter on
 * the UI thread. Positions index AlbumLoader.getAlbums(), so that list must not change between the
 * tap and the lookup.
 */
package com.dalsabex.viewer.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.dalsabex.viewer.R
import com.dalsabex.viewer.album.adapter.AlbumAdapter
import com.dalsabex.viewer.album.adapter.MediaItemAdapter
import com.dalsabex.viewer.binding.RecyclerBinding
import kotlin.concurrent.thread

class AlbumFragment : Fragment() {

    private lateinit var binding: RecyclerBinding

    lateinit var albumItemsRVAdapter: AlbumAdapter
    lateinit var imageItemsRVAdapter: MediaItemAdapter

    /**
     * The keys "aPos" and "pos" must match the ones ViewFragment reads from its arguments.
     */
    private fun navigate2(aPos: Int, pos: Int) {
        val bundle = Bundle()
        bundle.putInt("aPos", aPos)
        bundle.putInt("pos", pos)
        NavHostFragment.findNavController(this).navigate(R.id.action_album_to_view, bundle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            return RecyclerBinding.inflate(layoutInflater, container, false).also { binding = it }.root
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        albumItemsRVAdapter = AlbumAdapter().apply {
            setOnItemClickListener { view, albumPosition, albumItem ->
                imageItemsRVAdapter = MediaItemAdapter().apply {
                    setOnItemClickListener { view, imagePosition, imageItem ->
                        navigate2(aPos = albumPosition, pos = imagePosition)
                    }
                }
                binding.recyclerView.apply {
                    itemAnimator = DefaultItemAnimator()
                    layoutManager = GridLayoutManager(requireContext(), 4)
                    adapter = imageItemsRVAdapter
                }
                imageItemsRVAdapter.setItems(AlbumLoader.getAlbums()[albumPosition].imageItems)
            }
        }

        binding.recyclerView.apply {
            itemAnimator = DefaultItemAnimator()
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = albumItemsRVAdapter
        }

        // The context is taken on the main thread because requireContext throws if the fragment is
        // detached by the time the thread runs.
        val loadContext = requireContext()
        thread {
            AlbumLoader.reload(loadContext)
            // activity?. skips the update if the fragment has lost its activity by the time
            // loading ends.
            activity?.runOnUiThread {
                albumItemsRVAdapter.setItems(
                    AlbumLoader.getAlbums()
                )
            }
        }

    }

    companion object

}
