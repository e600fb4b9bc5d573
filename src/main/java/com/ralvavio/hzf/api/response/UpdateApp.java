package com.ralvavio.hzf.api.response;

/**
 * Latest release; comes without the success/msg/data envelope.
 */
public class UpdateApp {
    public Android android;

    public static class Android {
        public String version; // a version code, as text
        public String desc, url;
    }
}
