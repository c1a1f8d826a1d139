/*
 * Inflates the menu through view binding and links its two frames to this bank's app and homepage
 * addresses, which come from string resources.
 */
package com.bralator.android.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bralator.android.app.R
import com.bralator.android.app.databinding.FragmentKitakyusyuCorporateMenuBinding
import com.bralator.android.util.UIUtils

/**
 * [企業Tab] 北九州銀行の法人メニュー。アプリ紹介とホームページへのリンク。
 */
class KitakyusyuCorporateMenuFragment : Fragment() {

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// attachToParent is false because the fragment manager adds the returned root to the
		// container itself.
		val binding = FragmentKitakyusyuCorporateMenuBinding.inflate(inflater, container, false)
		// requireContext and getString run only when a frame is clicked, not while the view is
		// built.
		binding.frameLinkApp.setOnClickListener { UIUtils.openUrl(requireContext(), getString(R.string.corporate_menu_url_app_kitakyusyu)) }
		binding.frameLinkHp.setOnClickListener { UIUtils.openUrl(requireContext(), getString(R.string.corporate_menu_url_hp_kitakyusyu)) }
		return binding.root
	}

	companion object {
		fun newInstance() = KitakyusyuCorporateMenuFragment()
	}
}
