/*
 * Opens url_user_guide from resources whatever button was clicked; the fragment must still be
 * attached, or requireContext throws.
 */
package com.bralator.android.ui.activity

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import com.bralator.android.app.R
import com.bralator.android.util.UIUtils

/**
 * 外部サイト確認でOKが押されたら、利用ガイドを開く。
 */
class UserGuideConfirmCallback(private val fragment: Fragment) : DialogInterface.OnClickListener {

	override fun onClick(dialog: DialogInterface?, which: Int) {
		UIUtils.openUrl(fragment.requireContext(), fragment.getString(R.string.url_user_guide))
	}
}
