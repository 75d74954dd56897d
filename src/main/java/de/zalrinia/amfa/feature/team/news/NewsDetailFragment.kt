/*
 * Shows one news article in the web page view inherited from BaseWebFragment, with a transparent
 * toolbar and a back action. The article's server id comes from the fragment arguments set by the
 * Factory. On view creation the fragment enables JavaScript, then starts NewsDetailViewModel
 * loading the news and, after it, the poll. Every news or poll update calls renderContent, and
 * buildContent supplies a WebPageContent built from the view model's current values. The FAB,
 * handled through refresh, shares the article instead of reloading it.
 */
package de.zalrinia.amfa.feature.team.news

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import de.zalrinia.amfa.ColorIds
import de.zalrinia.amfa.DrawableIds
import de.zalrinia.amfa.StringResourceIds
import de.zalrinia.amfa.common.networking.events.NewsLoadedEvent
import de.zalrinia.amfa.common.ui.view.FabStyle
import de.zalrinia.amfa.common.ui.view.Refreshable
import de.zalrinia.amfa.common.ui.view.image.setDimensionRatio
import de.zalrinia.amfa.data.entity.News
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig
import de.zalrinia.amfa.feature.web.BaseWebFragment
import de.zalrinia.amfa.feature.web.WebPageContent

/**
 * Suppressed because setUpViews turns JavaScript on for the web view.
 */
@SuppressLint("SetJavaScriptEnabled")
class NewsDetailFragment : BaseWebFragment(
    StringResourceIds.stringE3,
    ToolbarConfig(ToolbarBackground.TRANSPARENT, NavigationAction.BACK)), Refreshable {

    private val viewConfig = FabStyle(ColorIds.colorK, DrawableIds.drawableLowerH)
    private val viewModel by viewModels<NewsDetailViewModel>()
    /**
     * Reads the id stored under "newsServerId" on first use. requireArguments throws if the
     * fragment was created without arguments, so build it through newInstance or newInstanceFor.
     */
    private val serverId: Int by lazy { requireArguments().getInt("newsServerId") }

    private fun setUpViews() {
        binding.thumbnail.setDimensionRatio("1:1")
        binding.webView.settings.javaScriptEnabled = true
    }

    private fun observeViewModel() {
        // Both observers are tied to viewLifecycleOwner, so they are dropped when the view is
        // destroyed. The fragment instance itself may live on.
        viewModel.observeNews(viewLifecycleOwner) { renderContent() }
        viewModel.observePoll(viewLifecycleOwner) { renderContent() }
        // Starts loading only after both observers are registered, so both updates reach
        // renderContent.
        viewModel.updateNews(serverId)
    }

    override fun buildContent(): WebPageContent {
        return viewModel.createWebContent()
    }

    override fun getDelegate(): FabStyle {
        return viewConfig
    }

    /**
     * Despite the name, this shares the loaded article through the view model. It does nothing
     * while the fragment has no context.
     */
    override fun refresh() {
        context?.let { context -> viewModel.shareNews(context) }
    }

    /**
     * Reloads the news by id, and through it the poll, when a NewsLoadedEvent arrives.
     */
    fun onEvent(event: NewsLoadedEvent) {
        viewModel.updateNews(serverId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before observeViewModel, so JavaScript is enabled before updateNews starts the
        // load.
        setUpViews()
        observeViewModel()
    }

    companion object Factory {

        @JvmStatic
        fun newInstance(newsServerId: Int): NewsDetailFragment {
            val fragment = NewsDetailFragment()
            val bundle = Bundle()
            // Must match the key read by serverId, or the fragment reads 0.
            bundle.putInt("newsServerId", newsServerId)
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun newInstanceFor(news: News): NewsDetailFragment {
            // Uses only the entity's serverId, so the article is loaded again by id.
            return newInstance(news.serverId)
        }
    }
}
