/*
 * Gson keeps asset_summary as a raw JSON tree; an absent key leaves null.
 */
package com.bralator.android.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * 資産サマリーのAPIレスポンス。
 */
public class AssetSummaryModel extends CommonResultModel {

    @SerializedName("asset_summary")
    public JsonElement assetSummary;
}
