/*
 * Gson keeps card_withdrawals as a raw JSON tree; an absent key leaves null.
 */
package com.bralator.android.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * カード引き落としのAPIレスポンス。
 */
public class CardWithdrawalModel extends CommonResultModel {

    @SerializedName("card_withdrawals")
    public JsonElement cardWithdrawals;
}
