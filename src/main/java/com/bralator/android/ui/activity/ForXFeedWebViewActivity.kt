/*
 * Shows one news item as HTML fetched from the API. onCreate reads the news ID from the intent
 * and, if there is one, shows progress and requests the item. On success it marks the item read,
 * sets a WebView client that injects the returned CSS when a page finishes, and then loads the
 * HTML. A failure only hides the progress view.
 */
package com.bralator.android.ui.activity

import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.VisibleForTesting
import com.bralator.android.app.BuildConfig
import com.bralator.android.app.R
import com.bralator.android.app.databinding.ActivityForxFeedWebviewBinding
import com.bralator.android.core.MfApplication
import com.bralator.android.core.MfUtil
import com.bralator.android.helper.NewsUnreadUpdateHelper
import com.bralator.android.model.NewsHtmlDataModel
import com.bralator.android.rest.ForXRestClient
import com.bralator.android.rest.RestError
import com.bralator.android.rest.callback.RestCallback
import com.bralator.android.ui.MfBaseActivity
import org.json.JSONObject
import java.util.Locale

/**
 * お知らせの詳細画面です。
 * APIからWeb向けの内容を取得して表示します。
 * @see ActivityForxFeedWebviewBinding
 */
class ForXFeedWebViewActivity : MfBaseActivity() {

	private lateinit var binding: ActivityForxFeedWebviewBinding
	/**
	 * Stays null when the intent lacks the extra, and then no request is made and the WebView
	 * stays empty.
	 */
	private var newsId: String? = null
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityForxFeedWebviewBinding.inflate(layoutInflater)
		setContentView(binding.root)
		// An empty title leaves the toolbar with no text, only the close icon.
		title = ""
		toolbar?.setNavigationIcon(R.drawable.ic_close)

		newsId = intent.getStringExtra(INTENT_KEY_NEWS_ID)
		newsId?.let {
			showProgressView()
			getNewsData(it)
		}
	}

	private fun initWebView(cssData: String?) {
		binding.webview.apply {
			// The suffix is appended after the full getUserAgent string.
			settings.userAgentString = "${getUserAgent()} BralaTorForX"
			// JavaScript must be enabled for the javascript: URL that onPageFinished loads to add
			// the style element.
			settings.javaScriptEnabled = true
			webViewClient = object : WebViewClient() {
				override fun shouldOverrideUrlLoading(
					view: WebView?,
					request: WebResourceRequest?
				): Boolean {
					showProgressView()
					// The base WebViewClient returns false, so the WebView still loads the link
					// itself after progress is shown.
					return super.shouldOverrideUrlLoading(view, request)
				}

				override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
					showProgressView()
					super.onPageStarted(view, url, favicon)
				}

				// cssData is captured once, so every page that finishes in this WebView gets the
				// same style element, including pages reached through links.
				override fun onPageFinished(view: WebView?, url: String?) {
					cssData?.let {
						// The CSS is inserted as a quoted and escaped JavaScript string.
						val cssText = String.format("node.innerHTML = %s;", JSONObject.quote(it))
						val cssScript =
							"javascript:(function() {var node = document.createElement('style');node.type = 'text/css';${cssText}document.head.appendChild(node);})()"
						view?.loadUrl(cssScript)
					}
					hideProgressView()
					super.onPageFinished(view, url)
				}
			}
		}
	}

	private fun loadHtmlData(htmlData: String?) {
		// With a null base URL, relative links in the HTML have nothing to resolve against.
		binding.webview.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null)
	}

	/**
	 * WebView用のUser-Agentを組み立てる。
	 * パッケージ情報が取得できない場合は既定のUser-Agentを返す。
	 */
	private fun getUserAgent(): String {
		// If the package info lookup fails, only the plain user_agent string is returned, without
		// version or device fields.
		val packageInfo: PackageInfo = try {
			val manager = MfApplication.getContext().packageManager
			manager.getPackageInfo(MfApplication.getContext().packageName, 0)
		} catch (e: Exception) {
			return MfApplication.getContext().resources.getString(R.string.user_agent)
		}
		val userAgent =
			MfApplication.getContext().resources.getString(R.string.user_agent)
		val originalVersionName = BuildConfig.ORIGINAL_VERSION_NAME
		val versionName = packageInfo.versionName
		// longVersionCode exists from API 28. Older devices widen the int versionCode.
		val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			packageInfo.longVersionCode
		} else {
			packageInfo.versionCode.toLong()
		}
		val brand = Build.BRAND
		val manufacturer = Build.MANUFACTURER
		val model = Build.MODEL
		val release = Build.VERSION.RELEASE
		val sdk = Build.VERSION.SDK_INT
		// The flavor "forYmfg" becomes "Ymfg" and then "YMFG", so the third field is "FORX_YMFG".
		val endPoint = BuildConfig.FLAVOR.replace("for", "")
			.uppercase(Locale.getDefault())
		// This gives eleven slash-separated fields: the base agent, the original version, FORX_
		// plus the flavor, versionName, versionCode, "UnitInfo", then brand, manufacturer, model,
		// release and SDK level.
		return MfUtil.formatAscii(
			"%s/%s/%s/%s/%d/UnitInfo/%s/%s/%s/%s/%d",
			userAgent,
			originalVersionName,
			"FORX_$endPoint",
			versionName,
			versionCode,
			brand,
			manufacturer,
			model,
			release,
			sdk
		)
	}

	private fun getNewsData(newsId: String) {
		// The ID must be a decimal number. toLong throws NumberFormatException here, in onCreate,
		// before any request.
		ForXRestClient.apiService.getNewsItem(newsId.toLong())
			.enqueue(object : RestCallback<NewsHtmlDataModel>(null) {
				override fun onSuccess(model: NewsHtmlDataModel?) {
					// A null model changes nothing on screen.
					model?.let {
						hideProgressView()
						// The read flag is keyed by an Int, so an ID that fits a Long but not an
						// Int throws here.
						newsId.toInt().run {
							NewsUnreadUpdateHelper.setIfThisNewsIsRead(
								this@ForXFeedWebViewActivity,
								this,
								true
							)
						}
						// The client is set before the HTML is loaded, so onPageFinished for this page
						// injects the CSS.
						initWebView(cssData = it.getCss())
						loadHtmlData(htmlData = it.getHtml())
					}
				}

				// No error is shown, so the screen stays blank with the toolbar.
				override fun onFailure(restError: RestError?) {
					hideProgressView()
				}
			})
	}

	companion object {
		@VisibleForTesting
		const val INTENT_KEY_NEWS_ID = "news_id"
	}
}
