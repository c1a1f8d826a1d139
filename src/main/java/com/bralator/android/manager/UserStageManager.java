/*
 * Process-wide holder of the premium flag; reads go through the single instance.
 */
package com.bralator.android.manager;

import androidx.annotation.VisibleForTesting;

/**
 * ユーザーの会員区分。課金は組み込まれていないため、常に無料会員（テストが設定した場合を除く）。
 */
public class UserStageManager {

    /**
     * Created eagerly when the class loads.
     */
    private static final UserStageManager INSTANCE = new UserStageManager();

    /**
     * Defaults to false and changes only through setPremium.
     */
    private boolean premium;

    public static UserStageManager getInstance() {
        return INSTANCE;
    }

    public boolean isPremium() {
        return premium;
    }

    @VisibleForTesting
    public void setPremium(boolean premium) {
        this.premium = premium;
    }
}
