package com.ralvavio.hzf.api.services;

import com.google.gson.Gson;

public class BaseReqData {
    /**
     * Returns this object's JSON, encrypted, with all whitespace removed.
     */
    public String decode() {
        Gson gson = new Gson();
        String msg = gson.toJson(this);
        String load = AesCBC.getInstance().encrypt(msg);
        return load.replaceAll("\\s+", "");
    }
}
