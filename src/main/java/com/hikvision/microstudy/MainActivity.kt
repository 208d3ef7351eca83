/*
 * Hosts the app's navigation graph under a toolbar with a floating action button. onCreate
 * inflates the binding, makes the toolbar the action bar, builds appBarConfiguration from the nav
 * controller's graph and connects the two. onSupportNavigateUp later reads that configuration, so
 * onCreate must run first.
 */
package com.hikvision.microstudy

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import com.google.android.material.snackbar.Snackbar
import com.hikvision.microstudy.binding.FabToolbarBinding

class MainActivity : AppCompatActivity() {

    /**
     * Set only in onCreate; reading it earlier throws because it is lateinit.
     */
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: FabToolbarBinding

    private fun showSnackbar(view: View) {
        Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
            .setAction("Action", null).show()
    }


    /**
     * The nav controller tries to pop its back stack first. The default activity handling runs
     * only when it cannot.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(ViewIds.navHostFragment)
        return navController.navigateUp(appBarConfiguration)
                || super.onSupportNavigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FabToolbarBinding.inflate(layoutInflater)
        setContentView(binding.getRootView())

        // The toolbar must be the support action bar before setupActionBarWithNavController runs,
        // because that call updates this bar's title and up arrow.
        setSupportActionBar(binding.toolbar)

        val navController = findNavController(ViewIds.navHostFragment)
        // With no openable layout, only the graph's start destination is top level. The fallback
        // listener returns false when navigateUp has nothing to pop.
        appBarConfiguration = AppBarConfiguration.Builder(
            navController.getGraph())
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener(NavigateUpListenerAdapter { false })
            .build()

        setupActionBarWithNavController(navController, appBarConfiguration)

        binding.fab.setOnClickListener(View.OnClickListener { showSnackbar(it) })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        getMenuInflater().inflate(DimenRes.menuMain, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The settings item is consumed with no action. Every other item goes to the default
        // handling.
        when (item.getItemId()) {
            ViewIds.actionSettings -> return true
            else -> return super.onOptionsItemSelected(item)
        }
    }

}
