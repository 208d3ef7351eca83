/*
 * Pages through one album's items, opening at the position passed in the arguments; missing
 * arguments default to album 0, page 0. Item taps are ignored, and the list comes from
 * AlbumLoader.getAlbums() at that album index.
 */
package com.dalsabex.viewer.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dalsabex.viewer.album.adapter.ImagePageAdapter
import com.dalsabex.viewer.binding.ViewPagerLayoutBinding

class ViewFragment : Fragment() {

    private lateinit var binding: ViewPagerLayoutBinding

    lateinit var imagePageRVAdapter: ImagePageAdapter

    private var albumPosition: Int = 0
    private var pagePosition: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 for an absent key, so the elvis covers only a missing arguments bundle.
        albumPosition = arguments?.getInt("aPos") ?: 0
        pagePosition = arguments?.getInt("pos") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ViewPagerLayoutBinding.inflate(layoutInflater, container!!, false).also { binding = it }.root
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        imagePageRVAdapter = ImagePageAdapter().apply {
            setOnItemClickListener(EmptyImageItemListener)
        }

        binding.viewPager.apply {
            adapter = imagePageRVAdapter
        }

        // The positions must still index into the same AlbumLoader.getAlbums() list that AlbumFragment
        // showed.
        imagePageRVAdapter.setItems(AlbumLoader.getAlbums()[albumPosition].imageItems)

        // false jumps straight to the page without a smooth-scroll animation; it runs after
        // setItems so the index exists.
        binding.viewPager.setCurrentItem(pagePosition, false)

    }

    companion object
}
