/*
 * Receives calls from page JavaScript and posts each one to a Handler, so callback code runs on
 * the handler's looper thread instead of the WebView's JavaScript thread. While callback is null,
 * posted calls do nothing.
 */
package at.privatra.sdk.bluecodesdk.features.webview.onboarding

import android.os.Handler
import android.webkit.JavascriptInterface

/**
 * Simple bridge for WebView JS interaction.
 *
 * All native_bc_* functions are being called directly from WebView
 */
internal class OnboardingWebViewJSBridge(private val cardMenuUseClose: (() -> Unit)? = null) {

  /**
   * Handler() binds to the looper of the thread that constructs the bridge, usually the main
   * thread.
   */
  private val handler = Handler()
  var callback: OnboardingWebViewCallback? = null

  @JavascriptInterface
  fun native_bc_close_webview() {
    handler.post {
      callback?.onClose()
    }
  }

  @JavascriptInterface
  fun native_bc_open_external(url: String) {
    handler.post {
      // The resume flag is stored before the browser opens, so it is set when the app leaves.
      callback?.onAllowResumeOnboarding(false)
      callback?.loadExternalBrowser(url)
    }
  }

  @JavascriptInterface
  fun native_bc_open_external_allow_resume(url: String) {
    handler.post {
      callback?.onAllowResumeOnboarding(true)
      callback?.loadExternalBrowser(url)
    }
  }

  @JavascriptInterface
  fun native_bc_allow_resume_onboarding() {
    handler.post {
      callback?.onAllowResumeOnboarding(true)
    }
  }

  @JavascriptInterface
  fun native_bc_deny_resume_onboarding() {
    handler.post {
      callback?.onAllowResumeOnboarding(false)
    }
  }

  @JavascriptInterface
  fun native_bc_refresh_history() {
    handler.post {
      // intentionally does nothing
    }
  }

  @JavascriptInterface
  fun native_bc_set_onboarding_tracking_event(payload: String) {
    handler.post {
      callback?.onOnboardingTrackingEvent(payload)
    }
  }

  @JavascriptInterface
  fun native_bc_card_menu_use_close() {
    handler.post {
      cardMenuUseClose?.invoke()
    }
  }
}
