/*
 * Builds, once when the class loads, the configuration for a group of three regional banks and
 * hands it out through getAppGroup. Six shared service models are declared as constants: a full
 * and a LITE variant per bank. Each per-bank factory feeds these models into a
 * ForXAppConfig.Builder. In each bank's config, its own two models become the target and shown
 * services, while all six are listed as unlimited and ordered services with that bank first. The
 * private field holding the group is assigned only in the static block and is not changed anywhere
 * else here.
 */
package com.bralator.android.common;

import com.bralator.android.app.R;
import com.bralator.android.ui.activity.CorporateMenuActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 山口FG用の共通設定Class
 */
public class ForXAppConfigManager extends BaseForXAppConfigManager {

    // アプリタイプ番号
    private static final int FORX_APP_TYPE_YAMAGUCHI = 10002;
    /**
     * Each type number is the first argument to Builder.newInstance for one bank. The three values
     * 10002, 10003 and 10004 are distinct, one per config in the group.
     */
    private static final int FORX_APP_TYPE_MOMIJI = 10003;
    private static final int FORX_APP_TYPE_KITAKYUSHU = 10004;

    // 表示用アプリ名 ex)山〇銀行
    private static final String FORX_APP_NAME_YAMAGUCHI = "山口銀行";
    /**
     * Each name is used twice in its bank's config: as the builder's display name, and as the
     * label of the home card link to CorporateMenuActivity.
     */
    private static final String FORX_APP_NAME_MOMIJI = "もみじ銀行";
    private static final String FORX_APP_NAME_KITAKYUSHU = "北九州銀行";

    // ForXグループ内の山口FG インスタンス
    public static final ForXAppConfig.TargetServiceModel SERVICE_MODEL_YAMAGUCHI = new ForXAppConfig.TargetServiceModel(1986, "山口銀行（インターネットバンキング契約者番号認証）", "B_YAMAGUCHI");
    /**
     * Each model holds a numeric service id, a display label and a code string. The same instances
     * are referenced by all three configs, and the LITE variants are labelled for account-number
     * authentication rather than contract-number authentication.
     */
    public static final ForXAppConfig.TargetServiceModel SERVICE_MODEL_YAMAGUCHI_LITE = new ForXAppConfig.TargetServiceModel(4078, "山口銀行（口座番号認証）", "B_YAMAGUCHI_LITE");
    public static final ForXAppConfig.TargetServiceModel SERVICE_MODEL_MOMIJI = new ForXAppConfig.TargetServiceModel(1778, "もみじ銀行（ダイレクトバンキング契約者番号認証）", "B_MOMIJI");
    public static final ForXAppConfig.TargetServiceModel SERVICE_MODEL_MOMIJI_LITE = new ForXAppConfig.TargetServiceModel(4080, "もみじ銀行（口座番号認証）", "B_MOMIJI_LITE");
    /**
     * The ids of the three non-LITE models (1986, 1778, 1987) reappear as the ids of the bank
     * entries in every pre-registration list below.
     */
    public static final ForXAppConfig.TargetServiceModel SERVICE_MODEL_KITAKYUSHU = new ForXAppConfig.TargetServiceModel(1987, "北九州銀行（インターネットバンキング契約者番号認証）", "B_KITAKYUSHU");
    public static final ForXAppConfig.TargetServiceModel SERVICE_MODEL_KITAKYUSHU_LITE = new ForXAppConfig.TargetServiceModel(4079, "北九州銀行（口座番号認証）", "B_KITAKYUSHU_LITE");

    // グループ情報
    private static ForXAppGroupConfig groupModel;

    /**
     * Calling this static method triggers class initialization if it has not yet happened. The
     * group is therefore built before the first value is returned.
     */
    public static ForXAppGroupConfig getAppGroup() {
        return groupModel;
    }

    // 初期化を行う
    static {
        // This block must stay below the SERVICE_MODEL_* declarations. Java runs static
        // initializers top to bottom, so moving the block above them would pass null models into
        // every builder.
        groupModel = initAppGroup();
    }

    /**
     * AppGroup生成
     *
     * @return AppGroup
     */
    private static ForXAppGroupConfig initAppGroup() {
        // The group takes the three configs in the order createAppConfigs returns them.
        return new ForXAppGroupConfig("山口FG", createAppConfigs());
    }

