/*
 * Turns a content URI under the provider authority into one asynchronous REST call. A static
 * UriMatcher, filled once when the class loads, maps each path pattern to an integer code.
 * getDispatcher switches on that code and returns a lambda that reads any path arguments from the
 * URI through the matching MfContract helper, then enqueues the matching RestClient request with a
 * callback. dispatchByUri builds that lambda and runs it at once on the same URI, so a URI that
 * matches no pattern fails with IllegalArgumentException before any request is made.
 */
package com.bralator.android.sync;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;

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
import com.bralator.android.model.SubAccountGroupsModel;
import com.bralator.android.model.TransactionsModel;
import com.bralator.android.provider.MfContract;
import com.bralator.android.rest.RestClient;
import com.bralator.android.rest.callback.SimpleRestCachedCallback;

import retrofit2.Callback;

import timber.log.Timber;

/**
 * 指定されたUriから適切なAPIを呼び出す。
 */
public class SyncApiDispatcher {

    /**
     * The matcher starts with NO_MATCH, so match() returns -1 for any URI not registered below.
     * Each registered code must differ from -1 and from every other code, or getDispatcher would
     * pick the wrong request.
     */
    private static final UriMatcher sApiDispatchMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /* api定義 */
    private static final int API_SUB_ACCOUNT_GROUP = 9000;
    /**
     * These private codes are used only as match results compared in the switch, so their values
     * matter only in being distinct.
     */
    private static final int API_CATEGORY = 300;
    private static final int API_CF_MONTHLY_SUMMARY_BY_LARGE_CATEGORIES = 4100;
    private static final int API_TRANSACTIONS = 4000;
    private static final int API_ASSET_HISTORY = 2000;
    private static final int API_ASSET_SUMMARY = 2200;
    private static final int API_LIABILITIES = 2400;
    private static final int API_LIABILITY_HISTORY = 2450;
    private static final int API_BANKS = 2600;
    private static final int API_CARD_WITHDRAWAL = 2700;
    private static final int API_ASSOCIATED_SERVICES = 6000;
    private static final int API_SERVICE_SUMMARIES = 6002;
    private static final int API_BUDGET_PROGRESS = 11000;
    private static final int API_BUDGET_PROGRESS_DETAIL = 11001;
    private static final int API_ANALYSIS_MOBILE = 10000;
    private static final int API_ANALYSIS_MOBILE_DETAIL = 10001;
    private static final int API_MANUAL_INPUT = 8000;

    public static final int PRELOAD_MONTH_OF_TRANS = 1;

    static {
        /* sub_account_group取得 */
        registerToMatcher(MfContract.SubAccountGroups.NAME, API_SUB_ACCOUNT_GROUP);

        /* manual_trans_src_account取得 */
        registerToMatcher(MfContract.ManualTransSrcAccounts.NAME, API_MANUAL_INPUT);

        /* 収支集計（大カテゴリ）取得 */
        registerToMatcher(MfContract.CfMonthlySummaryByLargeCategories.NAME + "/*/*/*", API_CF_MONTHLY_SUMMARY_BY_LARGE_CATEGORIES);

        /* 資産取得 */
        registerToMatcher(MfContract.AssetHistory.NAME + "/*", API_ASSET_HISTORY);

        /* 資産サマリー取得 */
        registerToMatcher(MfContract.AssetSummary.NAME, API_ASSET_SUMMARY);

        /* 負債サマリー取得 */
        registerToMatcher(MfContract.LiabilitiesSummary.NAME, API_LIABILITIES);

        /* 負債取得 */
        registerToMatcher(MfContract.LiabilityHistory.NAME + "/*", API_LIABILITY_HISTORY);

        /* 銀行一覧取得 */
        registerToMatcher(MfContract.BankList.NAME, API_BANKS);

        /* カード引き出し取得 */
        registerToMatcher(MfContract.CardWithdrawal.NAME, API_CARD_WITHDRAWAL);

        /* 連携サービス一覧取得 */
        registerToMatcher(MfContract.Service.NAME, API_ASSOCIATED_SERVICES);

        /* 連携サービスサマリー取得 */
        registerToMatcher(MfContract.ServiceSummaries.NAME, API_SERVICE_SUMMARIES);

        /* カテゴリー取得 */
        registerToMatcher(MfContract.Category.NAME, API_CATEGORY);

        /* 取引取得 */
        registerToMatcher(MfContract.Transactions.NAME + "/*/*/*", API_TRANSACTIONS);

        /* 予算関連のuri */
        sApiDispatchMatcher.addURI(MfContract.CONTENT_AUTHORITY, MfContract.BudgetProgress.NAME + "/*", API_BUDGET_PROGRESS);
        // The budget patterns go straight to addURI, which does the same as registerToMatcher.
        // Each "*" matches exactly one path segment of any text, so NAME plus one segment matches
        // and NAME plus two segments returns NO_MATCH.
        sApiDispatchMatcher.addURI(MfContract.CONTENT_AUTHORITY, MfContract.BudgetProgressDetail.NAME + "/*", API_BUDGET_PROGRESS_DETAIL);

        /* 携帯料金分析関連の同期 */
        registerToMatcher(MfContract.AnalysisMobile.NAME + "/*/*", API_ANALYSIS_MOBILE);
        // The detail pattern takes four segments after the name, which the four
        // AnalysisMobileDetail getters read back in the detail case. A URI with any other segment
        // count matches neither mobile pattern.
        registerToMatcher(MfContract.AnalysisMobileDetail.NAME + "/*/*/*/*", API_ANALYSIS_MOBILE_DETAIL);
    }

