/*
 * Checks that a reading plan's reminder time round-trips through minutes past midnight.
 */
package com.belmerix.bible.lib.model.readingplans;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ReadingPlanTest {

    @Test
    public void reminderTimeIsStoredAsMinutesPastMidnight() {
        ReadingPlan plan = new ReadingPlan(1, null, null, "Plan", "", 30, null);

        plan.setNotificationTimeHHMM(7, 30);

        // 7 hours times 60 plus 30 minutes gives 450, and the getter splits that back into hour
        // and minute.
        assertEquals(450, plan.getNotification_time());
        assertArrayEquals(new int[]{7, 30}, plan.getNotificationTimeHHMM());
    }
}
