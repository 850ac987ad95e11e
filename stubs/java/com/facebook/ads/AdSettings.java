/*
 * Stand-in for com.facebook.ads.AdSettings (Facebook Audience Network, not served in a fitting
 * version): keeps the data processing options the consent code sets, as the SDK would send them.
 */
package com.facebook.ads;

public final class AdSettings {
    private static String[] dataProcessingOptions = new String[0];

    private AdSettings() {
    }

    public static void setDataProcessingOptions(String[] options) {
        dataProcessingOptions = options.clone();
    }

    /**
     * Country and state are dropped here; Audience Network sends them along with the options.
     */
    public static void setDataProcessingOptions(String[] options, int country, int state) {
        dataProcessingOptions = options.clone();
    }

    public static String[] getDataProcessingOptions() {
        return dataProcessingOptions.clone();
    }
}
