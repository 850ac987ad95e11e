/*
 * injectShareDialogs writes the given OfferClickHandler into SingleCategoryActivity's clickHandler
 * field. It is a plain assignment, so the handler is visible only after this runs.
 */
package core;

import app.games.OfferClickHandler;
import com.belmerix.apps.cpa.ui.SingleCategoryActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

/** Sets the injected click handler of SingleCategoryActivity. */
@QualifierMetadata
@DaggerGenerated
public final class SingleCategoryActivityMembersInjector {
  private SingleCategoryActivityMembersInjector() {
  }

  @InjectedFieldSignature("com.belmerix.apps.cpa.ui.SingleCategoryActivity.clickHandler")
  public static void injectShareDialogs(SingleCategoryActivity instance, OfferClickHandler clickHandler) {
    instance.clickHandler = clickHandler;
  }
}
