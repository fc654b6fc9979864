/*
 * Checks that raising the SSO log level to ERROR keeps lower lines out. A getToken call with an
 * empty key must leave exactly one line under the SSOLogger tag, at ERROR priority, with
 * SSOHelper.getToken named as the caller.
 */
package com.wellato.sso;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import com.konylabs.android.KonyMain;
import com.wellato.logger.Constants.LogLevel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SSOLoggerTest {

    @After
    public void resetLevel() {
        // The level is static and shared by every facade, so each test restores TRACE for the
        // tests that run after it.
        SSOLogger.setLogLevel(LogLevel.TRACE);
    }

    @Test
    public void setLogLevelKeepsLowerLinesOut() {
        Robolectric.buildActivity(KonyMain.class).create();
        SSOLogger.setLogLevel(LogLevel.ERROR);
        ShadowLog.clear();

        SSOHelper.getToken("");

        List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag("SSOLogger");
        assertEquals(1, lines.size());
        assertEquals(Log.ERROR, lines.get(0).type);
        assertEquals("com.wellato.sso.SSOHelper.getToken: GetToken: Failed. Key or context cannot be null or empty string",
                lines.get(0).msg);
    }
}
