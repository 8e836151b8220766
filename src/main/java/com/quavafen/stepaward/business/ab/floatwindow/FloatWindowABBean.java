/*
 * Carries the float-window A/B values as bean properties, which fastjson writes through the
 * getters and reads back through the setters.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/**
 * The float-window A/B: the user's group and how many times the float button shows a day.
 */
public class FloatWindowABBean {

    private String group;
    private int times;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String toJsonString() {
        return JSON.toJSONString(this);
    }

    /**
     * Gives null for null or empty text and for text that fastjson cannot parse, so callers must
     * check for null instead of catching an exception.
     */
    public static FloatWindowABBean parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, FloatWindowABBean.class);
        } catch (Exception e) {
            return null;
        }
    }
}
