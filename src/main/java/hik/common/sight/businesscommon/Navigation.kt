/*
 * Extension functions that navigate to a deep-link URI string, either from a View, which finds its
 * NavController in the view hierarchy, or from a Fragment. The Fragment versions use the
 * navigation-fragment lookup, imported as findFragmentNavController so its name does not clash
 * with the View one. Every function parses the string with Uri.parse, and the pop variants remove
 * the current entry first. Most of the remaining functions are aliases that delegate unchanged.
 */
package hik.common.sight.businesscommon

import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController as findFragmentNavController

fun View.navigateView(router: String) {
    // Navigates with no NavOptions. The router string must match a deep link in the graph, or
    // navigate throws.
    this.findNavController().navigate(Uri.parse(router))
}

fun View.popAndNavigateView(router: String, options: NavOptions? = null) {
    findNavController().run {
        val uri = Uri.parse(router)
        // Popping first makes the new destination replace the current one instead of stacking on
        // top of it.
        popBackStack()
        // popBackStack's result is ignored, so when nothing can be popped the new destination is
        // simply pushed.
        navigate(uri, options)
    }
}

fun Fragment.navigateFragment(router: String, options: NavOptions? = null) {
    this.findFragmentNavController().navigate(Uri.parse(router), options)
}

fun Fragment.popAndNavigateFragment(router: String, options: NavOptions? = null) {
    findFragmentNavController().run {
        val uri = Uri.parse(router)
        popBackStack()
        // Same order as popAndNavigateView: parse, pop, then navigate with the given options.
        navigate(uri, options)
    }
}

// The same deep-link navigation under the names the feature modules call it by.
fun Fragment.navigate(router: String, options: NavOptions? = null) = navigateFragment(router, options)
fun Fragment.navigateByDeepLink(router: String, options: NavOptions? = null) = navigateFragment(router, options)
fun Fragment.navigateDeepLink(router: String, options: NavOptions? = null) = navigateFragment(router, options)
fun Fragment.navigateTo(router: String, options: NavOptions? = null) = navigateFragment(router, options)
fun Fragment.navigateToDeepLink(router: String, options: NavOptions? = null) = navigateFragment(router, options)
fun Fragment.navigateToUrl(router: String, options: NavOptions? = null) = navigateFragment(router, options)
/**
 * The one Fragment alias here that pops first.
 */
fun Fragment.popUpAndNavigate(router: String, options: NavOptions? = null) = popAndNavigateFragment(router, options)

/**
 * Unlike navigateView, these View forms pass the options through.
 */
fun View.navigateByDeepLink(router: String, options: NavOptions? = null) = findNavController().navigate(Uri.parse(router), options)
fun View.navigateDeepLink(router: String, options: NavOptions? = null) = findNavController().navigate(Uri.parse(router), options)
fun View.navigateTo(router: String, options: NavOptions? = null) = findNavController().navigate(Uri.parse(router), options)
