/*
 * Checks how parseScheduleData lays out a doctor's schedule, with no screen or server involved.
 */
package com.wellebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.wellebex.medclientengine.object.ScheduleData;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

/**
 * Rules of the engine that the screens rest on.
 */
public class EngineTest {
    @Test
    public void doctorScheduleIsLaidOutTwoADayWithGapsWhereAShiftIsMissing() throws Exception {
        // Three shifts over two days arrive out of order: day one shift 2, day two shift 1, then
        // day one shift 1.
        List<ScheduleData> slots = ScheduleData.parseScheduleData(new JSONObject("{\"items\":["
                + "{\"id\":\"a\",\"date\":\"2026-12-14\",\"shift\":2},{\"id\":\"b\",\"date\":\"2026-12-15\",\"shift\":1},"
                + "{\"id\":\"c\",\"date\":\"2026-12-14\",\"shift\":1}]}"));
        // Two days give four slots, two per day, ordered by day and shift: c and a fill day one, b
        // takes day two's first shift, and the second slot stays null.
        assertEquals(4, slots.size());
        assertEquals("c", slots.get(0).getID());
        assertEquals("a", slots.get(1).getID());
        assertEquals("b", slots.get(2).getID());
        assertNull(slots.get(3));
    }
}
