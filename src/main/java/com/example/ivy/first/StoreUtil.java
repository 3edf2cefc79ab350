/*
 * Opens an app's store listing, preferring the installed store app and otherwise using the web
 * page. openStore accepts either a package name or a full store web link. startIntent launches the
 * view intent and shows any error as a toast.
 */
package com.example.ivy.first;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

public class StoreUtil {

    public static void openStore(Context context, String packageName) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        String urlHead = "https://play.google.com/store/apps/details?id=";
        // A full store web link is cut down to its package name by removing urlHead, so urlHead +
        // "com.a.b" becomes "com.a.b".
        if (packageName.startsWith("http")) {
            packageName = packageName.replace(urlHead, "");
            //去掉商店前缀后仍是网页链接，直接打开
            if (packageName.startsWith("http")) {
                startIntent(context, packageName, i);
                return;
            }
        }
        try {
            // The store app is targeted only when its enabled setting is DEFAULT. If the store app
            // is not installed, this call throws, and the web prefix is kept.
            int state = context.getPackageManager().getApplicationEnabledSetting(
                    "com.android.vending");
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
                urlHead = "market://details?id=";
                i.setPackage("com.android.vending");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startIntent(context, urlHead + packageName, i);
    }

    public static void startIntent(Context context, String url, Intent i) {
        i.setData(Uri.parse(url));
        try {
            // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK, or the framework
            // refuses to start the activity.
            if (context instanceof Activity) {
                context.startActivity(i);
            } else {
                context.startActivity(i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
