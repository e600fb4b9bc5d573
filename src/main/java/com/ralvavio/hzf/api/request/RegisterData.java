/*
 * Registration request with seven strings.
 */
package com.ralvavio.hzf.api.request;

import com.ralvavio.hzf.api.services.BaseReqData;

public class RegisterData extends BaseReqData {
    public String name, code, mobile, number, password, province, city;

    /**
     * The arguments follow the field order: name, code, mobile, number, password, province, city.
     */
    public RegisterData(String name, String code, String mobile, String number, String password,
            String province, String city) {
        this.name = name;
        this.code = code;
        this.mobile = mobile;
        this.number = number;
        this.password = password;
        this.province = province;
        this.city = city;
    }
}
