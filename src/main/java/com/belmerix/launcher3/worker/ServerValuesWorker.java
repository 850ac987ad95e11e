package com.belmerix.launcher3.worker;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.RxWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belmerix.launcher3.app.HttpClientInitializer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.games.BaseUrls;
import app.games.AppLogger;
import io.reactivex.Single;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/**
 * Periodic job that fetches server values and stores them; the package-specific entry wins over
 * "default".
 */
@Keep
public class ServerValuesWorker extends RxWorker {

  /**
   * The REST API for the Server Values.
   */
  public interface ServerValuesApi {
    @GET("/launcher.store/server_values_v2.json")
    Single<Map<String, ServerValues>> get();
  }

  /**
   * The retrofit-based REST API implementation
   */
  private final ServerValuesApi mApi;

  /**
   * Tag with a name that represents this Work.
   */
  private static final String TAG_SERVER_VALUES = "ServerValues";

  public ServerValuesWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
    super(appContext, params);

    // Build the retrofit instance
    Retrofit.Builder builder = new Retrofit.Builder();
    builder.baseUrl(BaseUrls.resolve("https://s3.amazonaws.com"));
    builder.client(HttpClientInitializer.getInstance(getApplicationContext()));
    builder.addConverterFactory(GsonConverterFactory.create());
    builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

    mApi = builder.build().create(ServerValuesApi.class);
  }

  @NonNull @Override public Single<Result> createWork() {
    // onErrorReturnItem turns every network or parse error into retry(), so failure() only
    // results from a map lacking both the package name and "default".
    return mApi.get()
        .map(map -> {
          String message = "createWork: server values = [" + map + "]";

          // process the map and save to the preferences
          if (map != null) {
            // check if there's a specific package name with values
            if (map.containsKey(getApplicationContext().getPackageName())) {
              // The key may exist with a null value; in that case it falls through to "default"
              // rather than failing.
              ServerValues serverValues = map.get(getApplicationContext().getPackageName());
              if (serverValues != null) {
                serverValues.persistValues(getApplicationContext());
                return Result.success();
              }
            }

            // get the default values
            ServerValues serverValues = map.get("default");
            if (serverValues != null) {
              serverValues.persistValues(getApplicationContext());
              return Result.success();
            }

            // if we get here, that means there are no values to be retrieved
          }

          // Reached for a null map or one with no usable entry; nothing is persisted then.
          return Result.failure();
        })
        .onErrorReturnItem(Result.retry());
  }

  /**
   * Replaces any scheduled instance and restarts the 4-hour period; errors are logged and
   * reported, never thrown.
   */
  public static void enqueue(Context context) {
    try {
      // set the constraints for the sync
      Constraints.Builder builder = new Constraints.Builder()
          .setRequiredNetworkType(NetworkType.CONNECTED)
          .setRequiresBatteryNotLow(false)
          .setRequiresStorageNotLow(false)
          .setRequiresCharging(false);

      // the device idle state is not required on Android M and up
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        builder.setRequiresDeviceIdle(false);
      }

      // Create a request which runs every 4 hours connected to the network
      PeriodicWorkRequest work = new PeriodicWorkRequest.Builder(ServerValuesWorker.class, 4, TimeUnit.HOURS)
          .setConstraints(builder.build())
          .build();

      // cancel the pending sync worker first
      WorkManager.getInstance(context).cancelUniqueWork(TAG_SERVER_VALUES);

      // enqueue the new worker
      WorkManager.getInstance(context)
          .enqueueUniquePeriodicWork(TAG_SERVER_VALUES, ExistingPeriodicWorkPolicy.REPLACE, work);

    } catch (Exception e) {
      AppLogger.log("enqueue: error enqueuing server values work, %s", e.getMessage());
      FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("error enqueuing server values work", e));
    }
  }
}
