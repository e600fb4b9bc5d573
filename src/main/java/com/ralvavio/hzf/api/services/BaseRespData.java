/*
 * Holds the success flag and message that Gson maps from a JSON response.
 */
package com.ralvavio.hzf.api.services;

public class BaseRespData {
    public boolean success;
    public String msg;
}
