package com.ralvavio.hzf.api.response;

/**
 * 授信状态: -1 not submitted, 2 in review, 0 contract to sign, -96 final review, 99 approved,
 * -99 or 1 refused.
 */
public class AuthRate {
    public int status;
}