    // アプリ共通情報生成
    private static List<ForXAppConfig> createAppConfigs() {
        // The Arrays.asList view has a fixed size, so copying it into an ArrayList gives a list
        // that can grow. The order is Yamaguchi, Momiji, Kitakyushu, matching type numbers 10002
        // to 10004.
        return new ArrayList<>(Arrays.asList(
                createAppConfigForYamaguchi(),
                createAppConfigForMomiji(),
                createAppConfigForKitaKyuShu()
        ));
    }


    // アプリ共通設定情報

    /**
     * アプリ共通情報 ：　山口銀行
     *
     * @return アプリ情報
     */
    private static ForXAppConfig createAppConfigForYamaguchi() {
        // Yamaguchi targets and shows only its own two models, but lists all six as unlimited and
        // ordered, in the order Yamaguchi, Momiji, Kitakyushu, each full model before its LITE
        // pair. Its pre-registration list has 11 entries, and only the Yamaguchi bank entry (1986)
        // passes true. get() ends the chain and returns the built config.
        return ForXAppConfig.Builder.newInstance(FORX_APP_TYPE_YAMAGUCHI, FORX_APP_NAME_YAMAGUCHI)

                // アプリタイプ対象サービス定義
                .addTargetService(SERVICE_MODEL_YAMAGUCHI)
                .addTargetService(SERVICE_MODEL_YAMAGUCHI_LITE)

                // アプリタイプ表示サービス定義
                .addShowService(SERVICE_MODEL_YAMAGUCHI)
                .addShowService(SERVICE_MODEL_YAMAGUCHI_LITE)

                // アプリタイプごとの認証情報定義
                .addUnlimitedService(SERVICE_MODEL_YAMAGUCHI)
                .addUnlimitedService(SERVICE_MODEL_YAMAGUCHI_LITE)
                .addUnlimitedService(SERVICE_MODEL_MOMIJI)
                .addUnlimitedService(SERVICE_MODEL_MOMIJI_LITE)
                .addUnlimitedService(SERVICE_MODEL_KITAKYUSHU)
                .addUnlimitedService(SERVICE_MODEL_KITAKYUSHU_LITE)

                // アプリ表示順定義
                .addOrderedService(SERVICE_MODEL_YAMAGUCHI)
                .addOrderedService(SERVICE_MODEL_YAMAGUCHI_LITE)
                .addOrderedService(SERVICE_MODEL_MOMIJI)
                .addOrderedService(SERVICE_MODEL_MOMIJI_LITE)
                .addOrderedService(SERVICE_MODEL_KITAKYUSHU)
                .addOrderedService(SERVICE_MODEL_KITAKYUSHU_LITE)

                // ホームのカード表示情報設定
                .setHomeAggregationCardLinkInfo(new ForXAppConfig.ActivityLinkInfoModel(FORX_APP_NAME_YAMAGUCHI, CorporateMenuActivity.class))
                .setHomeAggregationCardLogoImageResId(R.drawable.home_logo_icon_yamaguchi)

                // アプリ事前登録リスト設定
                .addPreRegService(new ForXAppConfig.PreRegistrationServiceModel(1986, "山口銀行", "bank", true))
                .addPreRegService(new ForXAppConfig.PreRegistrationServiceModel(1778, "もみじ銀行", "bank", false))
                .addPreRegService(new ForXAppConfig.PreRegistrationServiceModel(1987, "北九州銀行", "bank", false))
                .addPreRegService(new ForXAppConfig.PreRegistrationServiceModel(3789, "ワイエム証券", "bank", false))
                .addPreRegService(new ForXAppConfig.PreRegistrationServiceModel(3782, "ワイエムカードJCB", "card", false))
                .addPreRegService(new ForXAppConfig.PreRegistrationServiceModel(3847, "ワイエムデビットJCB", "card", false))
                .addPreRegService(new ForXAppConfig.PreRegistrationServiceModel(3787, "井筒屋ウィズカード", "card", false))
                .addPreRegService(new ForXAppConfig.PreRegistrationServiceModel(52, "アメリカン・エキスプレスカード", "card", false))
                .addPreRegService(new ForXAppConfig.PreRegistrationServiceModel(40, "DCカード", "card", false))
                .addPreRegService(new ForXAppConfig.PreRegistrationServiceModel(39, "JCBカード", "card", false))
                .addPreRegService(new ForXAppConfig.PreRegistrationServiceModel(12, "三井住友VISAカード", "card", false))

                .setLogoImageResId(R.drawable.ic_bank_logo_yamaguchi)
                .get();
    }

