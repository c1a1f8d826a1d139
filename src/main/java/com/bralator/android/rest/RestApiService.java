/*
 * Declares the app's REST endpoints for Retrofit; RestClient creates the implementation against
 * one base URL, so each path here is resolved relative to it. Every method returns an unstarted
 * Call whose JSON body the Gson converter reads into the named model. Callers either enqueue the
 * Call with a callback such as RestCallback or SimpleRestCachedCallback, which then runs on the
 * main thread, or call execute() on a worker thread as ManualInputSyncIntentService does. Only the
 * two POST methods send a body; the arguments of the GET methods all become query parameters.
 */
package com.bralator.android.rest;

import com.bralator.android.model.AnalysisPhoneDetailModel;
import com.bralator.android.model.AnalysisPhoneModel;
import com.bralator.android.model.AssetHistoryModel;
import com.bralator.android.model.AssetSummaryModel;
import com.bralator.android.model.AssociatedServiceModel;
import com.bralator.android.model.BankListModel;
import com.bralator.android.model.CardWithdrawalModel;
import com.bralator.android.model.CfMonthlySummaryByLargeCategoriesModel;
import com.bralator.android.model.CommonResultModel;
import com.bralator.android.model.LiabilitiesModel;
import com.bralator.android.model.LiabilityHistoryModel;
import com.bralator.android.model.ManualTransSrcAccountsModel;
import com.bralator.android.model.SpCategorySetModel;
import com.bralator.android.model.SpendingSummaryModel;
import com.bralator.android.model.SubAccountGroupsModel;
import com.bralator.android.model.TransactionsModel;
import com.bralator.android.model.entry.ManualInputParams;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * アプリのAPI。
 */
public interface RestApiService {

    @GET("categories")
    Call<SpCategorySetModel> getCategory();

    @GET("cf_monthly_summary_by_large_categories")
    Call<CfMonthlySummaryByLargeCategoriesModel> getCfMonthlySummaryByLargeCategories(
            @Query("year_offset") int yearOffset, @Query("month_range") int monthRange, @Query("date") String date);

    @GET("asset_history")
    Call<AssetHistoryModel> getAssetHistory(@Query("range") String range);

    @GET("asset_summary")
    Call<AssetSummaryModel> getAssetSummary();

    @GET("liabilities")
    Call<LiabilitiesModel> getLiabilities();

    @GET("liability_history")
    Call<LiabilityHistoryModel> getLiabilityHistory(@Query("range") String range);

    /**
     * size and offset are always sent as integers, while date, like the other String queries, is
     * left out when null.
     */
    @GET("transactions")
    Call<TransactionsModel> getTransactions(@Query("size") int size, @Query("offset") int offset, @Query("date") String date);

    @GET("banks")
    Call<BankListModel> getBankList();

    @GET("card_withdrawal")
    Call<CardWithdrawalModel> getCardWithdrawal();

    /**
     * accounts and account_summaries are both parsed into AssociatedServiceModel, so both answers
     * are read with the same field mapping.
     */
    @GET("accounts")
    Call<AssociatedServiceModel> getAccounts();

    @GET("account_summaries")
    Call<AssociatedServiceModel> getAccountSummaries();

    @GET("sub_account_groups")
    Call<SubAccountGroupsModel> getSubAccountGroups();

    /**
     * Both spending endpoints share SpendingSummaryModel and differ only in path; each takes one
     * integer offset.
     */
    @GET("total_spending_summary")
    Call<SpendingSummaryModel> getTotalSpendingSummary(@Query("offset") int offset);

    @GET("spending_summaries")
    Call<SpendingSummaryModel> getSpendingSummaries(@Query("offset") int offset);

    @GET("analysis/mobile")
    Call<AnalysisPhoneModel> getAnalysisMobile(@Query("from") String from, @Query("to") String to);

    /**
     * Retrofit URL-encodes each of the four values, so the hashes are passed as they are.
     */
    @GET("analysis/mobile_detail")
    Call<AnalysisPhoneDetailModel> getAnalysisMobileDetail(@Query("account_id_hash") String accountIdHash,
            @Query("plan_label_hash") String planLabelHash, @Query("from") String from, @Query("to") String to);

    @GET("manual_trans_src_accounts")
    Call<ManualTransSrcAccountsModel> getManualTransSrcAccounts();

    /**
     * The params object is written as the JSON request body by RestClient's Gson converter.
     */
    @POST("user_asset_acts")
    Call<CommonResultModel> postManualInput(@Body ManualInputParams params);

    /**
     * The map is sent as one flat JSON object of string keys and values.
     */
    @POST("user_access_logs")
    Call<CommonResultModel> postUserAccessLog(@Body Map<String, String> log);
}
