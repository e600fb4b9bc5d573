/*
 * Holds eleven public strings and has no methods.
 */
package com.ralvavio.hzf.api.response;

public class PersonInfoData {
    public String name, sfz, sfz_front, sfz_back, school, grade, address, family, qq, weixin,
            mobile2;
}
