package com.ralvavio.hzf.api.response;

import java.io.Serializable;

/**
 * Instalment contract page, passed on as an Intent extra.
 */
public class FqContact implements Serializable {
    public String url;
}
