/*
 * Controls the lifecycle of a MonitorCore and decides which calls reach it. start checks
 * eligibility once, then creates and starts the monitor and builds a main-looper Handler and a
 * Messenger. stop cancels posted work and tears this down, so a later start checks eligibility
 * again. Features stored by setFeatures, keyed by integer type, decide at call time whether the
 * monitor is suspended and whether network URLs are forwarded. Sends go directly to the monitor,
 * through the Messenger, or are posted to a main-thread Handler.
 */
package app.games;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.cyratra.android.global_components.monitor.TBLNetworkMonitoring;
import com.cyratra.android.global_components.monitor.TBLSdkFeature;
import com.cyratra.android.global_components.monitor.TBLSimCodeChange;
import com.cyratra.android.global_components.monitor.TBLSuspendMonitor;
import com.cyratra.android.global_components.monitor.TBLWidgetLayoutParamsChange;
import com.cyratra.android.tblweb.TBLWebViewManager;
import com.cyratra.android.utils.TBLSdkDetailsHelper;

import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;

/**
 * Connects to the monitor and passes calls and features to it
 */
public class MonitorManager {
  private static final String TAG = "ri2";
  private Messenger messenger;
  /**
   * Three states: null until start checks eligibility, then true or false; stop resets it to null
   * only when it was true and a monitor exists.
   */
  private Boolean enabled;
  private MonitorCore monitor = null;
  private Handler handler;
  /**
   * Keyed by feature type; the types read here are 2 for suspend, 4 for network monitoring, 5 for
   * the SIM code change and 7 for widget layout params.
   */
  private SparseArray<TBLSdkFeature> features;

  /**
   * Decodes percent-encoding as UTF-8 and stamps the URL with the current time; a decoding error
   * is logged and the URL is dropped.
   */
  private void sendDecodedUrl(String url) {
    try {
      String decodedUrl = URLDecoder.decode(url, "UTF-8");
      monitor.sendUrlAtTime(new Date().getTime(), decodedUrl);
    } catch (Exception e) {
      TraceLog.error(TAG, e.getMessage());
    }
  }

  @Nullable
  public <T extends TBLSdkFeature> T getFeature(Integer featureType) {
    if (hasNoFeatures()) {
      return null;
    }

    return (T) features.get(featureType);
  }

  public Point getWidgetSize() {
    TBLWidgetLayoutParamsChange layoutParamsChange = getFeature(7);
    return layoutParamsChange != null ? new Point(layoutParamsChange.getWidth(), layoutParamsChange.getHeight()) : null;
  }

  /**
   * Check if we should SUSPEND the monitor based on the Features we have.
   * If SUSPEND add does not exist (removed) we will ignore it.
   *
   * @return true if we need to suspend false otherwise.
   */

  public boolean shouldSuspend() {
    TBLSuspendMonitor suspendMonitor = getFeature(2);
    return suspendMonitor != null && suspendMonitor.isShouldSuspend();
  }

  public boolean shouldMonitorNetwork() {
    TBLNetworkMonitoring monitoring = getFeature(4);
    // With no network feature, monitoring defaults to on, while a missing suspend feature means no
    // suspension.
    return (monitoring == null) || monitoring.isShouldMonitor();
  }

  public void sendUrl(String url) {
    if (isActive()) {
      monitor.sendUrlWithMessenger(messenger, url);
    }
  }

  public void prepareAndSendParams(TBLWebViewManager tblWebViewManager, String paramString, HashMap<String, String> currentParamsMap) {
    if (isActive() && tblWebViewManager != null) {
      tblWebViewManager.prepareAndSendParamsToMonitor(paramString, currentParamsMap);
    }
  }

  /**
   * Unlike the other senders it does not check isActive; it depends only on start having created
   * the main-thread handler.
   */
  public void sendUrlAtTime(long time, String url) {
    if (handler != null) {
      handler.post(new Runnable() {
        @Override
        public void run() {
          monitor.sendUrlAtTime(time, url);
        }
      });
    } else {
      TraceLog.debug(TAG, "Can't send url and timestamp to monitor, handler is null");
    }
  }

  /**
   * Posts to the caller's handler rather than the shared one, and does nothing when inactive or
   * when the network feature turns monitoring off.
   */
  public void postUrl(Handler handler, String url) {
    if (isActive() && shouldMonitorNetwork()) {
      if (handler != null) {
        handler.post(new Runnable() {
          @Override
          public void run() {
            sendDecodedUrl(url);
          }
        });
      } else {
        TraceLog.debug(TAG, "Can't send url to monitor, provided handler is null");
      }
    }
  }

  public void sendWebPlacement(String tag, String htmlTemplate, String dataJSON, HashMap<String, String> cssResources) {
    if (isActive()) {
      if (handler != null) {
        handler.post(new Runnable() {
          @Override
          public void run() {
            monitor.sendWebPlacement(tag, htmlTemplate, dataJSON, cssResources);
          }
        });
      } else {
        TraceLog.debug(TAG, "Can't send web placement to monitor, handler is null");
      }
    }
  }

  /**
   * Replaces the whole feature map, then passes the SIM code feature, possibly null, to the helper
   * and flushes TraceLog once the manager is active.
   */
  public void setFeatures(SparseArray<TBLSdkFeature> featuresArray) {
    features = featuresArray;

    TBLSimCodeChange simCodeChange = getFeature(5);
    TBLSdkDetailsHelper.verifyIfNeededToChangeSimCode(simCodeChange);

    if (isActive()) {
      TraceLog.flush();
    }
  }

  public void start(Context context, String sdkPartner) {
    // Eligibility is checked once per start and stop cycle; later start calls only send the
    // partner through the existing Messenger.
    if (enabled == null) {
      enabled = MonitorEligibility.isEligible(context);
      if (enabled) {
        monitor = MonitorCore.create(TBLSdkDetailsHelper.getApplicationName(context));
        monitor.start(context);
        TraceLog.setMonitor(monitor);

        if (handler == null) {
          handler = new Handler(Looper.getMainLooper());
        }

        if (messenger == null) {
          // Messages sent to this Messenger are handled on the main looper by
          // MonitorMessageHandler, which holds a reference to this manager.
          messenger = new Messenger(new MonitorMessageHandler(Looper.getMainLooper(), this));
        }
      }
    }
    if (enabled) {
      monitor.sendUrlWithMessenger(messenger, sdkPartner);
    }
  }

  public void stop(Context context) {
    if(context == null){
      TraceLog.error(TAG, "Monitor cannot work with null contexet.");
      return;
    }
    // Posted sends are cancelled before the monitor is torn down so that none of them run
    // afterwards; the handler is dropped even when the monitor was never enabled.
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
      handler = null;
    }
    if (enabled != null && enabled) {
      if (monitor != null) {
        // Clearing enabled lets the next start check eligibility again and rebuild the monitor,
        // handler and Messenger.
        enabled = null;
        monitor.stop(context);
        TraceLog.setMonitor(null);
        monitor = null;
        messenger = null;
        if (features != null) {
          features.clear();
        }
      }
    }
  }

  private boolean hasNoFeatures() {
    return features == null || features.size() == 0;
  }

  public MonitorCore getMonitor() {
    return monitor;
  }

  public Boolean isActive(){
    // Never returns null, because a null enabled yields false.
    return enabled != null && enabled && !shouldSuspend();
  }
}
