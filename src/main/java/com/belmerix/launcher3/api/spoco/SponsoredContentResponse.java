package com.belmerix.launcher3.api.spoco;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Kept from shrinking so Gson can map the JSON keys onto the private final fields by reflection.
 */
@Keep
public class SponsoredContentResponse implements Parcelable {

    @Expose
    @SerializedName("resultId")
    private final String resultId;

    @Expose
    @SerializedName("startResult")
    private final int startResult;

    @Expose
    @SerializedName("endResult")
    private final int endResult;

    @Expose
    @SerializedName("totalResults")
    private final int totalResults;

    @Expose
    @SerializedName("validFor")
    private final int validFor;

    /**
     * When built from JSON, this list is null if the key is absent. Only the two local
     * constructors guarantee a non-null list.
     */
    @Expose
    @SerializedName("errors")
    private final List<SponsoredContentError> errors;

    @Expose
    @SerializedName("articles")
    private final List<SponsoredContentArticle> articles;

    public static final Parcelable.Creator<SponsoredContentResponse> CREATOR = new Parcelable.Creator<SponsoredContentResponse>() {
        @Override
        public SponsoredContentResponse createFromParcel(Parcel in) {
            return new SponsoredContentResponse(in);
        }

        @Override
        public SponsoredContentResponse[] newArray(int size) {
            return new SponsoredContentResponse[size];
        }
    };

    /**
     * Creates an empty response.
     */
    public SponsoredContentResponse() {
        // An empty response: lists are empty rather than null, and every count is 0. Callers can
        // iterate without null checks.
        this.resultId = null;
        this.startResult = 0;
        this.endResult = 0;
        this.totalResults = 0;
        this.validFor = 0;
        this.errors = new ArrayList<>();
        this.articles = new ArrayList<>();
    }

    /**
     * Constructor.
     *
     * @param resultId      Result id of the SpoCo response
     * @param startResult   First article position
     * @param endResult     Last article position
     * @param totalResults  Total number of articles in the response
     * @param validFor      The time the response can be used
     * @param errors        List of errors the response received
     * @param articles      SpoCo articles
     */
    public SponsoredContentResponse(String resultId, int startResult, int endResult, int totalResults,
                                    int validFor, List<SponsoredContentError> errors,
                                    List<SponsoredContentArticle> articles) {
        this.resultId = resultId;
        this.startResult = startResult;
        this.endResult = endResult;
        this.totalResults = totalResults;
        this.validFor = validFor;
        // Lists are stored as given, with no copy and no null check. Later changes by the caller
        // show through the getters.
        this.errors = errors;
        this.articles = articles;
    }

    /**
     * Parcelable constructor.
     *
     * @param in    Reference to the place to read the parcelable data from.
     */
    protected SponsoredContentResponse(Parcel in) {
        // writeValue prefixes each value with a type tag, and readValue decodes it. The cast must
        // match the type written.
        resultId = (String) in.readValue(String.class.getClassLoader());
        // readValue returns a boxed Integer, which unboxes into the int field. The Integer written
        // by writeValue(int) is never null, so unboxing cannot throw here.
        startResult = (Integer) in.readValue(int.class.getClassLoader());
        endResult = (Integer) in.readValue(int.class.getClassLoader());
        totalResults = (Integer) in.readValue(int.class.getClassLoader());
        validFor = (Integer) in.readValue(int.class.getClassLoader());

        // A fresh list is created before readList fills it. So after unparcelling, errors is never
        // null, even when the original list was null.
        errors = new ArrayList<>();
        // Elements are rebuilt through SponsoredContentError.CREATOR, found via the class loader
        // passed here.
        in.readList(errors, SponsoredContentError.class.getClassLoader());

        // Same as errors: this is always a non-null list after unparcelling.
        articles = new ArrayList<>();
        in.readList(articles, SponsoredContentArticle.class.getClassLoader());
    }

    /**
     * @return  List of articles of the SpoCo response.
     */
    public List<SponsoredContentArticle> getArticles() {
        // Returns the internal list itself, so changes made by the caller alter this response.
        return articles;
    }

    /**
     * @return  Position of the last article served in the ones created for this spoco request.
     */
    public int getEndResult() {
        return endResult;
    }

    /**
     * @return  List of errors that may be produced when requesting a SpoCo page.
     */
    public List<SponsoredContentError> getErrors() {
        return errors;
    }

    /**
     * @return  Result id of the SpoCo request.
     */
    public String getResultId() {
        return resultId;
    }

    /**
     * @return  Position of the first article served in the ones created for this spoco request.
     */
    public int getStartResult() {
        return startResult;
    }

    /**
     * @return  The total number of articles returned for this SpoCo request.
     */
    public int getTotalResults() {
        return totalResults;
    }

    /**
     * @return  Time the SpoCo page can be used.
     */
    public int getValidFor() {
        return validFor;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: resultId, the four ints, then errors, then
        // articles.
        dest.writeValue(resultId);
        // Autoboxed to Integer so writeValue can tag it. This matches the (Integer) cast when
        // reading.
        dest.writeValue(startResult);
        dest.writeValue(endResult);
        dest.writeValue(totalResults);
        dest.writeValue(validFor);
        // writeList writes each element through its own Parcelable implementation.
        dest.writeList(errors);
        dest.writeList(articles);
    }
}
