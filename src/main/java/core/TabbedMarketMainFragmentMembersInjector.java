/*
 * Writes the OfferClickHandler into TabbedMarketMainFragment's clickHandler field with no null
 * check. The InjectedFieldSignature string names that exact field.
 */
package core;

import app.games.OfferClickHandler;
import com.belmerix.apps.cpa.ui.TabbedMarketMainFragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

/** Sets the injected click handler of TabbedMarketMainFragment. */
@QualifierMetadata
@DaggerGenerated
public final class TabbedMarketMainFragmentMembersInjector {
  private TabbedMarketMainFragmentMembersInjector() {
  }

  @InjectedFieldSignature("com.belmerix.apps.cpa.ui.TabbedMarketMainFragment.clickHandler")
  public static void injectShareDialogs(TabbedMarketMainFragment instance, OfferClickHandler clickHandler) {
    instance.clickHandler = clickHandler;
  }
}
