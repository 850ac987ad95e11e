/* Stand-in for Firebase Remote Config's info (see FirebaseRemoteConfig): when values were last fetched. */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo {

    private final long fetchTimeMillis;

    FirebaseRemoteConfigInfo(long fetchTimeMillis) {
        this.fetchTimeMillis = fetchTimeMillis;
    }

    /** -1 until a fetch has completed. */
    public long getFetchTimeMillis() {
        return fetchTimeMillis;
    }
}
