/*
 * onCreate sets the shell layout activity_mf_base and makes its toolbar the action bar; subclasses
 * then hand their own view to setContentView(View).
 */
package com.bralator.android.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.bralator.android.app.R

/**
 * 全画面の基底Activity。
 * ToolbarとProgressViewを持つ共通レイアウトの中に、各画面のViewを置く。
 */
abstract class MfBaseActivity : AppCompatActivity() {

	protected var toolbar: Toolbar? = null
		private set
	private var progressView: View? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Calling super sets the shell itself instead of routing it into content_frame through the
		// override.
		super.setContentView(R.layout.activity_mf_base)
		toolbar = findViewById(R.id.toolbar)
		setSupportActionBar(toolbar)
		progressView = findViewById(R.id.progress_view)
	}

	/**
	 * 共通レイアウトの内容部分に置く（ProgressViewはその上に重なる）。
	 */
	override fun setContentView(view: View) {
		// Index 0 makes the view content_frame's first child, drawn beneath the others;
		// setContentView(int) is not overridden.
		findViewById<ViewGroup>(R.id.content_frame).addView(view, 0)
	}

	fun showProgressView() {
		progressView?.visibility = View.VISIBLE
	}

	fun hideProgressView() {
		progressView?.visibility = View.GONE
	}
}
