package com.belmerix.launcher3.api.spoco;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Kept from shrinking because Gson serialises these field names as the request body's JSON keys.
 */
@Keep
public class SponsoredContentRequest {

    @Expose
    @SerializedName("deviceId")
    public final String deviceId;

    @Expose
    @SerializedName("screenName")
    public final String screenName;

    @Expose
    @SerializedName("packageName")
    public final String packageName;

    @Expose
    @SerializedName("versionCode")
    public final int versionCode;

    @Expose
    @SerializedName("resultId")
    public final String resultId;

    @Expose
    @SerializedName("startFrom")
    public final int startFrom;

    /**
     * Constructor that is used when the request is being done for the first time.
     *
     * @param deviceId      Device id.
     * @param screenName    Screen from the request is being made.
     * @param packageName   The package name.
     * @param versionCode   The version code of the application asking for the SpoCo.
     */
    public SponsoredContentRequest(String deviceId, String screenName, String packageName, int versionCode) {
        // Initial request: it carries no prior result id and starts at article 0.
        this.deviceId = deviceId;
        this.screenName = screenName;
        this.packageName = packageName;
        this.versionCode = versionCode;
        // Set explicitly because the field is final. It is sent as an empty string rather than
        // omitted from the JSON.
        this.resultId = "";
        this.startFrom = 0;
    }

    /**
     * Constructor that can be used when the request is being done with a specified result id an the
     * number of the article where to start from.
     *
     * @param deviceId      Device id.
     * @param screenName    Screen from the request is being made.
     * @param packageName   The package name.
     * @param versionCode   The version code of the application asking for the SpoCo.
     * @param resultId      The result id of the SpoCo that is expecting.
     * @param startFrom     Article number where to start from.
     */
    public SponsoredContentRequest(String deviceId, String screenName, String packageName, int versionCode,
                                   String resultId, int startFrom) {
        this.deviceId = deviceId;
        this.screenName = screenName;
        this.packageName = packageName;
        this.versionCode = versionCode;
        // Used for paging. Both values are passed through unchecked, so the caller supplies the
        // resultId from an earlier response and a start position.
        this.resultId = resultId;
        this.startFrom = startFrom;
    }
}
