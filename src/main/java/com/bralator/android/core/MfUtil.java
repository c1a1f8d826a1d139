/*
 * Holds static string helpers; the private constructor prevents instances.
 */
package com.bralator.android.core;

import java.util.Locale;

/**
 * 共通ユーティリティ。
 */
public final class MfUtil {

    private MfUtil() {
    }

    /**
     * 書式どおりに組み立て、ASCII以外の文字は'?'に置き換える（HTTPヘッダー用）。
     */
    public static String formatAscii(String format, Object... args) {
        // Locale.US keeps digits ASCII; for example, "café" becomes "caf?".
        return String.format(Locale.US, format, args).replaceAll("[^\\x00-\\x7F]", "?");
    }
}
