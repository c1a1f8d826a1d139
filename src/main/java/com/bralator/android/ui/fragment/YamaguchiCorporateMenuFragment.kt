/*
 * Builds the menu view with view binding and sets click handlers on its two frames, opening this
 * bank's app page and homepage from string resources.
 */
package com.bralator.android.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bralator.android.app.R
import com.bralator.android.app.databinding.FragmentYamaguchiCorporateMenuBinding
import com.bralator.android.util.UIUtils

/**
 * [企業Tab] 山口銀行の法人メニュー。アプリ紹介とホームページへのリンク。
 */
class YamaguchiCorporateMenuFragment : Fragment() {

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// The container is given only for layout parameters; the fragment manager attaches the
		// root.
		val binding = FragmentYamaguchiCorporateMenuBinding.inflate(inflater, container, false)
		binding.frameLinkApp.setOnClickListener { UIUtils.openUrl(requireContext(), getString(R.string.corporate_menu_url_app_yamaguchi)) }
		binding.frameLinkHp.setOnClickListener { UIUtils.openUrl(requireContext(), getString(R.string.corporate_menu_url_hp_yamaguchi)) }
		return binding.root
	}

	companion object {
		/**
		 * No arguments are set, so a plain constructor call is all the factory does.
		 */
		fun newInstance() = YamaguchiCorporateMenuFragment()
	}
}
