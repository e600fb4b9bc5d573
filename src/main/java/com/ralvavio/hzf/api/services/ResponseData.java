/*
 * Response envelope whose single data value Gson maps to type E.
 */
package com.ralvavio.hzf.api.services;

public class ResponseData<E> {
    public boolean success;
    public String msg;
    public E data;
}
