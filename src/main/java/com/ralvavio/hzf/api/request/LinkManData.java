/*
 * Request holding a mobile and a list of nested LinkMan entries.
 */
package com.ralvavio.hzf.api.request;

import com.ralvavio.hzf.api.services.BaseReqData;

import java.util.List;

public class LinkManData extends BaseReqData {
    public String mobile;
    /**
     * The list is stored as given and not copied.
     */
    public List<LinkMan> list;

    public LinkManData(String mobile, List<LinkMan> list) {
        this.mobile = mobile;
        this.list = list;
    }

    /**
     * One entry: a name, a mobile and an int relation.
     */
    public static class LinkMan {
        public String name, mobile;
        public int relation;

        public LinkMan(String name, String mobile, int relation) {
            this.name = name;
            this.mobile = mobile;
            this.relation = relation;
        }
    }
}
