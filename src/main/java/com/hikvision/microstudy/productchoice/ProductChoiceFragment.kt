/*
 * Hosts the product choice screen: onCreateView inflates ProductChoiceBinding and returns its
 * root, and no further setup runs after the view is created.
 */
package com.hikvision.microstudy.productchoice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.hikvision.microstudy.binding.ProductChoiceBinding

class ProductChoiceFragment : Fragment() {
    /**
     * Non-null accessor for _binding; reading it before onCreateView assigns the binding throws
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private var _binding: ProductChoiceBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ProductChoiceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

}
