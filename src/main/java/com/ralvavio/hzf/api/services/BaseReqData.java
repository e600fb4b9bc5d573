/*
 * Serializes the runtime object to JSON with Gson, encrypts it through AesCBC, and removes every
 * whitespace character, including line breaks, from the ciphertext.
 */
package com.ralvavio.hzf.api.services;

import com.google.gson.Gson;

public class BaseReqData {
    public String encrypt() {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        String encrypted = AesCBC.getInstance().encrypt(json);
        return encrypted.replaceAll("\\s+", "");
    }
}
