package com.android.launcher3;

import android.appwidget.AppWidgetHost;
import android.content.Context;

/**
 * The launcher's app widget host, under the launcher's fixed host id.
 */
public class LauncherAppWidgetHost extends AppWidgetHost {
    /**
     * Widget ids are allocated under this host id; another value no longer reaches ids allocated
     * before.
     */
    private static final int APPWIDGET_HOST_ID = 1024;

    public LauncherAppWidgetHost(Context context) {
        super(context, APPWIDGET_HOST_ID);
    }
}
