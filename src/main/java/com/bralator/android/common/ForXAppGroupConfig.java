/*
 * A group of app configs plus the index of the current one. The index starts at 0 and changes only
 * through the setter; getCurrentAppConfig resolves it against the list on each call. The list is
 * the caller's reference, not a copy.
 */
package com.bralator.android.common;

import java.util.List;

/**
 * ForXグループの設定。グループに属する各アプリ（銀行）の設定と、現在選ばれているアプリを持つ。
 */
public class ForXAppGroupConfig {

    private final String name;
    private final List<ForXAppConfig> appConfigs;
    // 選択されるまでは先頭のアプリ
    private int currentIndex = 0;

    public ForXAppGroupConfig(String name, List<ForXAppConfig> appConfigs) {
        this.name = name;
        this.appConfigs = appConfigs;
    }

    public ForXAppConfig getCurrentAppConfig() {
        // An index outside the list, or an empty list, throws IndexOutOfBoundsException here, at
        // read time.
        return appConfigs.get(currentIndex);
    }

    /**
     * 現在のアプリを、グループ内の並び順の位置で選ぶ。
     */
    public void setCurrentAppConfigIndex(int index) {
        // Stored with no range check.
        currentIndex = index;
    }
}
