/*
 * Gson keeps asset_history as a raw JSON tree; an absent key leaves null.
 */
package com.bralator.android.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * 資産推移のAPIレスポンス。
 */
public class AssetHistoryModel extends CommonResultModel {

    @SerializedName("asset_history")
    public JsonElement assetHistory;
}
