/*
 * Stand-in for com.airbnb.deeplinkdispatch.base.Utils (DeepLinkDispatch 5.4+/6.x, which no
 * registry here serves). Only the member that the app's generated registry calls.
 */
package com.airbnb.deeplinkdispatch.base;

public final class Utils {
  private Utils() {
  }

  /**
   * A generated registry stores its match index as string constants, one byte a char (split only
   * because a class constant has a size limit): joins them and gives the bytes back.
   */
  public static byte[] readMatchIndexFromStrings(String[] strings) {
    StringBuilder joined = new StringBuilder();
    for (String part : strings) {
      joined.append(part);
    }
    byte[] index = new byte[joined.length()];
    for (int i = 0; i < index.length; i++) {
      index[i] = (byte) joined.charAt(i);
    }
    return index;
  }
}
