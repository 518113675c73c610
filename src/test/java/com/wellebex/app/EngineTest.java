package com.wellebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.wellebex.medclientengine.object.PatientData;
import com.wellebex.medclientengine.object.ScheduleData;
import com.wellebex.medutilities.JsonUtils;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

/**
 * Rules of the engine that the screens rest on.
 */
public class EngineTest {
    @Test
    public void doctorScheduleIsLaidOutTwoADayWithGapsWhereAShiftIsMissing() throws Exception {
        List<ScheduleData> slots = ScheduleData.parseScheduleData(new JSONObject("{\"items\":["
                + "{\"id\":\"a\",\"date\":\"2026-12-14\",\"shift\":2},{\"id\":\"b\",\"date\":\"2026-12-15\",\"shift\":1},"
                + "{\"id\":\"c\",\"date\":\"2026-12-14\",\"shift\":1}]}"));
        assertEquals(4, slots.size());
        assertEquals("c", slots.get(0).getID());
        assertEquals("a", slots.get(1).getID());
        assertEquals("b", slots.get(2).getID());
        assertNull(slots.get(3));
    }

    @Test
    public void jsonAccessGivesDefaultsForAMissingReplyOrKey() {
        assertNull(JsonUtils.getStr(null, "msg"));
        assertNull(JsonUtils.getStr(new JSONObject(), "msg"));
        assertEquals(0, JsonUtils.getInt(null, "flag"));
        assertTrue(JsonUtils.getBoolean(null, "result", true));
    }

    @Test
    public void patientKeepsItsFieldsThroughJson() {
        PatientData patient = new PatientData();
        patient.setId("p9");
        patient.setName("吴敏");
        patient.setSex(1);
        patient.setPhone("13700000003");
        patient.setCard("C9");
        patient.setID("440101199303033456");
        PatientData back = new PatientData(patient.toJson());
        assertEquals("p9", back.getId());
        assertEquals("男", back.getSex());
        assertEquals("13700000003", back.getPhone());
        assertEquals("C9", back.getCard());
        assertEquals("440101199303033456", back.getID());
    }
}
