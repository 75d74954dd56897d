/*
 * Displays a flyer's page in a JavaScript-enabled WebView. newInstance stores the flyer's serverId
 * in the arguments. Once the view exists, the fragment configures the WebView, subscribes to the
 * view model's URL with the view lifecycle owner, then asks it to load the flyer with that id.
 */
package de.zalrinia.amfa.feature.gameday.homegame.flyer

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import de.zalrinia.amfa.StringResourceIds
import de.zalrinia.amfa.common.ui.fragment.ToolbarFragment
import de.zalrinia.amfa.common.util.UrlOverrideWebViewClient
import de.zalrinia.amfa.data.entity.Flyer
import de.zalrinia.amfa.databinding.WebViewBinding
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig

class FlyerFragment :
  ToolbarFragment(
    StringResourceIds.flyerTitle,
    ToolbarConfig(
      ToolbarBackground.BLUE
    )
  ) {

  private val viewModel: FlyerViewModel by viewModels()
  private var binding: WebViewBinding? = null
  private inline val B get() = checkNotNull(binding)

  /**
   * Read once, on first use; requireArguments throws if the fragment has no arguments.
   */
  private val flyerServerId: Int by lazy {
    requireArguments().getInt(KEY_FLYER_SERVER_ID)
  }

  @SuppressLint("SetJavaScriptEnabled")
  private fun setupWebView() {
    B.apply {
      webView.webViewClient = UrlOverrideWebViewClient()
      webView.settings.javaScriptEnabled = true
    }
  }

  private fun observeUrl() {
    with(viewModel) {
      // Tied to the view lifecycle, the observer stops receiving after onDestroyView, and a
      // recreated view gets the last posted URL again.
      observeUrl(this@FlyerFragment.viewLifecycleOwner, ::setUrl)
      updateFlyer(flyerServerId)
    }
  }

  private fun setUrl(url: String?) {
    // A null URL, from a missing flyer or one without a url, loads an empty string.
    B.webView.loadUrl(url.orEmpty())
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return WebViewBinding.inflate(inflater, container, false).also { binding = it }.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // setupWebView precedes observeUrl so the client and JavaScript are in place before any URL
    // loads.
    setupWebView()
    observeUrl()
  }

  companion object {
    private const val KEY_FLYER_SERVER_ID = "flyerServerId"

    fun newInstance(flyer: Flyer): FlyerFragment {
      return FlyerFragment().apply {
        arguments = Bundle().apply {
          putInt(KEY_FLYER_SERVER_ID, flyer.serverId)
        }
      }
    }
  }

}
