/*
 * Region decoder that passes an input stream, region rectangle, animated-format flag and sample
 * size unchanged to the inherited decoder. openStream needs API level 24.
 */
package app.games;

import android.content.Context;
import android.graphics.Rect;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.io.InputStream;

public class StreamRegionDecoder extends BaseRegionDecoder {

    public StreamRegionDecoder(Context context) {
        super(context);
    }

    @Override
    @RequiresApi(api = 24)
    public void openStream(InputStream inputStream, Rect rect, boolean isAnimatedFormat, int sampleSize) throws IOException {
        decoder.setStream(inputStream, rect, isAnimatedFormat, sampleSize);
    }
}
