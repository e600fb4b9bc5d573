/*
 * Holds four strings that are set once in the constructor and have no setters.
 */
package com.ralvavio.hzf.api.response;

/**
 * One product of a TenantsRespData group.
 */
public class mDate {
    private String type, name, url, logo;

    /**
     * The order is type, name, url, logo.
     */
    public mDate(String type, String name, String url, String logo) {
        this.type = type;
        this.name = name;
        this.url = url;
        this.logo = logo;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getLogo() {
        return logo;
    }
}
