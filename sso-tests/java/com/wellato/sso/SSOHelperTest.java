package com.wellato.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.konylabs.android.KonyMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The jobs of SSOHelper and SSOTokenReceiver, run in both sso modules. */
@RunWith(RobolectricTestRunner.class)
public class SSOHelperTest {

    private Context context;

    @Before
    public void startHost() {
        Robolectric.buildActivity(KonyMain.class).create();
        context = KonyMain.getAppContext();
    }

    @Test
    public void getTokenReturnsSavedTokenAndNullForUnknownOrEmptyKey() {
        assertTrue(SSOHelper.saveToken(context, "tok", "ssoTokenKey"));
        assertEquals("tok", SSOHelper.getToken("ssoTokenKey"));
        assertNull(SSOHelper.getToken(context, "neverStored"));
        assertNull(SSOHelper.getToken(""));
    }

    @Test
    public void deleteTokenLeavesEmptyToken() {
        SSOHelper.saveToken(context, "tok", "ssoTokenKey");
        assertTrue(SSOHelper.deleteToken("ssoTokenKey"));
        assertEquals("", SSOHelper.getToken("ssoTokenKey"));
    }
}
