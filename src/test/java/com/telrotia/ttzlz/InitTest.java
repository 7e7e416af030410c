package com.telrotia.ttzlz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;

import gamesdk.platform.core.SmallGameSdk;

import org.junit.Test;

public class InitTest extends GameTestBase {
    @Test
    public void initFetchesConfigAndLogsIn() throws Exception {
        initAndWait();
        assertEquals("100101", SmallGameSdk.getInstance().adParameter.getBanner_ad_id().getValue());
        assertTrue(sdk.isInit);
        assertFalse(sdk.isEmulator());
    }
}