    private SyncApiDispatcher() {
        // this class must not be instantiated.
    }

    /**
     * {@link UriMatcher} に登録する。
     *
     * @param path     パス
     * @param resAPICd Uriマッチャの出力値
     */
    private static void registerToMatcher(String path, int resAPICd) {
        // Every pattern is registered under the one provider authority, so a URI with a different
        // authority never matches.
        sApiDispatchMatcher.addURI(MfContract.CONTENT_AUTHORITY, path, resAPICd);
    }

    /**
     * Uses a SimpleRestCachedCallback built from the same context and URI as the response handler,
     * then dispatches as the overload below does.
     */
    public static <T extends CommonResultModel> void dispatchByUri(Context context, Uri targetUri) {
        dispatchByUri(context, targetUri, new SimpleRestCachedCallback(context, targetUri));
    }

    /**
     * The request is only enqueued, so this returns before any response and the callback runs
     * later. The callback's type argument is cast unchecked in each case, so the caller must
     * supply one that suits the model of the endpoint the URI selects.
     */
    public static void dispatchByUri(Context context, Uri targetUri, Callback<? extends CommonResultModel> callback) {
        Dispatcher dispatcher = getDispatcher(context, targetUri, callback);
        // The same URI is passed again here, so inside every lambda u is targetUri.
        dispatcher.doDispatch(targetUri);
    }

