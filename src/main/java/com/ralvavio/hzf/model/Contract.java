/*
 * Holds a contract's int status and its url string, with no logic.
 */
package com.ralvavio.hzf.model;

/**
 * 合同
 */

public class Contract {

    /**
     * status : 1
     */

    public int status;
    public String url;
}
