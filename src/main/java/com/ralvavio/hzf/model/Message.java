package com.ralvavio.hzf.model;

public class Message {

    /**
     * id : 2
     * content : 测试消息信息
     * mobile : null
     * addtime : 2017-06-21 14:02:50
     * isread : 1
     * toid : 0
     * fromid : 0
     * type : 1
     */

    public String id;
    /**
     * name does not appear in the sample record above.
     */
    public String name;
    public String content;
    /**
     * Typed as Object because the sample value is null. Callers must check the type or cast.
     */
    public Object mobile;
    public String addtime;
    public String isread;
    public String toid;
    public String fromid;
    public String type;
}
