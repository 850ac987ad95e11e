/*
 * Returns, as a raw Collection, whatever the supplied instance's a method gives for a possibly
 * null object.
 */
package app.games;

import java.util.Collection;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class CollectionHelper<K, V> {

    public static Collection toCollection(com.applovin.exoplayer2.common.a.z such, @NullableDecl Object object) {
        return such.a(object);
    }
}
