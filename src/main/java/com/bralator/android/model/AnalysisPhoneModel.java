/*
 * Gson maps the analysis_phones key here as raw JSON; a missing key leaves null.
 */
package com.bralator.android.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * 携帯料金分析のAPIレスポンス。
 */
public class AnalysisPhoneModel extends CommonResultModel {

    @SerializedName("analysis_phones")
    public JsonElement analysisPhones;
}
