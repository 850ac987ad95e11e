/*
 * Gson-mapped envelope for a quick-link reply: an integer error code, its message under the key
 * "errormsg", and the QuickLink entries under "data". The constructor sets all three once, and the
 * getters read them back.
 */
package com.belmerix.launcher3.api.quicklink;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belmerix.launcher3.util.GsonSerializable;

import java.util.List;

@Keep
public class QuickLinksResponse implements GsonSerializable {

    @Expose
    @SerializedName("data")
    private final List<QuickLink> data;
    @Expose
    @SerializedName("error")
    private final int error;
    @Expose
    @SerializedName("errormsg")
    private final String errorMsg;

    /**
     * Parameters come in the order error, message, data, the reverse of the field declarations.
     */
    public QuickLinksResponse(int error, String errorMsg, List<QuickLink> data) {
        this.error = error;
        this.errorMsg = errorMsg;
        this.data = data;
    }


    public List<QuickLink> getData() {
        return this.data;
    }


    public int getError() {
        return this.error;
    }


    public String getErrorMsg() {
        return this.errorMsg;
    }

    @Override
    @NonNull
    public String toString() {
        return "QuickLinksResponse{error=" + this.error + ", errorMsg='" + this.errorMsg + "', data=" + this.data + '}';
    }
}
