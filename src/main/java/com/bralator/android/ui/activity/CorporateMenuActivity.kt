/*
 * Shows the corporate menu tab for the service that the current app config targets. The pane
 * fragment and the toolbar title both come from the first target service's ID. Each of the two
 * lookups matches the same three known services and throws for any other ID.
 */
package com.bralator.android.ui.activity

import android.os.Bundle
import android.view.Menu
import androidx.fragment.app.Fragment
import com.bralator.android.app.R
import com.bralator.android.common.ForXAppConfigManager
import com.bralator.android.ui.MfSimpleSinglePaneActivity
import com.bralator.android.ui.fragment.KitakyusyuCorporateMenuFragment
import com.bralator.android.ui.fragment.MomijiCorporateMenuFragment
import com.bralator.android.ui.fragment.YamaguchiCorporateMenuFragment

/**
 * [企業Tab]画面
 * For X専用を含む各法人版のメニューを表示します。
 */
class CorporateMenuActivity : MfSimpleSinglePaneActivity() {

    /**
     * Maps the service ID to a fragment. For example, the Momiji service's ID fails the first
     * test, matches the second, and yields MomijiCorporateMenuFragment.
     */
    override fun onCreatePane(): Fragment {
        // Only the first target service picks the pane. An empty list throws
        // IndexOutOfBoundsException.
        val serviceId =
            ForXAppConfigManager.getAppGroup().currentAppConfig.targetServices[0].serviceId
        return if (serviceId == ForXAppConfigManager.SERVICE_MODEL_YAMAGUCHI.serviceId) {
            YamaguchiCorporateMenuFragment.newInstance()
        } else if (serviceId == ForXAppConfigManager.SERVICE_MODEL_MOMIJI.serviceId) {
            MomijiCorporateMenuFragment.newInstance()
        } else if (serviceId == ForXAppConfigManager.SERVICE_MODEL_KITAKYUSHU.serviceId) {
            KitakyusyuCorporateMenuFragment.newInstance()
        } else {
            // There is no default pane, so a new service needs a branch here and one in
            // toolbarTitle.
            throw RuntimeException("serviceId is invalid. This method is executed in super.onCreate(savedInstanceState).")
        }
    }

    /**
     * OptionMenuは持たないため、falseにする
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return false
    }

    /**
     * [企業Tab]のToolbarのタイトルを変更する
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate returns, and it throws for the same unknown IDs as
        // onCreatePane.
        title = toolbarTitle
    }

    /**
     * The title is recomputed from the app config on every read, using the same three-way match as
     * onCreatePane, so each pane gets its service's title.
     */
    private val toolbarTitle: String
        get() {
            val serviceId =
                ForXAppConfigManager.getAppGroup().currentAppConfig.targetServices[0].serviceId
            return if (serviceId == ForXAppConfigManager.SERVICE_MODEL_YAMAGUCHI.serviceId) {
                getString(R.string.corporate_menu_title_yamaguchi)
            } else if (serviceId == ForXAppConfigManager.SERVICE_MODEL_MOMIJI.serviceId) {
                getString(R.string.corporate_menu_title_momiji)
            } else if (serviceId == ForXAppConfigManager.SERVICE_MODEL_KITAKYUSHU.serviceId
            ) {
                getString(R.string.corporate_menu_title_kitakyusyu)
            } else {
                throw RuntimeException("serviceId is invalid")
            }
        }
}
