/*
 * Pairs a name with a JSONObject, both set through setters after the no-argument constructor; each
 * getter returns null until its setter has run.
 */
package com.quavafen.stepaward.business.event;

import org.json.JSONObject;

public class JsonEvent {
    private String name;
    private JSONObject json;


    public JsonEvent() {
    }

    public String getName() {
        return name;
    }

    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public void setName(String name) {
        this.name = name;
    }
}
