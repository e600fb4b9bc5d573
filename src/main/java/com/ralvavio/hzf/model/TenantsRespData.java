package com.ralvavio.hzf.model;

import com.ralvavio.hzf.api.response.mDate;

import java.util.List;

/**
 * A product group: the header text and its products.
 */
public class TenantsRespData {
    private String type;
    private List<mDate> data;

    public TenantsRespData(String type, List<mDate> data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public List<mDate> getData() {
        return data;
    }
}
