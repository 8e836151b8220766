/*
 * Bean with a single desc field. toJSONString renders it through fastjson, which omits a null desc
 * and gives {}.
 */
package com.obraren.tool.launch.bean;

import com.alibaba.fastjson.JSON;

/**
 * 服务器下发的分组信息（{@link unnamed.ApiClient#requestGroupList} 的列表项）
 */
public class GroupInfoBean {

    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String toJSONString() {
        return JSON.toJSONString(this);
    }
}
