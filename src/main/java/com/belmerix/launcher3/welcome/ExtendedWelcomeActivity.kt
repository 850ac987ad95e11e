/*
 * Provides the extended welcome flow by giving the base activity six page factories in a fixed
 * order. The base activity may show its set-as-default page ahead of them, and this class also
 * offers an intent factory and a start shortcut.
 */
package com.belmerix.launcher3.welcome

import android.content.Context
import android.content.Intent
import com.belmerix.launcher3.welcome.paged.page.AudioBibleFragment
import com.belmerix.launcher3.welcome.paged.page.DailyVersesFragment
import com.belmerix.launcher3.welcome.paged.page.FavoriteVersesFragment
import com.belmerix.launcher3.welcome.paged.page.HomeScreenFragment
import com.belmerix.launcher3.welcome.paged.page.PersonalizedPlansFragment
import com.belmerix.launcher3.welcome.paged.page.SharePrayerFragment
import app.games.PageDescriptor

class ExtendedWelcomeActivity : BaseExtendedWelcomeActivity() {
    companion object ExtendedWelcomeNavigator {
        fun createIntent(context: Context): Intent =
            Intent(context, ExtendedWelcomeActivity::class.java)

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }

    }

    /**
     * The array order is the pager order. A new array is built on each call because the base
     * activity calls this on every resume.
     */
    override fun createPages(): Array<PageDescriptor<*>> {
        return arrayOf(
            HomeScreenFragment.Factory(),
            PersonalizedPlansFragment.Factory(),
            DailyVersesFragment.Factory(),
            AudioBibleFragment.Factory(),
            FavoriteVersesFragment.Factory(),
            SharePrayerFragment.Factory(),
        )
    }
}
