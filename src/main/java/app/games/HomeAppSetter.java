/*
 * Posts, refreshes and cancels an ongoing custom notification that acts as a toolbar of shortcut
 * buttons. refreshNotification is the entry point, called directly or by a static receiver when
 * the refresh broadcast arrives. It reads a preference, then either posts through a new
 * DefaultHomeAppSetter or cancels by a fixed id. Subclasses supply the button RemoteViews for the
 * collapsed and expanded layouts. Labels, icons and view ids are resolved by name at run time, and
 * each button opens ToolbarActivity with its own action through a PendingIntent.
 */
package app.games;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.android.launcher3.Utilities;
import com.home.bible.verse.prayer.R;
import com.belmerix.launcher3.service.ToolbarActivity;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.launcher3.util.DefaultLauncherUtils;

import java.util.List;

public abstract class HomeAppSetter {

  /**
   * Set from the preference at the start of each buildNotification and read by buildItemViews, so
   * it must be refreshed before any item views are built.
   */
  private boolean showLabels;
  /**
   * The same id is used by notify and cancel, so posting again replaces the existing notification
   * and cancelNotification removes it.
   */
  private static final int NOTIFICATION_ID = 615;

  public HomeAppSetter() {
    showLabels = false;
  }

  /**
   * A single static object, so every call to registerToolbarReceiver registers this same receiver.
   * A null intent yields a null action, which fails the equals check and is ignored.
   */
  private static final BroadcastReceiver toolbarReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent != null ? intent.getAction() : null;
      if (ActionNames.getToolbarRefreshAction(context).equals(action)) {
        HomeAppSetter.refreshNotification(context.getApplicationContext());
      }
    }
  };

  /**
   * The second argument, read from a bool resource looked up by name, is passed as the default for
   * the stored preference.
   */
  public static boolean isNotificationEnabled(Context context) {
    return Settings.getInstance(context).getBoolean("pref_toolbar_notification",
        context.getResources().getBoolean(getBoolResId(context, "toolbar_notification")));
  }

  public static boolean isShowLabelsEnabled(Context context) {
    return Settings.getInstance(context).getBoolean("pref_toolbar_notification_show_labels",
        context.getResources().getBoolean(getBoolResId(context, "toolbar_notification_show_labels")));
  }

  /**
   * On Android O and later the channel is created before notify, and its id "toolbar" matches the
   * channel given to NotificationCompat.Builder in buildNotification. Any exception raised here,
   * including one from building the views, is logged and swallowed, so a refresh does not throw to
   * its caller.
   */
  private void postNotification(Context context) {
    try {
      NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        String channelId = "toolbar";
        NotificationChannel channel = new NotificationChannel(channelId,
            context.getString(R.string.notification_toolbar_title),
            NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(context.getString(R.string.notification_toolbar_text));
        // Sound and vibration are turned off on the channel, matching the null sound and vibration
        // set on the notification itself.
        channel.setSound(null, null);
        channel.setVibrationPattern(null);
        channel.setLightColor(Color.BLACK);

        notificationManager.createNotificationChannel(channel);
      }

      notificationManager.notify(NOTIFICATION_ID, buildNotification(context));
    } catch (Exception e) {
      AppLogger.d("postNotification: error posting toolbar notification, %s", e.getMessage());
    }
  }

  /**
   * Until this runs, broadcasts of the refresh action do not reach refreshNotification. The action
   * string comes from ActionNames for this context.
   */
  public static void registerToolbarReceiver(Context context) {
    String intentName = ActionNames.getToolbarRefreshAction(context);
    context.registerReceiver(toolbarReceiver, new IntentFilter(intentName));
  }

  public static void refreshNotification(Context context) {
    // When this is true the method neither posts nor cancels, leaving any existing notification as
    // it is.
    if (Utilities.isNougat()) {
      return;
    }

    if (isNotificationEnabled(context)) {
      // A fresh DefaultHomeAppSetter is made on each refresh, so showLabels is not carried over
      // between refreshes.
      HomeAppSetter manager = new DefaultHomeAppSetter();
      manager.postNotification(context.getApplicationContext());
    } else {
      cancelNotification(context);
    }
  }

  /**
   * getIdentifier returns 0 when no resource of that name and type exists in the app package, and
   * these helpers pass that 0 on unchecked.
   */
  protected static int getBoolResId(Context context, String name) {
    return context.getResources().getIdentifier(name, "bool", context.getPackageName());
  }

  protected static int getStringResId(Context context, String name) {
    return context.getResources().getIdentifier(name, "string", context.getPackageName());
  }

  /**
   * idBase is the request code base for a set of buttons: buildCollapsedViews passes 400 and
   * buildExpandedViews passes 401.
   */
  protected abstract List<RemoteViews> getCollapsedButtons(Context context, int idBase);

  protected int getDrawableResId(Context context, String name) {
    return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
  }

  protected abstract List<RemoteViews> getExpandedButtons(Context context, int idBase);

  protected int getIdResId(Context context, String name) {
    return context.getResources().getIdentifier(name, "id", context.getPackageName());
  }

  protected Bitmap loadAppIcon(Context context) {
    return BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);
  }

  /**
   * Builds one button from the item layout: label text from the string named labelStringName, icon
   * from the drawable named iconDrawableName, and a click on the whole item firing action with
   * request code id. The label text is set even when it will be hidden, and the same text becomes
   * the button's content description.
   */
  protected RemoteViews buildItemViews(Context context, String labelStringName, String iconDrawableName,
      String action, int id) {
    RemoteViews layout = new RemoteViews(context.getPackageName(), R.layout.tools_notification_item);

    // Resources.getString throws when the lookup gives 0; on the postNotification path that
    // exception ends in its catch.
    String name = context.getString(getStringResId(context, labelStringName));
    int labelId = getIdResId(context, "label");
    layout.setTextViewText(labelId, name);
    if (!showLabels) {
      layout.setViewVisibility(labelId, View.GONE);
    }

    int iconId = getDrawableResId(context, iconDrawableName);
    int buttonId = getIdResId(context, "button");
    layout.setImageViewResource(buttonId, iconId);
    layout.setContentDescription(buttonId, name);

    int layoutId = getIdResId(context, "layout");
    PendingIntent pendingIntent = createPendingIntent(context, action, id);
    layout.setOnClickPendingIntent(layoutId, pendingIntent);

    return layout;
  }

  protected int getLayoutResId(Context context, String name) {
    return context.getResources().getIdentifier(name, "layout", context.getPackageName());
  }

  protected RemoteViews buildExpandedViews(Context context) {
    RemoteViews layout = new RemoteViews(context.getPackageName(), getLayoutResId(context, "tools_notification_expanded"));

    int searchId = getIdResId(context, "search_bar");
    // The search bar opens ToolbarActivity with action "search" and request code 400.
    PendingIntent pendingIntent = createPendingIntent(context, "search", 400);
    layout.setOnClickPendingIntent(searchId, pendingIntent);

    List<RemoteViews> buttons = getExpandedButtons(context, 401);
    // When the subclass returns null or an empty list, the container keeps its layout's own
    // children. Otherwise those children are removed first, so only the supplied buttons show.
    if (buttons != null && buttons.size() > 0) {
      int buttonContainerId = getIdResId(context, "button_container");
      layout.removeAllViews(buttonContainerId);
      for (RemoteViews button : buttons) {
        layout.addView(buttonContainerId, button);
      }
    }

    return layout;
  }

  protected RemoteViews buildCollapsedViews(Context context) {
    RemoteViews layout = new RemoteViews(context.getPackageName(), getLayoutResId(context, "tools_notification"));

    List<RemoteViews> buttons = getCollapsedButtons(context, 400);
    if (buttons != null && buttons.size() > 0) {
      int buttonContainerId = getIdResId(context, "button_container");
      layout.removeAllViews(buttonContainerId);
      for (RemoteViews button : buttons) {
        layout.addView(buttonContainerId, button);
      }
    }

    return layout;
  }

  /**
   * showLabels is refreshed before either view tree is built because buildItemViews reads it. The
   * notification is ongoing, not auto-cancelled, hidden on the lock screen and silent.
   */
  protected Notification buildNotification(Context context) {
    showLabels = isShowLabelsEnabled(context);
    return new NotificationCompat.Builder(context, "toolbar")
        .setOngoing(true)
        .setAutoCancel(false)
        .setContent(buildCollapsedViews(context))
        .setCustomBigContentView(buildExpandedViews(context))
        .setLargeIcon(loadAppIcon(context))
        .setSmallIcon(getNotificationIconResId(context))
        .setPriority(Notification.PRIORITY_MAX)
        .setVisibility(Notification.VISIBILITY_SECRET)
        .setCategory(Notification.CATEGORY_STATUS)
        .setGroup("toolbar")
        .setVibrate(null)
        .setSound(null)
        .build();
  }

  protected int getNotificationIconResId(Context context) {
    return getDrawableResId(context, "ic_stat_toolbar");
  }

  protected boolean isToolbarSupported(Context context){
    return !DefaultLauncherUtils.hasNoDefaultLauncher(context) && !Utilities.IS_CN_MANUFACTURER;
  }

  /**
   * Each call builds a new Intent for ToolbarActivity that carries only the action; the flags come
   * from AlarmScheduler.INSTANCE.
   */
  protected PendingIntent createPendingIntent(Context context, String action, int requestCode) {
    Intent intent = new Intent(context, ToolbarActivity.class).setAction(action);
    return PendingIntent.getActivity(context, requestCode, intent, AlarmScheduler.INSTANCE.getPendingIntentFlags());
  }

  /**
   * Uses the application context and the same NOTIFICATION_ID as postNotification; cancelling when
   * nothing is posted has no effect.
   */
  public static void cancelNotification(Context context) {
    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context.getApplicationContext());
    notificationManager.cancel(NOTIFICATION_ID);
  }
}
