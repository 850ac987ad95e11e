/*
 * Static helpers that return, raw-typed, the result of calling b() on an at instance.
 */
package app.games;

import com.applovin.exoplayer2.common.a.at;

import java.util.Set;
import java.util.SortedSet;

public final class CollectionConverters<T2> {

  public static Set toSet(at scalaSet) {
    return scalaSet.b();
  }

  public static SortedSet toSortedSet(at javaSortedSet) {
    return javaSortedSet.b();
  }
}
