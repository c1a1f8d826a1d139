/*
 * Gson keeps liabilities as a raw JSON tree; an absent key leaves null.
 */
package com.bralator.android.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * 負債サマリーのAPIレスポンス。
 */
public class LiabilitiesModel extends CommonResultModel {

    @SerializedName("liabilities")
    public JsonElement liabilities;
}
