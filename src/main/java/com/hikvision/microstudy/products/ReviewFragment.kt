/*
 * Shows the product list layout and turns its intro text into a link. A tap on tv_intro navigates
 * to the nav_intro destination through the fragment's navigation controller. No data is loaded
 * into the list here.
 */
package com.hikvision.microstudy.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.hikvision.microstudy.R
import com.hikvision.microstudy.bean.ListBean
import com.hikvision.microstudy.binding.ProductListBinding

class ReviewFragment : Fragment() {

    private var _binding: ProductListBinding? = null
    /**
     * Non-null view of _binding. It throws if read before onCreateView assigns the binding.
     */
    private val binding get() = _binding!!

    private val beanList = mutableListOf<ListBean>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = ProductListBinding.inflate(inflater, container, false)
        val root: View = binding.root
        // Looked up once and captured by the click listener below.
        val nav = findNavController()
        val b1: TextView = root.findViewById(R.id.tv_intro)
        b1.setOnClickListener {
            nav.navigate(R.id.nav_intro)
        }
        return root
    }
}
