/*
 * Builds a shared static list of the package names of installed non-system apps, and offers a
 * 1-or-0 membership test on such lists; InstallApp has to run before installAppList is read.
 */
package com.dradatix.temperature.master.cooler;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Installed user apps for the scan in MainActivity.
 */
public class Utills {

    /**
     * Static, so it outlives any activity and holds whatever the latest InstallApp call put there.
     */
    public static ArrayList<String> installAppList = new ArrayList<String>();

    /**
     * Fills installAppList with the package names of the installed apps that are not system apps.
     * The list is rebuilt at each call, so repeated scans do not pile up entries.
     */
    public static void InstallApp(Context context) {
        installAppList.clear();
        List<ApplicationInfo> apps = context.getPackageManager().getInstalledApplications(0);
        for (int i = 0; i < apps.size(); i++) {
            // Keeps an app only when the FLAG_SYSTEM bit is clear: an app installed with flags 0
            // is kept, and one flagged as system is dropped.
            if ((apps.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                installAppList.add(apps.get(i).packageName);
            }
        }
    }

    // Returns 1 when the list holds the name, else 0.
    public static int contain(List<String> list, String name) {
        if (list.contains(name)) {
            return 1;
        }
        return 0;
    }
}
