/*
 * Response envelope whose data array Gson maps into a list of E.
 */
package com.ralvavio.hzf.api.services;

import java.util.List;

public class ListResponseData<E> {

    public boolean success;
    public String msg;
    /**
     * 以data为key返回的list中
     */
    public List<E> data;
}
