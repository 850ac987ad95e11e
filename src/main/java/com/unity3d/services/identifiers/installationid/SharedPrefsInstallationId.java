/*
 * Reads and writes one installation id string under a set key in a private SharedPreferences file.
 * Both methods open the file by name on each call, so no state is kept beyond the context, file
 * name and key.
 */
package com.unity3d.services.identifiers.installationid;

import android.content.Context;
import android.content.SharedPreferences;

import org.jetbrains.annotations.NotNull;

public final class SharedPrefsInstallationId implements IdStorage {

    public final Context context;

    @NotNull
    public final String prefsFileName;
    @NotNull
    public final String prefsKey;

    public SharedPrefsInstallationId(Context context, @NotNull String settingsFile, @NotNull String key) {
        this.context = context;
        this.prefsFileName = settingsFile;
        this.prefsKey = key;
    }

    /**
     * Returns the stored id, non null
     *
     * @return id string if exists, empty string otherwise
     */
    @NotNull
    @Override
    public final String getId() {
        SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        String id = prefs.getString(prefsKey, "");
        // The null check covers a null value stored under the key, so callers always get a
        // non-null string.
        return id != null ? id : "";
    }

    /**
     * Set the id
     *
     * @param id id to set
     */
    @Override
    public final void setId(@NotNull String id) {
        SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(prefsKey, id);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getId right after sees the new id.
        editor.apply();
    }
}
