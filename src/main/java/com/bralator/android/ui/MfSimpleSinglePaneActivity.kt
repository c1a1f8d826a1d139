/*
 * onCreate places the singlepane layout in the base shell, then adds the fragment from
 * onCreatePane to root_container on a fresh start only.
 */
package com.bralator.android.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bralator.android.app.R

/**
 * Fragmentを1つだけ表示するActivity。表示するFragmentは[onCreatePane]で作る。
 */
abstract class MfSimpleSinglePaneActivity : MfBaseActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(layoutInflater.inflate(R.layout.activity_singlepane_empty, null))
		// 再生成時はFragmentManagerが復元する
		if (savedInstanceState == null) {
			supportFragmentManager.beginTransaction()
				.add(R.id.root_container, onCreatePane())
				.commit()
		}
	}

	/**
	 * Not called after a restore, when savedInstanceState is non-null.
	 */
	protected abstract fun onCreatePane(): Fragment
}
