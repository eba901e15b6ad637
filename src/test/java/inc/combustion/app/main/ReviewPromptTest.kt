package inc.combustion.app.main

import android.content.Context
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import inc.combustion.app.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** Job 26: after three cleared predictions MainActivity asks Play for the review flow at launch. */
@RunWith(RobolectricTestRunner::class)
class ReviewPromptTest {
    @Test
    fun theThirdClearedPredictionMakesTheNextLaunchRequestTheReviewFlow() {
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("PreferencesRepository", Context.MODE_PRIVATE)
            .edit().putInt("reviewCount", 3).commit()

        ActivityScenario.launch(MainActivity::class.java).use {
            // No Play Store here: the request is answered with an error, which the activity only logs.
            waitUntil("the review request's answer") {
                ShadowLog.getLogsForTag("MainActivity").any { it.msg.startsWith("Failed to get review info") }
            }
        }
    }
}
