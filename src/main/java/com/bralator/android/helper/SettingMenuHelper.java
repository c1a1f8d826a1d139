package com.bralator.android.helper;

import androidx.annotation.Nullable;
import androidx.annotation.XmlRes;
import androidx.preference.PreferenceFragmentCompat;

/**
 * アプリごとに設定メニューを変える場合の実装。
 */
public interface SettingMenuHelper {

    /**
     * その他の設定画面に使うPreferenceのXML。nullなら既定のXML。
     */
    @Nullable
    @XmlRes
    Integer getCustomOtherSettingFragmentPreferencesResourceId();

    /**
     * 既定の設定をしたあとに呼ばれる。
     */
    void onCreatePreferences(PreferenceFragmentCompat fragment);
}
