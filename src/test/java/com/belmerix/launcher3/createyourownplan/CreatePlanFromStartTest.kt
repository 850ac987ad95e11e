/*
 * Runs the custom-plan flow from the hub page. It first opens the reading-plans card so the
 * server's plans are stored, then opens the create-plan card. There it adds one day through the
 * fab on the passage screen and saves through the menu item and the bottom sheet. Finally it
 * follows the started activity to ReadingPlansActivity and waits until the second tab lists the
 * new plan by title. stop closes the hub, clears the base URL and stops the server.
 */
package com.belmerix.launcher3.createyourownplan

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import app.games.BaseUrls
import com.belmerix.launcher3.home.HubPage
import com.belmerix.launcher3.readingplans.ReadingPlansActivity
import com.google.android.material.tabs.TabLayout
import com.home.bible.verse.prayer.AppStart
import com.home.bible.verse.prayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.readingplans.ReadingPlanServer

/** From the start: a plan made with the hub page's "Create your own plan" is saved and listed in My plans. */
@RunWith(RobolectricTestRunner::class)
class CreatePlanFromStartTest {
    /**
     * The server starts in a field initializer, so the base URL property is set before
     * HubPage.start opens any screen.
     */
    private val server = ReadingPlanServer.start().also { System.setProperty(BaseUrls.PROPERTY, ReadingPlanServer.baseUrl(it)) }

    @After
    fun stop() {
        HubPage.close()
        System.clearProperty(BaseUrls.PROPERTY)
        server.stop(0)
    }

    @Test
    fun aPlanOfOneDayIsSavedToMyPlans() {
        val home = HubPage.start()
        // a user who has looked at the plans: the server's plans are stored (a new plan's id is the highest stored one plus one)
        val find = HubPage.find(home, R.id.home_action_title) { (it as TextView).text == home.getString(R.string.home_card_reading_plan) }
        val found = HubPage.tap(home, HubPage.row(find))
        // The text "In the beginning" appearing on the plans screen is taken as the sign that the
        // server's plans have loaded.
        HubPage.waitFor(found.window.decorView) { "In the beginning" in HubPage.texts(found.window.decorView) }

        val card = HubPage.find(home, R.id.home_action_title) { (it as TextView).text == home.getString(R.string.home_card_custom_plan) }
        val create = HubPage.tap(home, HubPage.row(card)) as CreateYourOwnPlanActivity
        val screen = create.window.decorView

        // a new day: the passage screen opens on Genesis 1, its fab keeps the day
        create.findViewById<View>(R.id.fab).performClick()
        HubPage.waitFor(screen) { create.findViewById<TextView>(R.id.preview_text)?.text?.isNotEmpty() == true }
        // The second click keeps the day. preview_text vanishing from the activity means the
        // passage screen has closed.
        create.findViewById<View>(R.id.fab).performClick()
        HubPage.waitFor(screen) { create.findViewById<View>(R.id.preview_text) == null }

        // clickMenuItem on the shadow sends the save item to the activity's options-item handling.
        shadowOf(create).clickMenuItem(R.id.cyop_save_item)
        val host = create.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        var sheet: DialogFragment? = null
        // The save sheet lives in the NavHostFragment's child fragment manager under its tag. The
        // wait ends only once the sheet's view exists, so requireView below cannot fail.
        HubPage.waitFor(screen) { sheet = host.childFragmentManager.findFragmentByTag("SavePlanBottomSheetFragment") as DialogFragment?; sheet?.view != null }
        sheet!!.requireView().findViewById<EditText>(R.id.title_edit_text).setText("My first plan")
        sheet!!.requireView().findViewById<EditText>(R.id.description_edit_text).setText("Genesis to start")
        sheet!!.requireView().findViewById<View>(R.id.save_plan_button).performClick()

        // AppStart.launch turns the intent recorded by the save into a running activity.
        val plans = AppStart.launch(shadowOf(create).nextStartedActivity)
        assertEquals(ReadingPlansActivity::class.java, plans.javaClass)
        // Tab index 1 is the one that must list the saved plan.
        plans.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.view.performClick()
        HubPage.waitFor(plans.window.decorView) { "My first plan" in HubPage.texts(plans.window.decorView) }
    }
}
