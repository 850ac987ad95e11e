package com.belmerix.launcher3.api.themes.model;

import com.google.gson.annotations.SerializedName;
import com.belmerix.launcher3.util.GsonSerializable;

public class RecommendedThemesError implements GsonSerializable {

    /**
     * Defaults to 0 when the key is missing from the JSON.
     */
    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    /**
     * Gets the code.
     * @return The code.
     */
    public int getCode() {
        return code;
    }

    /**
     * Gets the message.
     * @return The message.
     */
    public String getMessage() {
        return message;
    }
}
