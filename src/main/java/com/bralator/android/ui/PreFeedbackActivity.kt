/*
 * IntentBuilder starts this screen; with a null activity, start() does nothing because the ?. call
 * skips startActivity.
 */
package com.bralator.android.ui

import android.app.Activity
import android.content.Intent

/**
 * お問い合わせ画面。
 */
class PreFeedbackActivity : MfBaseActivity() {

	class IntentBuilder private constructor(private val activity: Activity?) {

		fun start() {
			activity?.startActivity(Intent(activity, PreFeedbackActivity::class.java))
		}

		companion object {
			@JvmStatic
			fun newInstance(activity: Activity?) = IntentBuilder(activity)
		}
	}
}
