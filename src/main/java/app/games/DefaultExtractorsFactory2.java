/*
 * Singleton implementing l. The two-argument a delegates to ExtractorsHelper2.extractorsFor,
 * passing this instance along, and createExtractors returns a.e().
 */
package app.games;

import android.net.Uri;

import com.applovin.exoplayer2.e.a.a;
import com.applovin.exoplayer2.e.h_2;

import java.util.Map;

public final class DefaultExtractorsFactory2 implements com.applovin.exoplayer2.e.l {

    public static final DefaultExtractorsFactory2 INSTANCE = new DefaultExtractorsFactory2();

    private DefaultExtractorsFactory2() {}

    @Override
    public h_2[] a(Uri uri, Map map) {
        return ExtractorsHelper2.extractorsFor(this, uri, map);
    }

    @Override
    public final h_2[] createExtractors() {
        return a.e();
    }
}
