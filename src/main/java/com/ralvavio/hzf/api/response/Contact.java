package com.ralvavio.hzf.api.response;

/**
 * Wallet contract page.
 */
public class Contact {
    public String url;
}