    /**
     * アプリ共通情報 ：　もみじ銀行
     *
     * @return アプリ情報
     */
    private static ForXAppConfig createAppConfigForMomiji() {
        // Momiji follows the same pattern with its own models first, then Yamaguchi, then
        // Kitakyushu. Its pre-registration list has 10 entries: it carries UC card (45) instead of
        // DC card (40) and has no entry 12. Only Momiji (1778) passes true. Unlike Yamaguchi, the
        // home card logo is set before the link info.
        return ForXAppConfig.Builder.newInstance(FORX_APP_TYPE_MOMIJI, FORX_APP_NAME_MOMIJI)

                // アプリタイプ対象サービス定義
                .addTargetService(SERVICE_MODEL_MOMIJI)
                .addTargetService(SERVICE_MODEL_MOMIJI_LITE)

                // アプリタイプ表示サービス定義
                .addShowService(SERVICE_MODEL_MOMIJI)
                .addShowService(SERVICE_MODEL_MOMIJI_LITE)

                // アプリタイプごとの認証情報定義
                .addUnlimitedService(SERVICE_MODEL_MOMIJI)
                .addUnlimitedService(SERVICE_MODEL_MOMIJI_LITE)
                .addUnlimitedService(SERVICE_MODEL_YAMAGUCHI)
                .addUnlimitedService(SERVICE_MODEL_YAMAGUCHI_LITE)
                .addUnlimitedService(SERVICE_MODEL_KITAKYUSHU)
                .addUnlimitedService(SERVICE_MODEL_KITAKYUSHU_LITE)

                // アプリ表示順定義
                .addOrderedService(SERVICE_MODEL_MOMIJI)
                .addOrderedService(SERVICE_MODEL_MOMIJI_LITE)
                .addOrderedService(SERVICE_MODEL_YAMAGUCHI)
                .addOrderedService(SERVICE_MODEL_YAMAGUCHI_LITE)
                .addOrderedService(SERVICE_MODEL_KITAKYUSHU)
                .addOrderedService(SERVICE_MODEL_KITAKYUSHU_LITE)

                // アプリタイプロゴに使う画像定義
                .setHomeAggregationCardLogoImageResId(R.drawable.home_logo_icon_momiji)
                // ホームカードタップ時の遷移先定義
                .setHomeAggregationCardLinkInfo(new ForXAppConfig.ActivityLinkInfoModel(FORX_APP_NAME_MOMIJI, CorporateMenuActivity.class))

                // アプリタイプ事前登録リスト設定
                .addPreRegService(new ForXAppConfig.PreRegistrationServiceModel(1778, "もみじ銀行", "bank", true))
                .addPreRegService(new ForXAppConfig.PreRegistrationServiceModel(1986, "山口銀行", "bank", false))
                .addPreRegService(new ForXAppConfig.PreRegistrationServiceModel(1987, "北九州銀行", "bank", false))
                .addPreRegService(new ForXAppConfig.PreRegistrationServiceModel(3789, "ワイエム証券", "bank", false))
                .addPreRegService(new ForXAppConfig.PreRegistrationServiceModel(3782, "ワイエムカードJCB", "card", false))
                .addPreRegService(new ForXAppConfig.PreRegistrationServiceModel(3847, "ワイエムデビットJCB", "card", false))
                .addPreRegService(new ForXAppConfig.PreRegistrationServiceModel(3787, "井筒屋ウィズカード", "card", false))
                .addPreRegService(new ForXAppConfig.PreRegistrationServiceModel(52, "アメリカン・エキスプレスカード", "card", false))
                .addPreRegService(new ForXAppConfig.PreRegistrationServiceModel(45, "UCカード", "card", false))
                .addPreRegService(new ForXAppConfig.PreRegistrationServiceModel(39, "JCBカード", "card", false))

                .setLogoImageResId(R.drawable.ic_bank_logo_momiji)
                .get();
    }

