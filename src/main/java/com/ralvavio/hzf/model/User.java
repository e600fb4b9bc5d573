package com.ralvavio.hzf.model;

public class User {

    /**
     * name : 测试账号
     * city : null
     * sfz : null
     * status : 0
     * remain : 0
     * cashed : 0
     * amount : 2000
     * cid : 0
     * lasttx : null
     * htpath : null
     * htconfirm : null
     * preservationId : null
     * bank : 中国招商银行
     * backnum : 0
     * fqlimit : 2000
     * qblimit : 1000
     * site_id : 1
     * addtime : 1524646731
     * lastlogin : 1524646731
     * lasttime : 0
     * newmsg : 0
     * overhalf : 0
     * today : 0
     * canfenqi : 1
     * province : null
     */

    public String name;
    public String city;
    public String sfz;
    /**
     * Fields not set keep their Java defaults: 0 for ints and null for references.
     */
    public int status;
    public int remain;
    public int cashed;
    public int amount;
    public int cid;
    /**
     * lasttx is Object because its sample value is null.
     */
    public Object lasttx;
    public String htpath;
    public String htconfirm;
    public String preservationId;
    public String bank;
    /**
     * bankno, mobile and face do not appear in the sample above.
     */
    public String bankno;
    public int backnum;
    public int fqlimit;
    public int qblimit;
    public String mobile;
    /**
     * site_id, addtime and lastlogin are Strings, although the sample shows numbers. lasttime is
     * an int.
     */
    public String site_id;
    public String face;
    public String addtime;
    public String lastlogin;
    public int lasttime;
    public int newmsg;
    public int overhalf;
    public int today;
    public int canfenqi;
    public String province;
}
