/*
 * Queues an APK download with the system DownloadManager, then waits for the completion broadcast
 * for that one request. When it arrives, the download's status is checked and either the package
 * installer is opened or a failure toast is shown. Each call registers its own one-shot receiver
 * and removes it on the matching broadcast. The only state is the id, file and manager captured by
 * that receiver.
 */
package com.nordetor.chat.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Downloads the update APK with the system DownloadManager into the app's external files dir
 * (Download/), then opens the package installer on it through the app's FileProvider.
 */
public class DownLoad {
    private static final String APK_TYPE = "application/vnd.android.package-archive";
    /**
     * getUriForFile throws IllegalArgumentException when no provider with this authority covers
     * the file.
     */
    private static final String AUTHORITY = "com.nordetor.chat.fileprovider";

    public static DownLoad Initialize() {
        return new DownLoad();
    }

    /**
     * Starts the download of url as appName.apk; the installer opens when it completes. A failed
     * download shows a toast.
     */
    public void DownLoad(Context context, String url, String appName) {
        // The application context is used because the receiver stays registered after the caller
        // may be gone, until the download finishes.
        final Context appContext = context.getApplicationContext();
        final File apk = new File(appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), appName + ".apk");
        // A leftover APK from an earlier run is removed first, since install later opens this
        // exact path.
        if (apk.exists()) {
            apk.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(appName);
        request.setDescription("正在下载新版本");
        request.setMimeType(APK_TYPE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(Uri.fromFile(apk));
        final DownloadManager manager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        final long downloadId = manager.enqueue(request);

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // DOWNLOAD_COMPLETE is broadcast for every download in the system, so only this
                // request's id is handled; -1 stands for a missing extra.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                // Unregistering on the first matching broadcast keeps the receiver from lingering
                // or firing twice.
                appContext.unregisterReceiver(this);
                // The completion broadcast alone does not mean success, so the status column is
                // read.
                if (isSuccessful(manager, downloadId)) {
                    install(appContext, apk);
                } else {
                    ToastUtil.getInstance().show("下载失败");
                }
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The broadcast comes from the download provider, another process, so the receiver is
        // exported (a flag Android 13+ requires).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            appContext.registerReceiver(receiver, filter);
        }
    }

    private static boolean isSuccessful(DownloadManager manager, long id) {
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null) {
            return false;
        }
        try {
            // Only a row whose status is STATUS_SUCCESSFUL counts; no row, e.g. a removed
            // download, gives false.
            return cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                    == DownloadManager.STATUS_SUCCESSFUL;
        } finally {
            cursor.close();
        }
    }

    private static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, AUTHORITY, apk), APK_TYPE);
        // NEW_TASK is needed because the activity is started from an application context, and the
        // read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
