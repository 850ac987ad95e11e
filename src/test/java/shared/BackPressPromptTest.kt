/*
 * Checks that BackPressPrompt.tryShow on one activity succeeds for a key's first prompt, fails for
 * a later prompt with that key, and succeeds again for another key.
 */
package shared

import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackPressPromptTest {

    @Test
    fun promptTakesTheFirstBackPressOnlyOncePerKey() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        activity.setTheme(R.style.Theme_MaterialComponents_DayNight_NoActionBar)

        assertTrue(BackPressPrompt(activity, "daily_verse_push_sad_prompt").tryShow())
        // A fresh instance still fails, so the record of a shown key outlives the prompt object
        // that made it.
        assertFalse(BackPressPrompt(activity, "daily_verse_push_sad_prompt").tryShow())
        assertTrue(BackPressPrompt(activity, "other_prompt").tryShow())
    }
}
