/*
 * Hosts the other-settings screen as a single preference fragment. The fragment loads its
 * preference XML from the helper if the helper supplies one, or else from the default resource. It
 * then attaches a click handler to each known key, and finally passes itself to the helper's
 * onCreatePreferences. Five of the eight handlers send a click log before opening their screen or
 * toast. The premium, user guide and FAQ handlers send none here.
 */
package com.bralator.android.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.bralator.android.app.BuildConfig
import com.bralator.android.app.R
import com.bralator.android.helper.SettingMenuHelperFactory
import com.bralator.android.helper.UserAccessHelper
import com.bralator.android.manager.ConfirmDialogManagerImpl
import com.bralator.android.manager.UserStageManager
import com.bralator.android.model.eventlog.EventLogBuilder
import com.bralator.android.model.eventlog.EventParam
import com.bralator.android.ui.MfSimpleSinglePaneActivity
import com.bralator.android.ui.PaymentActivity
import com.bralator.android.ui.PreFeedbackActivity
import com.bralator.android.ui.TermsAndPolicyActivity
import com.bralator.android.util.GooglePlayUtils
import com.bralator.android.util.NetUtils
import com.bralator.android.util.UIUtils

/**
 * 設定>その他の設定
 */
class OtherSettingActivity : MfSimpleSinglePaneActivity() {

	override fun onCreatePane(): Fragment {
		// A new fragment is built each time the pane is created.
		return NewOtherSettingFragment()
	}

	/**
	 * 設定のその他設定画面
	 */
	class NewOtherSettingFragment : PreferenceFragmentCompat() {
		override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
			// SettingMenuHelperから実装の取得を試みる
			val helper = SettingMenuHelperFactory.createHelper()
			val resId = helper?.customOtherSettingFragmentPreferencesResourceId
				// 見つからない場合はデフォルトの設定を使用
				?: R.xml.fragment_other_settings
			// Every findPreference below reads from this resource. The premium and version-info
			// blocks are skipped through ?.let when their keys are absent.
			addPreferencesFromResource(resId)

			// プレミアムアップグレード
			findPreference<Preference>("preference_premium")?.let {
				// Visibility is set only here, from the premium state at creation time.
				it.isVisible = !UserStageManager.getInstance().isPremium
				UIUtils.setOnPreferenceClickListener(it) {
					startPaymentActivity()
					true
				}
			}

			// 利用ガイド
			UIUtils.setOnPreferenceClickListener(findPreference("preference_user_guide")) {
				// The cast requires the host activity to be an AppCompatActivity. The callback is
				// given this fragment.
				val manager = ConfirmDialogManagerImpl(activity as AppCompatActivity)
				manager.confirmOpenExSite(UserGuideConfirmCallback(this))
				true
			}

			// お問い合わせ
			UIUtils.setOnPreferenceClickListener(findPreference("preference_feedback")) {
				logUserAccessTapEvent("feedback")

				PreFeedbackActivity.IntentBuilder.newInstance(activity)
						.start()
				true
			}

			// よくある質問
			UIUtils.setOnPreferenceClickListener(findPreference("preference_faq")) {
				val manager = ConfirmDialogManagerImpl(activity as AppCompatActivity)
				manager.confirmOpenExSite(FaqConfirmCallback(this))
				true
			}

			// Google Playのレビュー
			UIUtils.setOnPreferenceClickListener(findPreference("preference_app_review")) {
				logUserAccessTapEvent("app_review")

				// This opens the build's application ID, not the running context's packageName.
				GooglePlayUtils.openPlayStore(this.activity, BuildConfig.APPLICATION_ID)
				true
			}

			// バージョン情報
			findPreference<Preference>("preference_version_info")?.let { preference ->
				preference.apply {
					// Any build type starting with "release" shows only the version name. Other
					// build types show, for example, "1.2.3(45)" and the endpoint on a second
					// line.
					summary = if (BuildConfig.BUILD_TYPE.startsWith("release")) {
						BuildConfig.VERSION_NAME
					} else {
						"${BuildConfig.VERSION_NAME}(${BuildConfig.VERSION_CODE})" + "\n" + NetUtils.getBuildConfigEndPoint()
					}
				}
				UIUtils.setOnPreferenceClickListener(preference) {
					logUserAccessTapEvent("version_info")
					// The toast repeats the summary computed above.
					UIUtils.showToast(activity, preference.summary.toString())
					true
				}
			}

			// 規約とポリシー
			UIUtils.setOnPreferenceClickListener(findPreference("preference_policy")) {
				logUserAccessTapEvent("policy")
				val intent = Intent(this.activity, TermsAndPolicyActivity::class.java)
				startActivity(intent)
				true
			}

			// OSSライセンス
			UIUtils.setOnPreferenceClickListener(findPreference("preference_oss_licence")) {
				logUserAccessTapEvent("oss_licence")
				val intent = Intent(activity, OssLicensesMenuActivity::class.java)
				// The screen title is passed under the "title" extra.
				intent.putExtra("title", getString(R.string.label_oss_licence))
				startActivity(intent)
				true
			}

			// This runs last, so the helper sees every preference already configured and can
			// adjust it.
			helper?.onCreatePreferences(this)
		}

		/**
		 * プレミアムアップグレードのファンクションを実行
		 */
		private fun startPaymentActivity() {
			// Nothing starts while the fragment is detached. The payment screen gets 0 and a
			// description marked with the Other function.
			activity?.let { activity ->
				PaymentActivity.startPaymentActivity(
					activity, 0, EventLogBuilder.PremiumDescription()
						.paramFunction(EventParam.FunctionName.Other)
				)
			}
		}

		/**
		 * タップイベントのログをサーバに送信する。
		 */
		@VisibleForTesting
		fun logUserAccessTapEvent(value: String) {
			// A detached fragment has no activity, so no log is sent.
			activity?.let {
				UserAccessHelper.sendLogToMfServer(
					it,
					"click",
					value
				)
			}
		}
	}
}
