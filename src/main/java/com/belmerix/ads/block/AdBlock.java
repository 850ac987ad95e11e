/*
 * Builds a set of blocked hosts from a hosts-style list and answers whether a given string is in
 * it. run() picks the list source: a previously downloaded copy in the app's external files
 * directory, else a fresh download when online, else the bundled asset. Each source goes through
 * buildFilter, which replaces the static Bloom filter shared by every instance. shouldBlock reads
 * that filter and returns false until a build has finished.
 */
package com.belmerix.ads.block;

import android.content.Context;
import android.webkit.WebResourceResponse;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.google.common.hash.BloomFilter;
import com.google.common.hash.Funnels;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.games.ByteArrayVolleyRequest;
import app.games.NetworkUtils;
import app.games.AppLogger;
import app.games.BaseUrls;
import com.belmerix.applovin.lib.R;

public class AdBlock implements Runnable {

    private static final String LOCAL_HOSTS_FILENAME = "ad-block.txt";

    /**
     * An empty plain-text response body, shared as a single static instance.
     */
    public static final WebResourceResponse EMPTY_RESPONSE = new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream("".getBytes()));
    private final Context mContext;

    /**
     * Written by each buildFilter run and read by shouldBlock without locking, so a later build
     * silently replaces an earlier one.
     */
    private static BloomFilter<CharSequence> sFilter;

    public AdBlock(Context context) {
        mContext = context;
    }

    /**
     * Parses one host per line and loads them into a fresh filter; the try-with-resources closes
     * the caller's stream when parsing ends or fails.
     */
    private void buildFilter(InputStream stream) {

        try (BufferedReader r = new BufferedReader(new InputStreamReader(stream))) {
            final List<String> lines = new ArrayList<>();
            for (String line = r.readLine(); line != null; line = r.readLine()) {
                // skip empty lines and comments
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // assume host file format, parse accordingly
                if (line.contains(" ")) {
                    final String[] pieces = line.split(" ");
                    if (pieces.length > 0) {
                        if (pieces.length > 1) {
                            lines.add(pieces[1]);
                        } else {
                            lines.add(pieces[0]);
                        }
                    } else {
                        lines.add(line);
                    }
                } else {
                    lines.add(line);
                }
            }

            // Sized to the number of parsed lines with a 1% false-positive rate, so about one in a
            // hundred unlisted strings may still test positive.
            sFilter = BloomFilter.create(Funnels.stringFunnel(StandardCharsets.UTF_8), lines.size(), 0.01);
            for (String line : lines) {
                sFilter.put(line);
            }
        } catch (IOException e) {
            AppLogger.d("buildFilter: error building filter, %s", e.getMessage());
        }
    }

    private void buildFilterFromAssets(Context context) {
        try {
            final InputStream is = context.getAssets().open(LOCAL_HOSTS_FILENAME);
            buildFilter(is);
        } catch (IOException e) {
            AppLogger.d("buildFilterFromAssets: error loading hosts asset, %s", e.getMessage());
        }
    }

    private void buildFilterFromFile(File file) {
        try {
            final InputStream is = new FileInputStream(file);
            buildFilter(is);
        } catch (FileNotFoundException e) {
            AppLogger.d("buildFilterFromFile: error loading hosts file, %s", e.getMessage());
        }
    }

    private void downloadRemoteHosts(Context context) {
        final String remoteHostsUrl = BaseUrls.resolve(context.getString(R.string.adblock_remote_host_url));
        ByteArrayVolleyRequest hostsRequest = new ByteArrayVolleyRequest(Request.Method.GET, remoteHostsUrl,
                response -> {
                    // The response is saved first, so the next run() finds the file and skips the
                    // network; if the write fails the filter is built from the bundled asset
                    // instead.
                    try (final OutputStream os = new FileOutputStream(getRemoteHostsFile(context))) {
                        os.write(response);
                        buildFilter(new ByteArrayInputStream(response));
                    } catch (Exception e) {
                        AppLogger.d("downloadRemoteHosts: error writing response to file, %s", e.getMessage());
                        buildFilterFromAssets(context);
                    }
                },

                error -> {
                    AppLogger.d("downloadRemoteHosts: error download remote hosts file, %s", error.getMessage());
                    buildFilterFromAssets(context);
                });
        // A new request queue is created on every download.
        Volley.newRequestQueue(context).add(hostsRequest);
    }

    @NonNull
    private File getRemoteHostsFile(Context context) {
        final File externalDir = context.getExternalFilesDir(null);
        return new File(externalDir, LOCAL_HOSTS_FILENAME);
    }

    @Override
    public void run() {
        File remoteHostsFile = getRemoteHostsFile(mContext);
        if (remoteHostsFile.exists()) {
            buildFilterFromFile(remoteHostsFile);
        } else {
            if (NetworkUtils.isOnline(mContext)) {
                downloadRemoteHosts(mContext);
            } else {
                buildFilterFromAssets(mContext);
            }
        }
    }

    /**
     * Matches the exact string passed in, so callers must pass it in the same form as the list
     * entries, such as a bare host name. Returns false while no filter has been built or if the
     * lookup throws.
     */
    public static boolean shouldBlock(String url) {
        try {
            if (sFilter != null) {
                return sFilter.mightContain(url);
            }
        } catch (Exception ignored) {
        }
        return false;
    }

}