    /**
     * アプリ共通情報 ：　北九州銀行
     *
     * @return アプリ情報
     */
    private static ForXAppConfig createAppConfigForKitaKyuShu() {

        // Kitakyushu lists its own models first, then Yamaguchi, then Momiji. Its pre-registration
        // list has 12 entries: the same eleven services as Yamaguchi's, plus nimoca, the only
        // entry in the "emoney" category. Only Kitakyushu (1987) passes true.
        return ForXAppConfig.Builder.newInstance(FORX_APP_TYPE_KITAKYUSHU, FORX_APP_NAME_KITAKYUSHU)
                // アプリタイプ対象サービス定義
                .addTargetService(SERVICE_MODEL_KITAKYUSHU)
                .addTargetService(SERVICE_MODEL_KITAKYUSHU_LITE)

                // アプリタイプ表示サービス定義
                .addShowService(SERVICE_MODEL_KITAKYUSHU)
                .addShowService(SERVICE_MODEL_KITAKYUSHU_LITE)

                // アプリタイプごとの認証情報定義
                .addUnlimitedService(SERVICE_MODEL_KITAKYUSHU)
                .addUnlimitedService(SERVICE_MODEL_KITAKYUSHU_LITE)
                .addUnlimitedService(SERVICE_MODEL_YAMAGUCHI)
                .addUnlimitedService(SERVICE_MODEL_YAMAGUCHI_LITE)
                .addUnlimitedService(SERVICE_MODEL_MOMIJI)
                .addUnlimitedService(SERVICE_MODEL_MOMIJI_LITE)

                // アプリ表示順定義
                .addOrderedService(SERVICE_MODEL_KITAKYUSHU)
                .addOrderedService(SERVICE_MODEL_KITAKYUSHU_LITE)
                .addOrderedService(SERVICE_MODEL_YAMAGUCHI)
                .addOrderedService(SERVICE_MODEL_YAMAGUCHI_LITE)
                .addOrderedService(SERVICE_MODEL_MOMIJI)
                .addOrderedService(SERVICE_MODEL_MOMIJI_LITE)

                // アプリタイプロゴに使う画像定義
                .setHomeAggregationCardLogoImageResId(R.drawable.home_logo_icon_kitakyusyu)
                // ホームカードタップ時の遷移先定義
                .setHomeAggregationCardLinkInfo(new ForXAppConfig.ActivityLinkInfoModel(FORX_APP_NAME_KITAKYUSHU, CorporateMenuActivity.class))

                // アプリ事前登録リスト設定
                .addPreRegService(new ForXAppConfig.PreRegistrationServiceModel(1987, "北九州銀行", "bank", true))
                .addPreRegService(new ForXAppConfig.PreRegistrationServiceModel(1986, "山口銀行", "bank", false))
                .addPreRegService(new ForXAppConfig.PreRegistrationServiceModel(1778, "もみじ銀行", "bank", false))
                .addPreRegService(new ForXAppConfig.PreRegistrationServiceModel(3789, "ワイエム証券", "bank", false))
                .addPreRegService(new ForXAppConfig.PreRegistrationServiceModel(3782, "ワイエムカードJCB", "card", false))
                .addPreRegService(new ForXAppConfig.PreRegistrationServiceModel(3847, "ワイエムデビットJCB", "card", false))
                .addPreRegService(new ForXAppConfig.PreRegistrationServiceModel(3787, "井筒屋ウィズカード", "card", false))
                .addPreRegService(new ForXAppConfig.PreRegistrationServiceModel(52, "アメリカン・エキスプレスカード", "card", false))
                .addPreRegService(new ForXAppConfig.PreRegistrationServiceModel(40, "DCカード", "card", false))
                .addPreRegService(new ForXAppConfig.PreRegistrationServiceModel(39, "JCBカード", "card", false))
                .addPreRegService(new ForXAppConfig.PreRegistrationServiceModel(12, "三井住友VISAカード", "card", false))
                .addPreRegService(new ForXAppConfig.PreRegistrationServiceModel(1855, "nimoca", "emoney", false))

                .setLogoImageResId(R.drawable.ic_bank_logo_kitakyusyu)
                .get();
    }
}