    /**
     * Get Dispatcher by uri.
     */
    private static Dispatcher getDispatcher(Context context, Uri targetUri, Callback<? extends CommonResultModel> callback) {

        // 呼び出し先の設定
        switch (sApiDispatchMatcher.match(targetUri)) {
            /* カテゴリ取得 */
            case API_CATEGORY:
                // Because of erasure these casts are not checked at runtime, so a callback for a
                // different model is not caught here.
                return u -> RestClient.INSTANCE.getRestApiService().getCategory().enqueue((Callback<SpCategorySetModel>) callback);
            /* 収支内訳（大カテゴリ）取得 */
            case API_CF_MONTHLY_SUMMARY_BY_LARGE_CATEGORIES:
                return u -> {
                    int yearOffset = MfContract.CfMonthlySummaryByLargeCategories.getYearOffset(u);
                    int monthRange = MfContract.CfMonthlySummaryByLargeCategories.getMonthRange(u);
                    String date = MfContract.CfMonthlySummaryByLargeCategories.getBaseDate(u);
                    // Math.abs(yearOffset) * -1 forces the year offset to zero or below whatever
                    // the URI holds: 2 and -2 both become -2, and 0 stays 0.
                    RestClient.INSTANCE.getRestApiService().getCfMonthlySummaryByLargeCategories(Math.abs(yearOffset) * -1, monthRange, date).enqueue((Callback<CfMonthlySummaryByLargeCategoriesModel>) callback);
                };
            /* 資産取得 */
            case API_ASSET_HISTORY:
                return u -> {
                    // The single segment after the name is read back as the range string and
                    // passed on unchanged; LiabilityHistory below works the same way.
                    final String range = MfContract.AssetHistory.getRange(u);
                    RestClient.INSTANCE.getRestApiService().getAssetHistory(range).enqueue((Callback<AssetHistoryModel>)callback);
                };
            /* 資産サマリー */
            case API_ASSET_SUMMARY:
                return u -> RestClient.INSTANCE.getRestApiService().getAssetSummary().enqueue((Callback<AssetSummaryModel>)callback);
            /* 負債サマリー */
            case API_LIABILITIES:
                return u -> RestClient.INSTANCE.getRestApiService().getLiabilities().enqueue((Callback<LiabilitiesModel>)callback);
            /* 負債取得 */
            case API_LIABILITY_HISTORY:
                return u -> {
                    final String range = MfContract.LiabilityHistory.getRange(u);
                    RestClient.INSTANCE.getRestApiService().getLiabilityHistory(range).enqueue((Callback<LiabilityHistoryModel>)callback);
                };
            /* 取引取得 */
            case API_TRANSACTIONS:
                return u -> {
                    int size = MfContract.Transactions.getSize(u);
                    int offset = MfContract.Transactions.getOffset(u);
                    String date = MfContract.Transactions.getBaseDate(u);
                    RestClient.INSTANCE.getRestApiService().getTransactions(size, offset, date).enqueue((Callback<TransactionsModel>) callback);
                };
            /* 銀行一覧取得 */
            case API_BANKS:
                return u -> RestClient.INSTANCE.getRestApiService().getBankList().enqueue((Callback<BankListModel>)callback);
            /* カード引き出し */
            case API_CARD_WITHDRAWAL:
                return u -> RestClient.INSTANCE.getRestApiService().getCardWithdrawal().enqueue((Callback<CardWithdrawalModel>)callback);
            case API_ASSOCIATED_SERVICES:
                return u -> RestClient.INSTANCE.getRestApiService().getAccounts().enqueue((Callback<AssociatedServiceModel>)callback);
            // Accounts and account summaries share AssociatedServiceModel as their response type.
            case API_SERVICE_SUMMARIES:
                return u -> RestClient.INSTANCE.getRestApiService().getAccountSummaries().enqueue((Callback<AssociatedServiceModel>)callback);
            case API_SUB_ACCOUNT_GROUP:
                return u -> RestClient.INSTANCE.getRestApiService().getSubAccountGroups().enqueue((Callback<SubAccountGroupsModel>)callback);
            case API_BUDGET_PROGRESS:
                return u -> {
                    int offset = MfContract.BudgetProgress.getOffset(u);
                    // Both budget cases ignore the callback argument and always cache through a
                    // new SimpleRestCachedCallback built from the captured context and u.
                    RestClient.INSTANCE.getRestApiService().getTotalSpendingSummary(offset).enqueue(new SimpleRestCachedCallback<>(context, u));
                };
            case API_BUDGET_PROGRESS_DETAIL:
                return u -> {
                    int offset = MfContract.BudgetProgressDetail.getOffset(u);
                    RestClient.INSTANCE.getRestApiService().getSpendingSummaries(offset).enqueue(new SimpleRestCachedCallback<>(context, u));
                };
            case API_ANALYSIS_MOBILE:
                return u -> {
                    // from and to are the two segments after the name, passed as strings without
                    // parsing.
                    String from = MfContract.AnalysisMobile.getFrom(u);
                    String to = MfContract.AnalysisMobile.getTo(u);
                    RestClient.INSTANCE.getRestApiService().getAnalysisMobile(from, to).enqueue((Callback<AnalysisPhoneModel>)callback);
                };
            case API_ANALYSIS_MOBILE_DETAIL:
                return u -> {
                    String accountIdHash = MfContract.AnalysisMobileDetail.getAccountIdHash(u);
                    String planLabelHash = MfContract.AnalysisMobileDetail.getPlanLabelHash(u);
                    String from = MfContract.AnalysisMobileDetail.getFrom(u);
                    String to = MfContract.AnalysisMobileDetail.getTo(u);
                    RestClient.INSTANCE.getRestApiService().getAnalysisMobileDetail(accountIdHash, planLabelHash, from, to).enqueue((Callback<AnalysisPhoneDetailModel>)callback);
                };
            case API_MANUAL_INPUT:
                return u -> RestClient.INSTANCE.getRestApiService().getManualTransSrcAccounts().enqueue((Callback<ManualTransSrcAccountsModel>)callback);
            default:
                // This is reached only for NO_MATCH, since every registered code has a case. The
                // URI is logged as a warning, then the exception is thrown, and no request is
                // sent.
                Timber.w("無効なUriです。:" + targetUri.toString());
                throw new IllegalArgumentException("無効なUriです。:" + targetUri.toString());
        }
    }

    /**
     * This single-method interface lets each case return a lambda that captures context and
     * callback from getDispatcher and takes the URI at call time.
     */
    private interface Dispatcher {
        void doDispatch(Uri u);
    }
}
