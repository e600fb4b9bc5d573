/*
 * Checks that app start fetches the server's config into GlobalConfig, with banner image URLs
 * resolved against the test server's base.
 */
package com.ralvavio.hzf.api;

import static org.junit.Assert.assertEquals;

import com.ralvavio.hzf.AppTest;
import com.ralvavio.hzf.api.common.GlobalConfig;

import org.junit.Test;

public class ConfigTest extends AppTest {
    @Test
    public void appStoresTheServersConfigAtStart() throws Exception {
        idleUntil(() -> GlobalConfig.getAppConfig() != null, 5000);
        assertEquals(server.base + "files/banner.png", GlobalConfig.getAppConfig().banner_ads.get(0).thumb);
    }
}
