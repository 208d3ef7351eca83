/*
 * Shows a text field and a label that acts as the login button; a click reads the field, and a
 * matching username stores a logged-in flag in shared preferences and navigates to the viewer,
 * otherwise a short toast reports failure.
 */
package com.dalsabex.viewer.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.dalsabex.viewer.R
import com.dalsabex.viewer.binding.EditTextBinding

class LoginFragment : Fragment() {

    private lateinit var binding: EditTextBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EditTextBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.labelText.setOnClickListener { onLoginClick(it) }
    }

    private fun onLoginClick(view: View) {
        loginWithUsername(binding.editText.text.toString())
    }

    private fun loginWithUsername(username: String) {
        // The comparison is exact and case-sensitive, so "Demo_user" or a trailing space fails;
        // apply() writes the flag asynchronously, so navigation does not wait for the disk write.
        if (username == "demo_user") {
            // 登录成功，持久化状态
            val sp = requireContext().getSharedPreferences("sp_app", Context.MODE_PRIVATE)
            sp.edit().putBoolean("isLoginSuccess", true).apply()
            navigateToHome()
        } else {
            Toast.makeText(requireContext(), "登录失败，用户名错误", Toast.LENGTH_SHORT).show()
        }
    }

    private fun navigateToHome() {
        // Navigation goes through the NavController that hosts this fragment, by destination id.
        val navController = NavHostFragment.findNavController(this)
        navController.navigate(R.id.viewerFragment)
    }

    companion object

}
