/*
 * Gson keeps liability_history as a raw JSON tree; an absent key leaves null.
 */
package com.bralator.android.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * 負債推移のAPIレスポンス。
 */
public class LiabilityHistoryModel extends CommonResultModel {

    @SerializedName("liability_history")
    public JsonElement liabilityHistory;
}
