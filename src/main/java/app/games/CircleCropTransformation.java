package app.games;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import app.games.kg;
import app.games.rg;
import app.games.rn2;

/**
 * All instances are interchangeable. equals matches any instance, and hashCode is a fixed constant
 * to stay consistent with that.
 */
public class CircleCropTransformation extends rg {

  private static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CircleCrop.1".getBytes(Charsets.UTF_8);

  @Override
  public void a(@NonNull MessageDigest messageDigest) {
    // The same fixed bytes feed every digest, so changing them changes every digest built from
    // this.
    messageDigest.update(ID_BYTES);
  }

  @Override
  protected Bitmap c(@NonNull kg pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
    return rn2.d(pool, toTransform, outWidth, outHeight);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof CircleCropTransformation;
  }

  @Override
  public int hashCode() {
    return 1101716364;
  }
}
