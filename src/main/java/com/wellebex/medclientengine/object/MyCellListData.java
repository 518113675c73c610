/*
 * Reads a queue entry straight from the server object it was given. The object is kept without a
 * copy, so changes made to the reply afterwards show in the getters. The constructor is
 * package-private. Outside this package, entries come only from parseReportListData, one per
 * element of the reply's "items" array.
 */
package com.wellebex.medclientengine.object;

import com.wellebex.medutilities.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A queue entry of a patient: the patient's number, the number being called and its patient,
 * the queue state and the reminder.
 */
public class MyCellListData {
    private final JSONObject json;

    MyCellListData(JSONObject json) {
        this.json = json;
    }

    /**
     * With no "items" array the list is empty. A non-object element gives an entry that wraps
     * null.
     */
    public static List<MyCellListData> parseReportListData(JSONObject reply) {
        List<MyCellListData> list = new ArrayList<MyCellListData>();
        JSONArray items = JsonUtils.getJsonArray(reply, "items");
        for (int i = 0; items != null && i < items.length(); i++) {
            list.add(new MyCellListData(items.optJSONObject(i)));
        }
        return list;
    }

    public String getDep() {
        return JsonUtils.getStr(json, "dep");
    }

    public int getCurNnumber() {
        // Reads the number from the "curNumber" key.
        return JsonUtils.getInt(json, "curNumber");
    }

    public String getCurName() {
        return JsonUtils.getStr(json, "curName");
    }

    public int getNumber() {
        return JsonUtils.getInt(json, "number");
    }

    public int getCellState() {
        return JsonUtils.getInt(json, "state");
    }

    public String getRmindNumber() {
        return JsonUtils.getStr(json, "remindNumber");
    }

    public int getIsClock() {
        return JsonUtils.getInt(json, "isClock");
    }
}
