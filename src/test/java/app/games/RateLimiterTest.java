/*
 * Checks RateLimiter over a 20-second window, moving Robolectric's system clock instead of
 * waiting.
 */
package app.games;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class RateLimiterTest {

    @Test
    public void allowsOneFetchPerKeyPerWindow() {
        RateLimiter<String> limiter = new RateLimiter<>(20, TimeUnit.SECONDS);
        assertTrue(limiter.shouldFetch("reading_plans"));
        // A second key has its own window, so its first fetch is allowed too.
        assertTrue(limiter.shouldFetch("reading_plan_list"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(19));
        // 19 seconds after the first fetch is still inside the window.
        assertFalse(limiter.shouldFetch("reading_plans"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // At 21 seconds the window has passed, and the key may fetch again.
        assertTrue(limiter.shouldFetch("reading_plans"));
    }
}
