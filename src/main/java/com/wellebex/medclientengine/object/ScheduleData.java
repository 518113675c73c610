package com.wellebex.medclientengine.object;

import com.wellebex.medutilities.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One schedule: a doctor's shift on a day (shift 1 morning, 2 afternoon), or a department's day
 * with its time slots (getIndies).
 */
public class ScheduleData {
    /**
     * One time slot of a department's day.
     */
    public static class Index {
        private final String index;
        public String time;
        /**
         * A slot without a taken key counts as free.
         */
        public boolean hasTaken;

        Index(JSONObject json) {
            index = JsonUtils.getStr(json, "index");
            time = JsonUtils.getStr(json, "time");
            hasTaken = JsonUtils.getBoolean(json, "taken", false);
        }

        public String getIndex() {
            return index;
        }
    }

    private final JSONObject json;
    private final List<Index> indies = new ArrayList<Index>();

    public ScheduleData(JSONObject json) {
        // A null object becomes an empty one for the getters.
        this.json = json == null ? new JSONObject() : json;
        JSONArray items = JsonUtils.getJsonArray(json, "indexes");
        // A missing indexes array leaves the slot list empty.
        for (int i = 0; items != null && i < items.length(); i++) {
            indies.add(new Index(items.optJSONObject(i)));
        }
    }

    /**
     * Lays a doctor's schedule ("items") out two to a day, in the order the days come: index 2r
     * is the morning of day r and 2r+1 its afternoon, null where that shift has none.
     */
    public static List<ScheduleData> parseScheduleData(JSONObject reply) {
        List<String> dates = new ArrayList<String>();
        List<ScheduleData> list = new ArrayList<ScheduleData>();
        JSONArray items = JsonUtils.getJsonArray(reply, "items");
        for (int i = 0; items != null && i < items.length(); i++) {
            ScheduleData sd = new ScheduleData(items.optJSONObject(i));
            // Entries are matched to days by their date text, so entries with the same date share
            // one pair in whatever order they come.
            int day = dates.indexOf(sd.getDate());
            if (day < 0) {
                day = dates.size();
                dates.add(sd.getDate());
                // Each new day adds two null places, morning then afternoon, so the list is always
                // twice as long as dates.
                list.add(null);
                list.add(null);
            }
            // Shift 2 takes the afternoon place, and any other shift, 0 included, takes the
            // morning place. A later entry with the same date and shift replaces an earlier one.
            // For example, items (d1,1), (d2,2), (d1,2) give [d1 morning, d1 afternoon, null, d2
            // afternoon].
            list.set(2 * day + (sd.getShift() == 2 ? 1 : 0), sd);
        }
        return list;
    }

    /**
     * One department schedule: the reply itself, with its time slots.
     */
    public static ScheduleData parseScheduleData2(JSONObject reply) {
        return new ScheduleData(reply);
    }

    public String getID() {
        return JsonUtils.getStr(json, "id");
    }

    public String getDate() {
        return JsonUtils.getStr(json, "date");
    }

    public String getDay() {
        return JsonUtils.getStr(json, "day");
    }

    public int getShift() {
        return JsonUtils.getInt(json, "shift");
    }

    public String getCost() {
        return JsonUtils.getStr(json, "cost");
    }

    public String getDesc() {
        return JsonUtils.getStr(json, "desc");
    }

    public int getState() {
        return JsonUtils.getInt(json, "state");
    }

    /**
     * Returns the held list itself, so changes made by callers show here.
     */
    public List<Index> getIndies() {
        return indies;
    }
}
