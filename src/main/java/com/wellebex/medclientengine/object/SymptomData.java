/*
 * Reads id and name with the strict JSONObject.getString. A missing key therefore throws
 * JSONException from the constructor, and no half-filled symptom is made.
 */
package com.wellebex.medclientengine.object;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A symptom of a body part.
 */
public class SymptomData {
    public String ID;
    public String name;

    public SymptomData(JSONObject json) throws JSONException {
        ID = json.getString("id");
        name = json.getString("name");
    }
}
