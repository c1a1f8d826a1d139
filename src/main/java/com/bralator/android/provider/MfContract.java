package com.bralator.android.provider;

import android.net.Uri;

/**
 * {@link MfProvider}のUri定義。
 * 各クラスのNAMEがパスの先頭セグメントになり、続くセグメントの読み方は各クラスのgetterが決める。
 */
public final class MfContract {

    /**
     * The ContentResolver routes these Uris to the provider whose declared authority equals this
     * string.
     */
    public static final String CONTENT_AUTHORITY = "com.bralator.android.app.ymfg";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    /**
     * The dir prefix types list results and the item prefix types single results; NAME is appended
     * to form the full MIME type.
     */
    private static final String CONTENT_DIR_TYPE_PREFIX = "vnd.android.cursor.dir/vnd.bralator.ymfg.";
    private static final String CONTENT_ITEM_TYPE_PREFIX = "vnd.android.cursor.item/vnd.bralator.ymfg.";

    private MfContract() {
    }

    private static Uri contentUri(String name) {
        return BASE_CONTENT_URI.buildUpon().appendPath(name).build();
    }

    /**
     * NAMEの後のindex番目（1始まり）のセグメント
     */
    private static String segment(Uri uri, int index) {
        return uri.getPathSegments().get(index);
    }

    /**
     * ページングされる一覧のUriは最後のセグメントがオフセット
     */
    private static int lastSegmentAsOffset(Uri uri) {
        // The last segment must be numeric; otherwise NumberFormatException. Reading it from the
        // end works whatever number of segments comes before.
        return Integer.parseInt(uri.getLastPathSegment());
    }

    /**
     * 同じ一覧の各ページのUriに共通する、オフセットの直前までの文字列
     */
    private static String prefixBeforeOffset(Uri uri) {
        final String uriString = uri.toString();
        // Keeps everything up to and including the last '/'. For …/transactions/2020-01-01/20/40
        // it gives "…/transactions/2020-01-01/20/", the same for offsets 0, 20 or 40.
        return uriString.substring(0, uriString.lastIndexOf('/') + 1);
    }

    /** 全APIキャッシュ */
    public static final class AllApiCaches {
        public static final String NAME = "all_api_caches";
        /**
         * Has no segments after NAME and no MIME type.
         */
        public static final Uri CONTENT_URI = contentUri(NAME);
    }

    /** ホーム */
    public static final class Home {
        public static final String NAME = "home";
        public static final Uri CONTENT_URI = contentUri(NAME);
        public static final String CONTENT_DIR_TYPE = CONTENT_DIR_TYPE_PREFIX + NAME;
    }

    /** タイムライン */
    public static final class TimelineCategory {
        public static final String NAME = "timeline_category";
    }

    /** 年間の大カテゴリ別収支 */
    public static final class CfSummaryByLargeCategoriesByAnnual {
        public static final String NAME = "cf_summary_by_large_categories_by_annual";
        public static final String CONTENT_DIR_TYPE = CONTENT_DIR_TYPE_PREFIX + NAME;
    }

    /** 月次の大カテゴリ別収支: /{yearOffset}/{monthRange}/{baseDate} */
    public static final class CfMonthlySummaryByLargeCategories {
        public static final String NAME = "cf_monthly_summary_by_large_categories";
        public static final String CONTENT_DIR_TYPE = CONTENT_DIR_TYPE_PREFIX + NAME;

        public static int getYearOffset(Uri uri) {
            // In /cf_monthly_summary_by_large_categories/-1/12/2020-01-01 this reads -1; a
            // non-integer segment throws NumberFormatException.
            return Integer.parseInt(segment(uri, 1));
        }

        public static int getMonthRange(Uri uri) {
            // Segment 2, parsed as an int; in the example above it is 12.
            return Integer.parseInt(segment(uri, 2));
        }

        public static String getBaseDate(Uri uri) {
            // Segment 3, returned as the raw string with no date parsing.
            return segment(uri, 3);
        }
    }

    /** 月次の中カテゴリ別収支 */
    public static final class CfMonthlySummaryByMiddleCategory {
        public static final String NAME = "cf_monthly_summary_by_middle_category";
        public static final String CONTENT_DIR_TYPE = CONTENT_DIR_TYPE_PREFIX + NAME;
    }

    /** 年間の中カテゴリ別収支 */
    public static final class CfMonthlySummaryByMiddleCategoryByAnnual {
        public static final String NAME = "cf_monthly_summary_by_middle_category_by_annual";
        public static final String CONTENT_DIR_TYPE = CONTENT_DIR_TYPE_PREFIX + NAME;
    }

