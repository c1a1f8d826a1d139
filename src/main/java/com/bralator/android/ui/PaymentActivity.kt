/*
 * The companion starter puts the description under EXTRA_DESCRIPTION and starts the screen for a
 * result, which returns to the caller's onActivityResult with the given request code.
 */
package com.bralator.android.ui

import android.app.Activity
import android.content.Intent
import com.bralator.android.model.eventlog.EventLogBuilder

/**
 * プレミアム会員の購入画面。
 * 課金（購入フロー）はこのアプリに組み込まれていないため、画面を開くだけ。
 */
class PaymentActivity : MfBaseActivity() {

	companion object {
		const val EXTRA_DESCRIPTION = "description"

		@JvmStatic
		fun startPaymentActivity(activity: Activity, requestCode: Int, description: EventLogBuilder.PremiumDescription) {
			val intent = Intent(activity, PaymentActivity::class.java)
			intent.putExtra(EXTRA_DESCRIPTION, description)
			activity.startActivityForResult(intent, requestCode)
		}
	}
}
