/*
 * Robolectric checks for the helper classes: Utils size formatting and output folder,
 * SessionManager's stored flags and recursive delete, AppConfig's permission check, and GoogleAds'
 * rewarded ad.
 */
package com.lanbevio.batchvideotoaudioconverter.Helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Environment;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void formatFileSizeStepsUpOnlyPastEachUnit() {
        // A unit is used only past 1024 of the one below. 1024 stays 1024.00 Bytes, 1536 / 1024
        // gives 1.50 KB, 1024^4 stays 1024.00 GB, and 2048 x 1024^3 gives 2.00 TB.
        assertEquals("1024.00 Bytes", Utils.formatFileSize(1024));
        assertEquals("1.50 KB", Utils.formatFileSize(1536));
        assertEquals("1.50 MB", Utils.formatFileSize(1536L * 1024));
        assertEquals("1024.00 GB", Utils.formatFileSize(1024L * 1024 * 1024 * 1024));
        assertEquals("2.00 TB", Utils.formatFileSize(2048L * 1024 * 1024 * 1024));
    }

    @Test
    public void externalPathIsMadeUnderExternalStorage() {
        File path = Utils.getExternalPath(app);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "BatchVideoConverter"), path);
        // isDirectory passing shows that getExternalPath creates the folder.
        assertTrue(path.isDirectory());
    }

    @Test
    public void sessionFlagsAreStored() {
        // Robolectric gives each test fresh preferences, so the terms start unaccepted.
        assertFalse(SessionManager.isAccepted(app));
        SessionManager.setTerm(app, true);
        assertTrue(SessionManager.isAccepted(app));

        // isFirstTimeLaunch takes no context while its setter does; the new value is read back on
        // the same instance.
        SessionManager sessionManager = new SessionManager();
        assertTrue(sessionManager.isFirstTimeLaunch());
        sessionManager.setFirstTimeLaunch(app, false);
        assertFalse(sessionManager.isFirstTimeLaunch());
    }

    @Test
    public void deleteRecursiveRemovesAFolderTree() throws Exception {
        // File.delete cannot remove a folder that still holds entries. A subfolder with a file,
        // plus a file at the top, makes this tree need its contents removed too.
        File root = new File(app.getCacheDir(), "tree");
        new File(root, "sub").mkdirs();
        new File(root, "sub/file.mp3").createNewFile();
        new File(root, "file.mp3").createNewFile();
        SessionManager.deleteRecursive(root);
        assertFalse(root.exists());
    }

    @Test
    public void askPermissionsPassesWhenGrantedElseRequestsTheMissingOnes() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        shadowOf(app).grantPermissions(AppConfig.permissions);
        assertTrue(AppConfig.askPermissions(activity));
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // With only CAMERA denied, the request lists just that missing permission.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        assertFalse(AppConfig.askPermissions(activity));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
    }

    @Test
    public void rewardedAdPlaysOnceLoaded() {
        GoogleAds googleAds = new GoogleAds(app);
        // In this build MobileAds hands out one shared ad, so this is the instance GoogleAds uses.
        RewardedVideoAd ad = MobileAds.getRewardedVideoAdInstance(app);
        int[] loads = {0};
        // The ad classes in this build report a load at once, so the callback has run by the next
        // line. loads is an array so that the lambda can change it.
        googleAds.loadRewardedVideoAd(() -> loads[0]++);
        assertEquals(1, loads[0]);
        assertTrue(ad.isLoaded());

        // A loaded ad plays at once, with no new load.
        googleAds.loadRewardedVideoAd(() -> loads[0]++);
        assertEquals(1, loads[0]);
        // show used up the loaded ad.
        assertFalse(ad.isLoaded());
    }
}