    /** 入出金: /{baseDate}/{size}/{offset} */
    public static final class Transactions {
        public static final String NAME = "transactions";
        public static final String CONTENT_DIR_TYPE = CONTENT_DIR_TYPE_PREFIX + NAME;

        public static String getBaseDate(Uri uri) {
            return segment(uri, 1);
        }

        public static int getSize(Uri uri) {
            // Segment 2 is the page size; in /transactions/2020-01-01/20/40 that is 20.
            return Integer.parseInt(segment(uri, 2));
        }

        public static int getOffset(Uri uri) {
            // For this shape, the last segment is segment 3.
            return lastSegmentAsOffset(uri);
        }

        public static String getLikeString(Uri uri) {
            // Differs only by baseDate and size, so pages of different sizes get different
            // prefixes.
            return prefixBeforeOffset(uri);
        }
    }

    /** 新着の入出金: /{size}/{offset} */
    public static final class NewTransactions {
        public static final String NAME = "new_transactions";
        public static final Uri CONTENT_URI = contentUri(NAME);
        public static final String CONTENT_DIR_TYPE = CONTENT_DIR_TYPE_PREFIX + NAME;

        public static int getOffset(Uri uri) {
            return lastSegmentAsOffset(uri);
        }

        public static String getLikeString() {
            // The prefix ends right after NAME, so it covers all sizes and offsets:
            // …/new_transactions/20/0 and …/new_transactions/50/20 both start with it.
            return CONTENT_URI + "/";
        }
    }

    /** 入出金検索 */
    public static final class SearchTransactions {
        public static final String NAME = "search_transactions";
        public static final String CONTENT_DIR_TYPE = CONTENT_DIR_TYPE_PREFIX + NAME;
    }

    /** カテゴリ別の入出金: /{largeCategoryId}[/{middleCategoryId}]/{baseDate}/{size}/{offset} */
    public static final class CategorizedTransactions {
        public static final String NAME = "categorized_transactions";
        public static final String CONTENT_DIR_TYPE = CONTENT_DIR_TYPE_PREFIX + NAME;

        public static int getOffset(Uri uri) {
            // The middle category segment is optional, so the offset's position varies; only
            // reading from the end works for both shapes.
            return lastSegmentAsOffset(uri);
        }

        public static String getLikeString(Uri uri) {
            // The prefix includes the optional middle category, so lists with and without it never
            // share one.
            return prefixBeforeOffset(uri);
        }
    }

    /** 資産 */
    public static final class Asset {
        public static final String NAME = "asset";
        public static final String CONTENT_DIR_TYPE = CONTENT_DIR_TYPE_PREFIX + NAME;
    }

    /** 資産詳細 */
    public static final class AssetDetail {
        public static final String NAME = "asset_detail";
        public static final String CONTENT_ITEM_TYPE = CONTENT_ITEM_TYPE_PREFIX + NAME;
    }

    /** 資産推移: /{range} */
    public static final class AssetHistory {
        public static final String NAME = "asset_history";
        public static final String CONTENT_DIR_TYPE = CONTENT_DIR_TYPE_PREFIX + NAME;

        public static String getRange(Uri uri) {
            // Returned as the raw segment text; its format is left to the caller.
            return segment(uri, 1);
        }
    }

    /** 年間のカテゴリ別合計 */
    public static final class AnnualSumByCategory {
        public static final String NAME = "annual_sum_by_category";
    }

    /** 期間指定の資産推移 */
    public static final class AssetRangeHistory {
        public static final String NAME = "asset_range_history";
    }

    /** 資産サマリー */
    public static final class AssetSummary {
        public static final String NAME = "asset_summary";
    }

    /** 負債サマリー */
    public static final class LiabilitiesSummary {
        public static final String NAME = "liabilities_summary";
    }

    /** 負債推移: /{range} */
    public static final class LiabilityHistory {
        public static final String NAME = "liability_history";

        public static String getRange(Uri uri) {
            // Returned as the raw segment text, as in AssetHistory.
            return segment(uri, 1);
        }
    }

    /** 銀行一覧 */
    public static final class BankList {
        public static final String NAME = "bank_list";
    }

    /** カード引き落とし */
    public static final class CardWithdrawal {
        public static final String NAME = "card_withdrawal";
    }

