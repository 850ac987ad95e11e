/*
 * Builds a readable block of text describing the running app: package name, SDK levels, first
 * install time and version.
 */
package com.valbevan.easy_feedback.components;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class AppInfo {

    public static String getAllAppInfo(Context context, boolean isEmailIntent){

        ApplicationInfo applicationInfo =context.getApplicationContext().getApplicationInfo();

        StringBuilder stringBuilder = new StringBuilder();

        // The header line is left out for email intents.
        if(!isEmailIntent){
            stringBuilder.append("\n\n ==== APP-INFO ===\n\n");
        }

        stringBuilder.append("\n Package Name: ");
        stringBuilder.append(applicationInfo.packageName);

        stringBuilder.append("\n Target SDK Version: ");
        stringBuilder.append(applicationInfo.targetSdkVersion);

        // applicationInfo.minSdkVersion exists only from API 24, so on older devices this line is
        // omitted.
        if(Build.VERSION.SDK_INT>=24){
            stringBuilder.append("\n Min SDK Version: ");
            stringBuilder.append(applicationInfo.minSdkVersion);
        }

        try {
            // Looks up the app's own package; if that fails, the install-time and version lines
            // are left out and the text built so far is still returned.
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName,0);

            stringBuilder.append("\n First Install Time: ");
            // Appended as raw epoch milliseconds, not a formatted date.
            stringBuilder.append(packageInfo.firstInstallTime);

            stringBuilder.append("\n Version Name: ");
            stringBuilder.append(packageInfo.versionName);

            stringBuilder.append("\n Version Code: ");
            stringBuilder.append(packageInfo.versionCode);

        } catch (PackageManager.NameNotFoundException e) {
            //Ignore
        }

        return stringBuilder.toString();
    }
}
