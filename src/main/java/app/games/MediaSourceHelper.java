/*
 * Groups static helpers over com.applovin.exoplayer2 types. getInitData and getFormat return null
 * and setOptions does nothing, whatever arguments they receive.
 */
package app.games;

import androidx.annotation.Nullable;

import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.g.a_2;

public final class MediaSourceHelper {

  @Nullable
  public static byte[] getInitData(a_2.a includedTrack) {
    return null;
  }

  public static void setOptions(a_2.a includedTrack, ac.a playbackParameters) {

  }
  @Nullable
  public static com.applovin.exoplayer2.v getFormat(a_2.a includedTrack) {
    return null;
  }
}
