/*
 * Stand-in for com.airbnb.deeplinkdispatch.BaseRegistry (DeepLinkDispatch 5.4+/6.x, which no
 * registry here serves). Only the constructor that the app's generated registry calls: it keeps the
 * match index and the path segment replacement keys of the module.
 */
package com.airbnb.deeplinkdispatch;

public abstract class BaseRegistry {
  protected final byte[] matchIndex;
  protected final String[] pathSegmentReplacementKeys;

  public BaseRegistry(byte[] matchIndex, String[] pathSegmentReplacementKeys) {
    this.matchIndex = matchIndex;
    this.pathSegmentReplacementKeys = pathSegmentReplacementKeys;
  }
}
