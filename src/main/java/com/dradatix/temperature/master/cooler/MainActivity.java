/*
 * Runs the app scan: it plays a scanning sound and animation, collects running third-party apps
 * with their label, icon and memory use into a static list, then picks the next screen. onCreate
 * starts the sound if the soundchk preference allows and launches Longoperation. Its
 * doInBackground fills runningList from the running processes and then the running tasks, measures
 * memory through process_memory and waits 3.3 s. onPostExecute checks the timeChk preference:
 * within 2 minutes of it, or with an empty list, it opens AlreadyOptimize, and otherwise
 * CoolingActivity. The list is static so Running_Adaptor reads the same entries.
 */
package com.dradatix.temperature.master.cooler;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Debug;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainActivity extends ActionBarActivity {
    /**
     * Read directly by Running_Adaptor; cleared at the start of every scan, so each scan replaces
     * the previous entries.
     */
    public static ArrayList<RunningItem> runningList = new ArrayList<RunningItem>();
    private TranslateAnimation mAnimation;
    MediaPlayer mp;
    private boolean val;
    Context context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    private ImageView mScanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        context = this;
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = pref.edit();

        mScanner = (ImageView) findViewById(R.id.laybar);


        // The player is created even when sound is off, because onPostExecute and onDestroy call
        // mp.release() on every path.
        mp = MediaPlayer.create(getApplicationContext(), R.raw.scanning_sound);
        // The sound defaults to on when soundchk has never been saved.
        val = pref.getBoolean("soundchk", true);
        if (val) {
            mp.start();
        }

        new Longoperation().execute();

    }

    @Override
    protected void onDestroy() {
        // Leaving before the scan ends stops the sound. The later release in onPostExecute then does
        // nothing.
        mp.release();
        super.onDestroy();
    }

    /**
     * These fields are written from the background thread in doInBackground and hold only the last
     * value seen.
     */
    ActivityManager manager;
    PackageManager mPackManager;
    List<ActivityManager.RunningAppProcessInfo> running;
    private String pkgnames;
    private Drawable icon;
    private CharSequence labl;

    public class Longoperation extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the scanner bar animates through
            // the whole scan and pause.
            Animation sgAnimation = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.highlight);
            mScanner.startAnimation(sgAnimation);
            super.onPreExecute();
        }

        protected String doInBackground(String... params) {
            runningList.clear();
            manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // The task list is taken first with no upper bound; the process list is read after
            // Utills.InstallApp.
            List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(Integer.MAX_VALUE);
            mPackManager = context.getPackageManager();

            // Called before both loops, which test each package with Utills.contain against
            // Utills.installAppList.
            Utills.InstallApp(context);

            manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            mPackManager = context.getPackageManager();
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = manager.getRunningAppProcesses();
            // A null process list skips the process pass entirely.
            if(runningProcesses!=null) {
                for (int k = 0; k < runningProcesses.size(); k++) {

                    ActivityManager.RunningAppProcessInfo pInfo = runningProcesses.get(k);

                    RunningItem app = new RunningItem();
                    PackageInfo packageInfo=null;
                    try {
                        // The process name is used as a package name; a name with no matching
                        // package throws, leaves packageInfo null, and the process is skipped.
                        packageInfo = getPackageManager().getPackageInfo(pInfo.processName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if(packageInfo!=null) {
                        //exclude system apps
                        if (!(packageInfo.applicationInfo.sourceDir.matches("^/system/app/.*")) && !(pInfo.processName.equalsIgnoreCase("com.dradatix.temperature.master.cooler"))) {
                            app.setPak(pInfo.processName);
                            app.setPid(pInfo.pid);

                            CharSequence m = null;
                            try {
                                // A failed label lookup leaves m null, and null is stored as the
                                // label.
                                m = mPackManager.getApplicationLabel(mPackManager.getApplicationInfo(runningProcesses.get(k).processName, PackageManager.GET_META_DATA));
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }

                            app.setLabel(m);

                            try {
                                app.setIcon(mPackManager.getApplicationIcon(mPackManager.getApplicationInfo(runningProcesses.get(k).processName, PackageManager.GET_META_DATA)));
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            // Only a return of 1 from Utills.contain adds the app, and each added
                            // app starts checked.
                            int ch = Utills.contain(Utills.installAppList, pInfo.processName);
                            if (ch == 1) {
                                app.setChk(true);
                                runningList.add(app);
                            }
                        }
                    }

                }
            }


            // The second pass adds apps by the package of each task's top activity, under the same
            // filters.
            if(runningTasks!=null) {
                for (int k = 0; k < runningTasks.size(); k++) {

                    ActivityManager.RunningTaskInfo pInfo = runningTasks.get(k);


                    PackageInfo packageInfo=null;
                    try {
                        packageInfo = getPackageManager().getPackageInfo(pInfo.topActivity.getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                        if (packageInfo!=null){
                            if (!(packageInfo.applicationInfo.sourceDir.matches("^/system/app/.*")) && !(pInfo.topActivity.getPackageName().equalsIgnoreCase("com.dradatix.temperature.master.cooler"))) {
                                RunningItem app = new RunningItem();

                                // For tasks, the stored pid is the task id, and process_memory
                                // passes it on unchanged.
                                app.setPid(pInfo.id);

                                pkgnames = pInfo.topActivity.getPackageName();
                                app.setPak(pkgnames);
                                try {
                                    icon = mPackManager.getApplicationIcon(mPackManager.getApplicationInfo(runningTasks.get(k).topActivity.getPackageName(), PackageManager.GET_META_DATA));
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                app.setIcon(icon);
                                try {
                                    labl = mPackManager.getApplicationLabel(mPackManager.getApplicationInfo(runningTasks.get(k).topActivity.getPackageName(), PackageManager.GET_META_DATA));
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                app.setLabel(labl.toString());

                                int ch = Utills.contain(Utills.installAppList, pInfo.topActivity.getPackageName());
                                if (ch == 1) {
                                    // Whether an app already added in the process pass is skipped
                                    // here depends on RunningItem's equality.
                                    if(!runningList.contains(app)) {
                                        app.setChk(true);
                                        runningList.add(app);
                                    }
                                }

                            }

                        }


                }
                // Memory is measured only inside this block, so a null task list skips both the
                // measurement and the pause.
                process_memory();

                try {
                    // The pause keeps the animation and sound running at least 3.3 s after the
                    // lookups before onPostExecute moves on.
                    Thread.sleep(3300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }




            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            long currentTime = System.currentTimeMillis();
            long previousTime = pref.getLong("timeChk",0);
            long timeDiffer = TimeUnit.MINUTES.toMillis(2);
            long timeCurrent = currentTime - timeDiffer;
            // This is the same 2-minute window as in CoolingTips, and a missing timeChk of 0
            // always passes. Example: now 1,000,000 ms and timeChk 900,000 give 880,000, which is
            // below 900,000, so AlreadyOptimize opens.
            if (timeCurrent >=  previousTime) {
                // Resets the flag that CoolingTips reads, so its hot label shows again after the
                // window ends.
                editor.putInt("tempVal", 0);
                editor.commit();
                // A non-empty list leads to the cooling screen; an empty one means there is
                // nothing to cool.
                if(runningList.size()>0){
                    startActivity(new Intent(context,CoolingActivity.class));
                    // The sound is released and the scan screen is finished, so back does not
                    // return to it.
                    mp.release();
                    finish();
                }else {
                    startActivity(new Intent(context,AlreadyOptimize.class));
                    mp.release();
                    finish();

                }


            }else {
                startActivity(new Intent(context,AlreadyOptimize.class));
                mp.release();
                finish();
            }

        }
    }

    /**
     * Fills each entry's size from ActivityManager.getProcessMemoryInfo, which returns one
     * MemoryInfo per pid in the order given, so index idx matches runningList entry idx. Any
     * Throwable is swallowed and the sizes stay as they were; the return value is always 0. It
     * runs on the background thread of doInBackground.
     */
    public int process_memory() {
        try {
            ActivityManager localActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

            int[] pids = new int[runningList.size()];

            for (int i = 0; i < runningList.size(); i++) {
                pids[i] = runningList.get(i).getPid();

            }
            Debug.MemoryInfo[] procsMemInfo = localActivityManager.getProcessMemoryInfo(pids);
            for (int idx = 0; idx < procsMemInfo.length; ++idx) {

                // getTotalPss reports kilobytes.
                runningList.get(idx).setSize(procsMemInfo[idx].getTotalPss());


            }

        } catch (Throwable t) {

        }
        return 0;
    }
}
