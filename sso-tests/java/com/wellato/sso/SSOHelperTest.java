/*
 * Exercises SSOHelper's token storage and the broadcasts that share tokens, with KonyMain created
 * first. Sent broadcasts are checked through Robolectric's record after the main looper is idled.
 * Stored values are read back with getToken to show that SSOTokenReceiver or saveToken wrote them.
 */
package com.wellato.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.konylabs.android.KonyMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/** The jobs of SSOHelper and SSOTokenReceiver, run in both sso modules through their own manifest. */
@RunWith(RobolectricTestRunner.class)
public class SSOHelperTest {

    private Context context;

    @Before
    public void startHost() {
        Robolectric.buildActivity(KonyMain.class).create();
        context = KonyMain.getAppContext();
    }

    /**
     * Idles the main looper first so queued broadcasts reach their receivers. The returned list
     * holds every broadcast sent so far in the test, which is why the counts below are running
     * totals.
     */
    private static List<Intent> sent() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    private static void assertTokenBroadcast(Intent intent, String token, String key) {
        assertEquals("com.wellato.ssobroadcast", intent.getAction());
        assertEquals(token, intent.getStringExtra("ssoTokenKey"));
        assertEquals(key, intent.getStringExtra("key"));
    }

    @Test
    public void insertTokenIsSavedByTheReceiver() {
        // The one broadcast is delivered to the app's own receiver, which stores the token that
        // getToken then reads back.
        assertTrue(SSOHelper.insertToken("tok", "ssoTokenKey"));
        assertEquals(1, sent().size());
        assertEquals("tok", SSOHelper.getToken("ssoTokenKey"));

        // An empty key is refused with false and sends nothing, so the running total stays at one.
        assertFalse(SSOHelper.insertToken("tok", ""));
        assertEquals(1, sent().size());
    }

    @Test
    public void insertTokenReachesNoAppWithoutThePermission() throws Exception {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(context.getPackageManager()).installPackage(other);
        String[] received = {null};
        context.createPackageContext(other.packageName, 0).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received[0] = intent.getStringExtra("ssoTokenKey");
            }
        }, new IntentFilter("com.wellato.ssobroadcast"), Context.RECEIVER_EXPORTED);

        SSOHelper.insertToken("tok", "ssoTokenKey");
        sent();
        // The other package registered a receiver without the permission and gets nothing, while
        // the app's own receiver still stores the token.
        assertNull(received[0]);
        assertEquals("tok", SSOHelper.getToken("ssoTokenKey"));
    }

    @Test
    public void getTokenClosesTheTokenFile() {
        boolean[] closed = {false};
        // Wraps the real context so that the stream from openFileInput records its close. The
        // token is saved through the plain context and read through this one.
        Context watched = new ContextWrapper(context) {
            @Override
            public FileInputStream openFileInput(String name) throws FileNotFoundException {
                return new FileInputStream(new File(getFilesDir(), name)) {
                    @Override
                    public void close() throws IOException {
                        closed[0] = true;
                        super.close();
                    }
                };
            }
        };
        SSOHelper.saveToken(context, "tok", "ssoTokenKey");
        assertEquals("tok", SSOHelper.getToken(watched, "ssoTokenKey"));
        assertTrue(closed[0]);
    }

    @Test
    public void getTokenIsNullForUnknownOrEmptyKey() {
        // A key that was never saved gives null, and so does an empty key passed to the overload
        // without a context.
        assertNull(SSOHelper.getToken(context, "neverStored"));
        assertNull(SSOHelper.getToken(""));
    }

    @Test
    public void deleteTokenBroadcastsAndLeavesEmptyToken() {
        SSOHelper.insertToken("tok", "ssoTokenKey");
        sent();
        // The earlier insert was flushed first, so the last broadcast is the delete, carrying an
        // empty token. Afterwards the token reads as an empty string, not null.
        assertTrue(SSOHelper.deleteToken("ssoTokenKey"));
        List<Intent> sent = sent();
        assertTokenBroadcast(sent.get(sent.size() - 1), "", "ssoTokenKey");
        assertEquals("", SSOHelper.getToken("ssoTokenKey"));
    }

    @Test
    public void firstLaunchIsAnnouncedOnceAndAnsweredWithTokenAndDeviceId() {
        SSOHelper.saveToken(context, "tok", "ssoTokenKey");
        SSOHelper.saveToken(context, "dev", "deviceID");

        // Tokens saved directly send nothing, so all three broadcasts come from the first
        // announcement: the install action, then the token, then the device ID.
        SSOHelper.sendAppInstalledBroadcast();
        List<Intent> sent = sent();
        assertEquals(3, sent.size());
        assertEquals("com.wellato.ssoappinstalled", sent.get(0).getAction());
        assertTokenBroadcast(sent.get(1), "tok", "ssoTokenKey");
        assertTokenBroadcast(sent.get(2), "dev", "deviceID");

        // A second announcement adds no broadcast, so the total stays at three.
        SSOHelper.sendAppInstalledBroadcast();
        assertEquals(3, sent().size());
    }

    @Test
    public void packageAddedBroadcastsTokenAndDeviceIdOnlyWhenBothAreStored() {
        Intent packageAdded = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other"));
        SSOHelper.saveToken(context, "tok", "ssoTokenKey");
        // With only the token stored, the receiver sends nothing. Once the device ID is stored
        // too, it sends both, token first.
        new SSOTokenReceiver().onReceive(context, packageAdded);
        assertTrue(sent().isEmpty());

        SSOHelper.saveToken(context, "dev", "deviceID");
        new SSOTokenReceiver().onReceive(context, packageAdded);
        List<Intent> sent = sent();
        assertEquals(2, sent.size());
        assertTokenBroadcast(sent.get(0), "tok", "ssoTokenKey");
        assertTokenBroadcast(sent.get(1), "dev", "deviceID");
    }
}
