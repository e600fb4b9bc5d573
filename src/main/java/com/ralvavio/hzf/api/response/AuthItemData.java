package com.ralvavio.hzf.api.response;

/**
 * rzstatus: 1 not done, 2 in progress, 3 done.
 */
public class AuthItemData {
    public String itemid;
    public int rzstatus;
}
