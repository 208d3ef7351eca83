/*
 * Tests the academy's product catalogue, stage list, document list and choice of play URL against
 * the replacement server, without starting the whole app. setUp starts the server, initializes
 * SettingConfig and sets NetworkManager's network state to NETWORK by reflection; tearDown stops
 * the server. The chooser test hosts ProductsTypeFragment in a bare activity and gives it a
 * NavHostController whose fragment navigator is Recorder. Destinations and arguments can then be
 * checked without any fragment being made. The other tests call the view models directly and poll
 * the main looper until their LiveData is filled.
 */
package com.hikvision.microstudy

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.recyclerview.widget.RecyclerView
import app.api.ServerCalls
import com.google.android.material.tabs.TabLayout
import com.hikvision.microstudy.bean.ListBean
import com.hikvision.microstudy.bean.PlayListBean
import com.hikvision.microstudy.bean.product.ProductsDetailBean
import com.hikvision.microstudy.document.DocumentViewModel
import com.hikvision.microstudy.main.f.PlayUrlViewModel
import com.hikvision.microstudy.main.f.StudyMainViewModel
import com.hikvision.microstudy.productchoice.ProductsTypeFragment
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.utils.CurrentNetState
import hik.common.sight.businesscommon.utils.NetworkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The academy catalogue, published to the replacement server and read back through the app's screens and view models. */
@RunWith(RobolectricTestRunner::class)
class AcademyCatalogueTest {
    @Before
    fun setUp() {
        ServerCalls.start()
        SettingConfig.instance.initialize(RuntimeEnvironment.getApplication())
        // Sets NetworkManager's private currentNetworkState, so the code under test sees a
        // network. getDeclaredField throws NoSuchFieldException if the field name no longer
        // matches.
        NetworkManager::class.java.getDeclaredField("currentNetworkState").apply { isAccessible = true }
            .set(NetworkManager.INSTANCE, CurrentNetState.NETWORK)
    }

    @After
    fun tearDown() = ServerCalls.stop()

    /**
     * Unlike SightApp.idleUntil, this does not fail on timeout. It returns after 10 s, and the
     * asserts that follow report what is missing.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Each pass runs every looper task that is due, then sleeps 5 ms so the server's answers
        // on background threads can arrive.
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
    }

    /** Records where the app navigates instead of making the fragments. */
    @Navigator.Name("fragment")
    private class Recorder : Navigator<FragmentNavigator.Destination>() {
        /**
         * Graph destinations of the "fragment" kind are parsed into FragmentNavigator.Destination,
         * so nav_study loads even though this navigator makes no fragments.
         */
        override fun createDestination() = FragmentNavigator.Destination(this)
        /**
         * Returning the destination itself lets the controller push it onto the back stack with
         * its arguments, which the test then reads.
         */
        override fun navigate(d: FragmentNavigator.Destination, args: Bundle?, o: NavOptions?, e: Extras?): NavDestination = d
        /**
         * Reports every pop as done without touching any fragment.
         */
        override fun popBackStack() = true
    }

    @Test
    fun productChooserListsTheCatalogueAndOpensTheTappedProduct() {
        // Two groups: Binoculars holds Scope A and an "ALL binoculars" entry, and Scopes holds
        // Scope B.
        ServerCalls.post("sight/api/v1/device/types", """{"name":"Products","children":[
            {"name":"Binoculars","children":[{"name":"Scope A","imageS3Url":"http://127.0.0.1/a.png"},{"name":"ALL binoculars"}]},
            {"name":"Scopes","children":[{"name":"Scope B"}]}]}""".toByteArray())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val nav = NavHostController(activity).apply {
            // Registering under the name "fragment" replaces the controller's default fragment
            // navigator, and must happen before setGraph.
            navigatorProvider.addNavigator("fragment", Recorder())
            setGraph(com.hikvision.hikmicrosightGoogle.R.navigation.nav_study)
            // Moves the controller on by this action before the fragment is attached, so the tap's
            // navigation starts from the destination the action leads to.
            navigate(R.id.action_study_main_next)
        }
        val fragment = ProductsTypeFragment()
        // commitNow creates the view at once, so requireView works on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The fragment's navigation lookup, which starts from its view, then finds this controller
        // instead of a NavHostFragment's.
        Navigation.setViewNavController(fragment.requireView(), nav)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycle_produc_type)
        // The five rows are "All products", Binoculars, Scope A, Scopes and Scope B. Position 2 is
        // Scope A, the row tapped below.
        until { list.adapter!!.itemCount == 5 }

        assertEquals(5, list.adapter!!.itemCount) // "All products", two groups and their products, the "ALL" entry left out
        // Three tabs for the two groups: one more tab than there are groups.
        assertEquals(3, fragment.requireView().findViewById<TabLayout>(R.id.tabLayout_product).tabCount)
        // Without a measure and layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 480, 2000)
        // a product's picture shows, whatever digits its address holds; only the "All products" row has none
        assertEquals(android.view.View.VISIBLE, list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<android.view.View>(R.id.productImage).visibility)
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<android.view.View>(R.id.productLayout).performClick()

        // With Recorder in place the tap only moves the controller, so the destination and its
        // arguments are read from the back stack.
        assertEquals(R.id.studyMainFragment, nav.currentDestination!!.id)
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals("Scope A", (args.getSerializable("Name") as ProductsDetailBean).name)
        assertEquals(2, args.getInt("Flag"))
    }

    @Test
    fun studyHomeKeepsOnlyEnabledStagesAndDocumentsComeFromTheServer() {
        // Tutorials is posted with enable false and must not appear in the home list.
        for (stage in listOf("Introduction" to true, "Tutorials" to false, "Document" to true))
            ServerCalls.post("sight/api/v1/device/stages", """{"name":"${stage.first}","enable":${stage.second}}""".toByteArray())
        ServerCalls.post("sight/api/v1/media/documents", """{"title":"Quick guide","content":"pages"}""".toByteArray())
        // Both calls start requests; the wait below holds until both LiveData values are set.
        val home = StudyMainViewModel().apply { getHomeList() }
        val documents = DocumentViewModel().apply { fetchDocuments(1) }
        until { home.homeListLiveData.value != null && documents.documents.value != null }

        assertEquals(listOf("Introduction", "Document"), home.homeListLiveData.value!!.map { it.name })
        assertEquals(listOf("Quick guide"), documents.documents.value!!.map { it.title })
    }

    @Test
    fun playUrlPrefers1080pOffMobileDataAndFallsBackToTheItemUrl() {
        // Builds a ListBean whose play list has one entry per quality given, with sizes 100, 200,
        // 300 in order. For example, bean("720p", "480p") gives 720p.mp4 with size 100 and
        // 480p.mp4 with size 200.
        fun bean(vararg q: String) = ListBean().apply {
            url = "plain.mp4"
            playList = q.mapIndexed { i, t -> PlayListBean().apply { type = t; url = "$t.mp4"; size = 100L * (i + 1) } }
        }
        val model = PlayUrlViewModel()
        val full = bean("1080p", "720p", "480p")
        // 1080p is picked first, and its entry's size of 100 is copied to the bean.
        assertEquals("1080p.mp4", model.resolvePlayUrl(full))
        assertEquals(100L, full.size)
        assertEquals("1080p", model.currentQuality)
        // With no 1080p entry, 720p comes next.
        assertEquals("720p.mp4", model.resolvePlayUrl(bean("720p", "480p")))
        // With no play list at all, the item's own url is used and currentQuality is cleared.
        assertEquals("plain.mp4", model.resolvePlayUrl(bean()))
        assertEquals("", model.currentQuality)
    }
}
