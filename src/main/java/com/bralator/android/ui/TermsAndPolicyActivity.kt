package com.bralator.android.ui

/**
 * 規約とポリシー画面。
 */
class TermsAndPolicyActivity : MfBaseActivity()
