/*
 * Writes the OfferClickHandler into TabbedMarketFragment's field as a bare assignment. This
 * fragment's field is named cpaClickHandler, while the main market fragment's is clickHandler.
 */
package core;

import app.games.OfferClickHandler;
import com.belmerix.apps.cpa.ui.TabbedMarketFragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

/** Sets the injected click handler of TabbedMarketFragment. */
@QualifierMetadata
@DaggerGenerated
public final class TabbedMarketFragmentMembersInjector {
  private TabbedMarketFragmentMembersInjector() {
  }

  @InjectedFieldSignature("com.belmerix.apps.cpa.ui.TabbedMarketFragment.cpaClickHandler")
  public static void injectShareDialogs(TabbedMarketFragment instance, OfferClickHandler cpaClickHandler) {
    instance.cpaClickHandler = cpaClickHandler;
  }
}
