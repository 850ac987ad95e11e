/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config is not served on
 * Maven Central). Written from the app's calls only: defaults, fetch-and-activate, typed getters
 * and the last fetch time. A fetch reads a flat JSON object of key/values from the config server
 * at <app.base_url>/firebaseremoteconfig/config.json (the system property that points every client
 * of the app at a local server); with no server set, the fetch fails as it does offline.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import org.json.JSONObject;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;
    private static final Executor executor = Executors.newSingleThreadExecutor();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private long fetchTimeMillis = -1;

    /**
     * No FirebaseApp is needed here; Firebase throws when the default app was never initialized.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Fetches the server's values and makes them active; true when they differ from the active ones. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(executor, () -> {
            synchronized (this) {
                // Within the minimum interval the last fetch stands: nothing new is activated.
                if (fetchTimeMillis >= 0 && System.currentTimeMillis() - fetchTimeMillis
                        < settings.getMinimumFetchIntervalInSeconds() * 1000) {
                    return false;
                }
            }
            Map<String, String> fetched = fetch();
            synchronized (this) {
                fetchTimeMillis = System.currentTimeMillis();
                if (fetched.equals(active)) {
                    return false;
                }
                active.clear();
                active.putAll(fetched);
                return true;
            }
        });
    }

    private Map<String, String> fetch() throws Exception {
        String base = System.getProperty("app.base_url");
        if (base == null || base.isEmpty()) {
            throw new FirebaseRemoteConfigException("no config server");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(
                base + (base.endsWith("/") ? "" : "/") + "firebaseremoteconfig/config.json").openConnection();
        int timeoutMillis = (int) (settings.getFetchTimeoutInSeconds() * 1000);
        connection.setConnectTimeout(timeoutMillis);
        connection.setReadTimeout(timeoutMillis);
        try (InputStream in = connection.getInputStream()) {
            if (connection.getResponseCode() != 200) {
                throw new FirebaseRemoteConfigException("fetch failed: HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, json.getString(key));
            }
            return values;
        } finally {
            connection.disconnect();
        }
    }

    private synchronized String value(String key) {
        String value = active.get(key);
        return value != null ? value : defaults.get(key);
    }

    public String getString(String key) {
        String value = value(key);
        return value != null ? value : "";
    }

    public boolean getBoolean(String key) {
        // Only "true" in any case counts here; Remote Config also reads 1, t, yes, y and on as
        // true.
        return Boolean.parseBoolean(value(key));
    }

    public long getLong(String key) {
        String value = value(key);
        try {
            return value != null ? Long.parseLong(value) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public synchronized FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(fetchTimeMillis);
    }
}
