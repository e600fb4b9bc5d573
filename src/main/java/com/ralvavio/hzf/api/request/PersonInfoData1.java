/*
 * Request with twelve personal-detail strings, all set by one constructor.
 */
package com.ralvavio.hzf.api.request;

import com.ralvavio.hzf.api.services.BaseReqData;

public class PersonInfoData1 extends BaseReqData {
    /**
     * Each field is a String, including the two image fields.
     */
    public String mobile2, name, mobile, sfz, school, grade, address, family, qq, weixin, sfz_front, sfz_back;

    /**
     * The parameter order matches the field order exactly; because all twelve are strings, a
     * swapped argument is not caught when compiling.
     */
    public PersonInfoData1(String mobile2, String name, String mobile, String sfz, String school,
            String grade, String address, String family, String qq, String weixin, String sfz_front,
            String sfz_back) {
        this.mobile2 = mobile2;
        this.name = name;
        this.mobile = mobile;
        this.sfz = sfz;
        this.school = school;
        this.grade = grade;
        this.address = address;
        this.family = family;
        this.qq = qq;
        this.weixin = weixin;
        this.sfz_front = sfz_front;
        this.sfz_back = sfz_back;
    }
}
