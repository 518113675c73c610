/*
 * Wraps a private copy of a department object from the server. Each getter reads its key on every
 * call. toJson returns another copy, so callers cannot change the held object.
 * parseDepartmentListData builds one department per element of the reply's "items" array.
 */
package com.wellebex.medclientengine.object;

import com.wellebex.medutilities.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A department of the hospital as the server gives it; toJson gives back the same keys.
 */
public class DepartmentData {
    private final JSONObject json;

    public DepartmentData(JSONObject json) {
        // A null object becomes an empty one, so getters on it read missing keys instead of
        // failing on null.
        this.json = json == null ? new JSONObject() : JsonUtils.copy(json);
    }

    public static List<DepartmentData> parseDepartmentListData(JSONObject reply) {
        List<DepartmentData> list = new ArrayList<DepartmentData>();
        JSONArray items = JsonUtils.getJsonArray(reply, "items");
        // With no "items" array the list is empty. An element that is not an object makes
        // optJSONObject give null, which becomes an empty department.
        for (int i = 0; items != null && i < items.length(); i++) {
            list.add(new DepartmentData(items.optJSONObject(i)));
        }
        return list;
    }

    public JSONObject toJson() {
        return JsonUtils.copy(json);
    }

    public String getName() {
        return JsonUtils.getStr(json, "name");
    }

    public String getAddress() {
        return JsonUtils.getStr(json, "address");
    }

    public String getScheduleTime() {
        return JsonUtils.getStr(json, "scheduleTime");
    }

    public String getDetail() {
        return JsonUtils.getStr(json, "detail");
    }

    public String getImage() {
        return JsonUtils.getStr(json, "image");
    }

    public String getCost() {
        return JsonUtils.getStr(json, "cost");
    }
}
