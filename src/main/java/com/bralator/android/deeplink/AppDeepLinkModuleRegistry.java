/*
 * Supplies the DeepLinkDispatch base registry with a match index that is read from one string
 * chunk at construction.
 */
package com.bralator.android.deeplink;

import com.airbnb.deeplinkdispatch.BaseRegistry;
import com.airbnb.deeplinkdispatch.base.Utils;

public final class AppDeepLinkModuleRegistry extends BaseRegistry {
  public AppDeepLinkModuleRegistry() { super(Utils.readMatchIndexFromStrings(new String[]{AppDeepLinkModuleRegistry.matchIndex0()}), new String[0]);
  }

  /**
   * This is the only chunk the constructor passes to the index reader.
   */
  private static String matchIndex0() {
    return
        "";}
}
