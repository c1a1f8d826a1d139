/*
 * Returns no helper, so callers must handle null and fall back to default settings.
 */
package com.bralator.android.helper;

import androidx.annotation.Nullable;

/**
 * {@link SettingMenuHelper}を返す。このアプリは独自の設定メニューを持たないためnull。
 */
public class SettingMenuHelperFactory {

    @Nullable
    public static SettingMenuHelper createHelper() {
        return null;
    }
}