    /** アプリ設定: /{key} */
    public static final class AppSettings {
        public static final String NAME = "app_settings";
        /**
         * Base Uri; a key segment after NAME selects a single setting.
         */
        public static final Uri CONTENT_URI = contentUri(NAME);

        public static String getKey(Uri uri) {
            // The key is the segment right after NAME; a Uri without it throws
            // IndexOutOfBoundsException.
            return segment(uri, 1);
        }
    }

    /** 送信待ちの手入力: [/{id}] */
    public static final class ManualInput {
        public static final String NAME = "manual_input";
        /**
         * Without an id the Uri addresses every pending row; with one it addresses a single row.
         */
        public static final Uri CONTENT_URI = contentUri(NAME);

        public static boolean hasId(Uri uri) {
            // More than one segment means something follows NAME, taken as the id.
            return uri.getPathSegments().size() > 1;
        }

        public static String getId(Uri uri) {
            // Call only when hasId is true; the id comes back as a string, not parsed.
            return segment(uri, 1);
        }
    }

    /** 手入力の出金元口座 */
    public static final class ManualTransSrcAccounts {
        public static final String NAME = "manual_trans_src_accounts";
    }

    /** 連携サービス一覧 */
    public static final class Service {
        public static final String NAME = "service";
    }

    /** 連携サービスサマリー */
    public static final class ServiceSummaries {
        public static final String NAME = "service_summaries";
    }

    /** 口座グループ */
    public static final class SubAccountGroups {
        public static final String NAME = "sub_account_groups";
    }

    /** 予算の進捗: /{offset} */
    public static final class BudgetProgress {
        public static final String NAME = "budget_progress";

        public static int getOffset(Uri uri) {
            // Read from the fixed segment 1, not from the end, since nothing follows the offset
            // here.
            return Integer.parseInt(segment(uri, 1));
        }
    }

    /** 予算の進捗詳細: /{offset} */
    public static final class BudgetProgressDetail {
        public static final String NAME = "budget_progress_detail";

        public static int getOffset(Uri uri) {
            // Same rule as BudgetProgress: segment 1, parsed as an int.
            return Integer.parseInt(segment(uri, 1));
        }
    }

    /** 携帯料金分析 */
    public static final class PhoneAnalysis {
        public static final String NAME = "phone_analysis";
    }

    /** 携帯料金分析詳細 */
    public static final class PhoneDetailAnalysis {
        public static final String NAME = "phone_detail_analysis";
    }

    /** 期間別集計 */
    public static final class SummaryByTerm {
        public static final String NAME = "summary_by_term";
    }

    /** カテゴリ */
    public static final class Category {
        public static final String NAME = "category";
    }

    /** タイアップ特典 */
    public static final class TieUpPresent {
        public static final String NAME = "tieup_present";
    }

    /** 新規の入出金 */
    public static final class TransactionNew {
        public static final String NAME = "transaction_new";
        public static final String CONTENT_DIR_TYPE = CONTENT_DIR_TYPE_PREFIX + NAME;
    }

    /** 携帯料金分析: /{from}/{to} */
    public static final class AnalysisMobile {
        public static final String NAME = "analysis_mobile";
        public static final String CONTENT_DIR_TYPE = CONTENT_DIR_TYPE_PREFIX + NAME;

        public static String getFrom(Uri uri) {
            // From is segment 1 and to is segment 2; both are returned unparsed.
            return segment(uri, 1);
        }

        public static String getTo(Uri uri) {
            return segment(uri, 2);
        }
    }

    /** 携帯料金分析詳細: /{accountIdHash}/{planLabelHash}/{from}/{to} */
    public static final class AnalysisMobileDetail {
        public static final String NAME = "analysis_mobile_detail";
        public static final String CONTENT_ITEM_TYPE = CONTENT_ITEM_TYPE_PREFIX + NAME;

        public static String getAccountIdHash(Uri uri) {
            // Segments 1 to 4, in order, are the account hash, plan hash, from and to; all are raw
            // strings.
            return segment(uri, 1);
        }

        public static String getPlanLabelHash(Uri uri) {
            return segment(uri, 2);
        }

        public static String getFrom(Uri uri) {
            return segment(uri, 3);
        }

        public static String getTo(Uri uri) {
            return segment(uri, 4);
        }
    }

    /** お知らせの既読 */
    public static final class News {
        public static final String NAME = "news";
        /**
         * HelpNewsUnreadUpdateHelper inserts into this Uri.
         */
        public static final Uri CONTENT_URI = contentUri(NAME);
    }
}
