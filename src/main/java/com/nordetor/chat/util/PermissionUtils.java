/*
 * Checks runtime permissions for an activity and requests the ones that are denied. It also offers
 * a blocking dialog that leads the user to the app's system settings page. checkPermisson sorts
 * each permission into a static denied list and two counters, requests whatever is denied, and
 * resets the counters before it returns. AskForPermission builds its dialog on the activity that
 * checkPermisson stored, so checkPermisson must run first.
 */
package com.nordetor.chat.util;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {


    /**
     * 代表已允许的权限数量
     */
    public static int grantedNum = 0;
    /**
     * 代表被拒绝的权限数量
     */
    public static int deniededNum = 0;
    /**
     * Holds the activity from the latest checkPermisson call, and is set even before the SDK
     * check. It stays null until that first call, and AskForPermission dereferences it.
     */
    static Activity ctx;
    /**
     * Collects denied permissions during the loop. It is cleared only in the request branch, right
     * after the denied subset is sent.
     */
    public static List<String> denyPermission = new ArrayList<>();

    String[] mPermissionList = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_LOGS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.SET_DEBUG_APP,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.WRITE_APN_SETTINGS};


    /**
     * 检测权限
     */
    public static void checkPermisson(Activity activity, String[] permissions, int requesetcode) {
        ctx = activity;
        // Below API 23 (M), permissions are granted at install time, so nothing is counted or
        // requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // An empty array returns at once and leaves the counters and the list untouched.
        if (permissions.length == 0) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int result = ContextCompat.checkSelfPermission(activity, permission);
            if (result == PackageManager.PERMISSION_DENIED) {
                denyPermission.add(permission);
                deniededNum++;
            } else if (result == PackageManager.PERMISSION_GRANTED) {
                grantedNum++;
            }
        }
        String[] newPermission = new String[denyPermission.size()];
        // toArray fills the pre-sized array, so its length always equals the number of denied
        // entries.
        newPermission = denyPermission.toArray(newPermission);
        if (newPermission == null || newPermission.length == 0) {

            // Nothing was denied at runtime, but the fine-location app-op can still be switched
            // off separately. When that op reports MODE_IGNORED, the whole original array is
            // requested again.
            AppOpsManager appOpsManager = (AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE);
            int opResult = appOpsManager.checkOp(AppOpsManager.OPSTR_FINE_LOCATION, android.os.Process.myUid(), ctx.getPackageName());
            if (opResult == AppOpsManager.MODE_IGNORED) {
                ActivityCompat.requestPermissions(activity, permissions, requesetcode);
            }
            // As below, the next check starts from zero.
            deniededNum = grantedNum = 0;
        } else {
            // Only the denied subset is requested. The answer arrives in the activity's
            // onRequestPermissionsResult under requesetcode.
            ActivityCompat.requestPermissions(activity, newPermission, requesetcode);
            denyPermission.clear();
            //将两个参数重新初始化
            deniededNum = grantedNum = 0;
        }
    }

    /**
     * 询问是否授权
     */
    public static void AskForPermission() {
        // Uses the stored activity, so calling this before any checkPermisson call throws a
        // NullPointerException.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle("未完全授权，APP无法正常运行！！！");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel finishes the stored activity.
                ctx.finish();
            }
        }).setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Opens this app's own details page through a package: URI built from its package
                // name.
                intent.setData(Uri.parse("package:" + ctx.getPackageName()));
                ctx.startActivity(intent);
            }
        });
        // The dialog cannot be dismissed with back or an outside tap, so one of the two buttons
        // must be chosen.
        builder.setCancelable(false);
        builder.create().show();
    }
}
