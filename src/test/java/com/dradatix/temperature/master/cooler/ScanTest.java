/*
 * Runs the scan end to end. CoolingTips' detect button starts MainActivity, which plays or skips
 * the scanning sound according to soundchk and builds MainActivity.runningList. It then starts
 * CoolingActivity or, inside the cooled window, AlreadyOptimize. The before step fakes a device
 * with one user app and one system app installed and three processes running, including this app's
 * own.
 */
package com.dradatix.temperature.master.cooler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void deviceWithOneUserAppAndOneSystemAppRunning() {
        install("com.example.game", "/data/app/com.example.game/base.apk", 0);
        // Installed under the system folder with FLAG_SYSTEM, so Utills leaves it out of the user
        // app list.
        install("com.example.systemui", "/system/app/SystemUI/SystemUI.apk", ApplicationInfo.FLAG_SYSTEM);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(
                process("com.example.game", 101), process("com.example.systemui", 102),
                process(app.getPackageName(), 103)));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + app.getPackageName() + "/" + R.raw.scanning_sound), new ShadowMediaPlayer.MediaInfo());
    }

    @Test
    public void scanListsRunningUserAppsAndOpensCoolingActivityUnlessJustCooled() throws Exception {
        assertEquals(CoolingActivity.class.getName(), scanFromCoolingTips().getComponent().getClassName());
        // The player has been released by the time the next activity starts.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(main.mp).getState());
        // Only the user app is listed: neither the system app nor this app's own process appears.
        assertEquals(1, MainActivity.runningList.size());
        RunningItem found = MainActivity.runningList.get(0);
        assertEquals("com.example.game", found.getPak());
        // The label comes from nonLocalizedLabel, set in install.
        assertEquals("Label com.example.game", found.getLabel().toString());
        // Found items start checked, so a cool with no changes ends every listed app.
        assertTrue(found.isChk());

        // Sound off and a cooling just recorded: the scan must now lead to AlreadyOptimize.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("soundchk", false)
                .putLong("timeChk", System.currentTimeMillis()).putInt("tempVal", 1).commit();
        assertEquals(AlreadyOptimize.class.getName(), scanFromCoolingTips().getComponent().getClassName());
        // Still one item after scanning the same processes again, so entries do not pile up across
        // scans.
        assertEquals(1, MainActivity.runningList.size());
    }

    private Intent scanFromCoolingTips() throws InterruptedException {
        CoolingTips tips = Robolectric.buildActivity(CoolingTips.class).setup().get();
        tips.findViewById(R.id.detectBtn).performClick();
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(tips).getNextStartedActivity()).setup().get();
        assertNotNull(main.findViewById(R.id.laybar).getAnimation());
        // With sound on, the player has moved past PREPARED; with soundchk false, it is prepared
        // but never started.
        assertEquals(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("soundchk", true),
                shadowOf(main.mp).getState() != ShadowMediaPlayer.State.PREPARED);
        Intent next = null;
        // Waits in real time as well as looper time: up to 100 rounds of a 100 ms sleep plus idle,
        // about 10 s, stopping as soon as MainActivity has started the next activity.
        for (int i = 0; next == null && i < 100; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(main).getNextStartedActivity();
        }
        assertTrue(main.isFinishing());
        return next;
    }

    private void install(String packageName, String sourceDir, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // sourceDir sets where the apk sits; the flags are what mark the system app.
        info.applicationInfo.sourceDir = sourceDir;
        info.applicationInfo.flags = flags;
        info.applicationInfo.nonLocalizedLabel = "Label " + packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static ActivityManager.RunningAppProcessInfo process(String name, int pid) {
        // The process's package list holds only its own name.
        return new ActivityManager.RunningAppProcessInfo(name, pid, new String[] {name});
    }
}
