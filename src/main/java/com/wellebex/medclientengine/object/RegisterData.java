/*
 * Wraps a private copy of a registration object from the server. Getters read their key on every
 * call. shift and status come back as numbers, everything else as a string. toJson returns a copy,
 * so the held object cannot be changed from outside.
 */
package com.wellebex.medclientengine.object;

import com.wellebex.medutilities.JsonUtils;

import org.json.JSONObject;

/**
 * A registration (appointment) record as the server gives it; toJson gives back the same keys.
 */
public class RegisterData {
    private final JSONObject json;

    public RegisterData(JSONObject json) {
        // A null object becomes an empty one, so every getter reads a missing key.
        this.json = json == null ? new JSONObject() : JsonUtils.copy(json);
    }

    public JSONObject toJson() {
        return JsonUtils.copy(json);
    }

    public String getTime() {
        return JsonUtils.getStr(json, "time");
    }

    public String getDate() {
        return JsonUtils.getStr(json, "date");
    }

    public String getDay() {
        return JsonUtils.getStr(json, "day");
    }

    public int getShift() {
        // Read as a number, like the shift of a ScheduleData.
        return JsonUtils.getInt(json, "shift");
    }

    public String getPassword() {
        return JsonUtils.getStr(json, "password");
    }

    public String getHospName() {
        return JsonUtils.getStr(json, "hospName");
    }

    public String getHospId() {
        return JsonUtils.getStr(json, "hospId");
    }

    public String getName() {
        return JsonUtils.getStr(json, "name");
    }

    public String getDrTitle() {
        return JsonUtils.getStr(json, "drTitle");
    }

    public String getDrName() {
        return JsonUtils.getStr(json, "drName");
    }

    public String getPhone() {
        return JsonUtils.getStr(json, "phone");
    }

    public String getCard() {
        return JsonUtils.getStr(json, "card");
    }

    public String getSex() {
        return JsonUtils.getStr(json, "sex");
    }

    public String getDepName() {
        return JsonUtils.getStr(json, "depName");
    }

    public String getIndex() {
        return JsonUtils.getStr(json, "index");
    }

    public int getStatus() {
        // A number read from "status"; its codes are not interpreted here.
        return JsonUtils.getInt(json, "status");
    }

    public String getXdTime() {
        // Read as a string from the "xdTime" key.
        return JsonUtils.getStr(json, "xdTime");
    }
}
