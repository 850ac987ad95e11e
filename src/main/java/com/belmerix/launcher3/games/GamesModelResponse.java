/*
 * Holds the list of games that Gson reads from the GameData key and lets it pass through a Parcel;
 * TYPE gives Gson the reflection type it needs to deserialize this class.
 */
package com.belmerix.launcher3.games;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.belmerix.launcher3.util.GsonSerializable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GamesModelResponse implements Parcelable, GsonSerializable {

    @Expose
    @SerializedName("GameData")
    public List<Game> games;

    public static final Type TYPE = new TypeToken<GamesModelResponse>(){}.getType();

    public GamesModelResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A leading marker byte records whether the list exists, so null comes back as null after
        // a round trip and an empty list comes back empty.
        if (games == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(games);
        }
    }

    /**
     * Must read the marker byte and then the list in the same order that writeToParcel writes
     * them; the Game class loader is used to rebuild the elements.
     */
    public GamesModelResponse(Parcel in) {
        if (in.readByte() == 1) {
            games = new ArrayList();
            in.readList(games, Game.class.getClassLoader());
        } else {
            games = null;
        }
    }

    public static final Creator<GamesModelResponse> CREATOR = new Creator<GamesModelResponse>() {
        @Override
        public GamesModelResponse createFromParcel(Parcel source) {
            return new GamesModelResponse(source);
        }

        @Override
        public GamesModelResponse[] newArray(int size) {
            return new GamesModelResponse[size];
        }
    };
}
