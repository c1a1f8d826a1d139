/*
 * Gson maps the analysis_phone_details key here as a raw JSON tree.
 */
package com.bralator.android.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * 携帯料金分析詳細のAPIレスポンス。
 */
public class AnalysisPhoneDetailModel extends CommonResultModel {

    @SerializedName("analysis_phone_details")
    public JsonElement analysisPhoneDetails;
}
