// Stand-in for AppUpdate (com.azhon.appupdate): records the update request and downloads nothing.
package com.azhon.appupdate.manager;

import android.content.Context;
import android.util.Log;

import com.azhon.appupdate.config.UpdateConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Collects an APK download request; download() records it (see REQUESTS) instead of fetching anything. */
public final class DownloadManager {
    /** Every request passed to download(), as "apkName <- apkUrl (options)". */
    public static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<>());
    private static DownloadManager instance;
    private String apkName, apkUrl;
    private int smallIcon;
    private UpdateConfiguration configuration;

    private DownloadManager() {}

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) instance = new DownloadManager();
        return instance;
    }

    public DownloadManager setApkName(String apkName) { this.apkName = apkName; return this; }

    public DownloadManager setApkUrl(String apkUrl) { this.apkUrl = apkUrl; return this; }

    public DownloadManager setSmallIcon(int smallIcon) { this.smallIcon = smallIcon; return this; }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) { this.configuration = configuration; return this; }

    public void download() {
        String request = apkName + " <- " + apkUrl + " (icon=" + smallIcon + ", " + configuration + ")";
        REQUESTS.add(request);
        Log.i("DownloadManager", "update download not performed: " + request);
    }
}
