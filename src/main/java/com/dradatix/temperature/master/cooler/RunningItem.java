/*
 * Plain holder for one scanned app: package name, pid, label, icon, checked flag and a memory
 * size. Identity is the package name alone. Two items built from different processes of the same
 * package are therefore equal and share a hash code, which is what lets List.contains find the
 * duplicate.
 */
package com.dradatix.temperature.master.cooler;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * One running user app found by the scan in MainActivity. Running_Adaptor shows it, and
 * CoolingActivity ends its background processes while it is checked.
 */
public class RunningItem {

    private String pak;
    private int pid;
    private CharSequence label;
    private Drawable icon;
    private boolean chk;
    private int size;

    public String getPak() {
        return pak;
    }

    public void setPak(String pak) {
        this.pak = pak;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public CharSequence getLabel() {
        return label;
    }

    public void setLabel(CharSequence label) {
        this.label = label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isChk() {
        return chk;
    }

    public void setChk(boolean chk) {
        this.chk = chk;
    }

    // Items of one package are one app, so the scan's task pass skips what its process pass found.
    @Override
    public boolean equals(Object o) {
        // TextUtils.equals is null-safe, so two items that both lack a package name are equal, and
        // an item never equals an object of another type.
        return o instanceof RunningItem && TextUtils.equals(pak, ((RunningItem) o).pak);
    }

    @Override
    public int hashCode() {
        // String.valueOf turns a null pak into the text null, so the hash stays consistent with
        // equals instead of throwing.
        return String.valueOf(pak).hashCode();
    }

    // Total PSS in kilobytes, filled by MainActivity.process_memory.
    public void setSize(int size) {
        this.size = size;
    }
}
