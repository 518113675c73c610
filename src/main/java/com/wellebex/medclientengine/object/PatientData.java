/*
 * Mutable patient record whose fields are copied out of the server JSON when it is built. From
 * then on the instance is independent of that object. toJson writes the same seven keys back.
 * Every field is a String or an int, so Java serialization covers the whole record.
 */
package com.wellebex.medclientengine.object;

import com.wellebex.medutilities.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A patient of the user. getId is the server's record id, getID the identity card number and
 * getCard the visit card number; sex is 1 for male, 0 for female.
 */
public class PatientData implements Serializable {
    private String id;
    private String name;
    /**
     * Public, so callers can set it directly as well as through setSex.
     */
    public int sex;
    private String phone;
    private String card;
    private String idCard;
    private int cardType;

    /**
     * Leaves every String null and both ints 0 until the setters fill them in.
     */
    public PatientData() {
    }

    public PatientData(JSONObject json) {
        id = JsonUtils.getStr(json, "id");
        name = JsonUtils.getStr(json, "name");
        sex = JsonUtils.getInt(json, "sex");
        phone = JsonUtils.getStr(json, "phone");
        card = JsonUtils.getStr(json, "card");
        idCard = JsonUtils.getStr(json, "idCard");
        cardType = JsonUtils.getInt(json, "cardType");
    }

    /**
     * With no "items" array the list is empty. A non-object element becomes a patient built from
     * null.
     */
    public static List<PatientData> parsePatientData(JSONObject json) {
        List<PatientData> list = new ArrayList<PatientData>();
        JSONArray items = JsonUtils.getJsonArray(json, "items");
        for (int i = 0; items != null && i < items.length(); i++) {
            list.add(new PatientData(items.optJSONObject(i)));
        }
        return list;
    }

    /**
     * toJson is the only place cardType is read back out.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "id", id);
        JsonUtils.put(json, "name", name);
        JsonUtils.put(json, "sex", sex);
        JsonUtils.put(json, "phone", phone);
        JsonUtils.put(json, "card", card);
        JsonUtils.put(json, "idCard", idCard);
        return JsonUtils.put(json, "cardType", cardType);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the idCard field; setID writes the same field.
     */
    public String getID() {
        return idCard;
    }

    public void setID(String idCard) {
        this.idCard = idCard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Only 1 gives the male label. Any other value, including the default 0, gives the female
     * label.
     */
    public String getSex() {
        return sex == 1 ? "男" : "女";
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }
}
