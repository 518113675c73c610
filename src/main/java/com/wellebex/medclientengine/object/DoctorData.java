/*
 * Wraps a private copy of a doctor object from the server, read key by key on each getter call.
 * setStored is the one change it allows: it writes into the held copy, so a later toJson includes
 * the new "stored" value. toJson returns a copy.
 */
package com.wellebex.medclientengine.object;

import com.wellebex.medutilities.JsonUtils;

import org.json.JSONObject;

/**
 * A doctor as the server gives it; toJson gives back the same keys.
 */
public class DoctorData {
    private final JSONObject json;

    public DoctorData(JSONObject json) {
        this.json = json == null ? new JSONObject() : JsonUtils.copy(json);
    }

    public JSONObject toJson() {
        return JsonUtils.copy(json);
    }

    public String getID() {
        return JsonUtils.getStr(json, "id");
    }

    public String getName() {
        return JsonUtils.getStr(json, "name");
    }

    public String getTitle() {
        return JsonUtils.getStr(json, "title");
    }

    public String getImage() {
        return JsonUtils.getStr(json, "image");
    }

    public int getExpert() {
        // The number is read from the "expert" key on each call.
        return JsonUtils.getInt(json, "expert");
    }

    public String getDepName() {
        return JsonUtils.getStr(json, "depName");
    }

    public String getHosName() {
        return JsonUtils.getStr(json, "hosName");
    }

    public String getHosId() {
        return JsonUtils.getStr(json, "hosId");
    }

    public String getGoogAt() {
        return JsonUtils.getStr(json, "goodAt");
    }

    public String getCost() {
        return JsonUtils.getStr(json, "cost");
    }

    public boolean isStored() {
        // Counts as false when the key is absent.
        return JsonUtils.getBoolean(json, "stored", false);
    }

    public void setStored(boolean stored) {
        JsonUtils.put(json, "stored", stored);
    }
}
