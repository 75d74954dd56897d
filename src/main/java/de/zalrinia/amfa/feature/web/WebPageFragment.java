/*
 * Shows one server page, chosen either by a WebPage type or by a bare server id, through the base
 * web screen. Factory methods store that choice in arguments. onCreate reads them and the stored
 * Page, and buildContent maps that Page into WebPageContent. Each resume asks the network manager
 * to load the page, and a PageLoaded event with a matching id re-reads the store and renders
 * again.
 */
package de.zalrinia.amfa.feature.web;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.common.networking.events.PageLoaded;
import de.zalrinia.amfa.common.networking.manager.adler.AdlerManager;
import de.zalrinia.amfa.common.networking.service.AdlerUrls;
import de.zalrinia.amfa.common.ui.view.image.ImageViewRatio;
import de.zalrinia.amfa.common.util.ScreenTracker;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.entity.Page;
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig;

public class WebPageFragment extends BaseWebFragment {

    /**
     * True only through newInstance; both newInstanceWithToolbar and server-id instances leave it
     * false.
     */
    private boolean squareHeaderImage;
    /**
     * Null for fragments created by server id.
     */
    @Nullable
    private WebPage pageType;
    /**
     * Taken from pageType when present, otherwise from the "pageServerId" argument. getInt gives 0
     * when that key is missing.
     */
    private int pageServerId;
    private Page page;

    protected WebPageFragment(final WebPage page) {
        this(page, page.getToolbarConfig(), true);
    }

    /**
     * Used only for server-id pages, which get a plain title string and a blue back toolbar.
     */
    private WebPageFragment(final String title) {
        super(title, new ToolbarConfig(ToolbarBackground.BLUE, NavigationAction.BACK));
    }

    private WebPageFragment(final WebPage page, final ToolbarConfig toolbarConfig, final boolean squareHeaderImage) {
        super(page.getTitleRes(), toolbarConfig);

        // These keys must match the ones read in loadBaseUrl below.
        final Bundle arguments = new Bundle();
        arguments.putSerializable("pageType", page);
        arguments.putBoolean("isSquareHeaderImage", squareHeaderImage);

        setArguments(arguments);
    }

    /**
     * The framework recreates fragments through this constructor; state comes back from the
     * arguments.
     */
    public WebPageFragment() {
    }

    /**
     * Private, so it does not replace the base class method of the same name. In onCreate, the
     * super call runs the base one first, then this one. Without arguments, every field keeps its
     * default value.
     */
    private void loadBaseUrl() {
        final Bundle arguments = getArguments();
        if (arguments != null) {
            // The type is checked for presence before casting, so server-id fragments leave it
            // null.
            pageType = arguments.get("pageType") != null ? (WebPage) arguments.getSerializable("pageType") : null;
            pageServerId = pageType != null ? pageType.getServerId() : arguments.getInt("pageServerId");
            page = ServiceProvider.getPageService().findPage(pageServerId);
            squareHeaderImage = arguments.getBoolean("isSquareHeaderImage");
        }
    }

    public static WebPageFragment newInstanceByServerId(final int pageServerId, final String title) {
        final WebPageFragment fragment = new WebPageFragment(title);

        final Bundle arguments = new Bundle();
        arguments.putInt("pageServerId", pageServerId);

        fragment.setArguments(arguments);
        return fragment;
    }

    public static WebPageFragment newInstance(final WebPage pageType) {
        return new WebPageFragment(pageType);
    }

    public static WebPageFragment newInstanceWithToolbar(final WebPage pageType, final ToolbarConfig toolbarConfig) {
        return new WebPageFragment(pageType, toolbarConfig, false);
    }

    private void loadPageFromServer() {
        AdlerManager.instance.loadPage(pageServerId);
    }

    @Override
    protected int getScrimResource() {
        // Runs in setUpViews, after onCreate has set pageType.
        return pageType != null ? pageType.getStyle().getScrimColorRes() : ColorIds.blue;
    }

    @Override
    protected WebPageContent buildContent() {
        final WebPageContent data = new WebPageContent();
        if (page != null) {
            data.setContent(page.getContent());
            // The URL is built from the page's image id; an empty URL hides the thumbnail.
            data.setImageUrl(AdlerUrls.getImageUrl(page.getImageId()));
            data.setYouTubeVideoId(page.getYouTubeVideoId());
            data.setHeadline(page.getHeadline());
            data.setGallery(page.getGallery());
        }
        return data;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Turned off here; typed pages are tracked in onResume instead.
        analyticsEnabled = false;
        loadBaseUrl();
    }

    public void onEvent(final PageLoaded event) {
        // Events for other pages are ignored. renderContent needs the view, so this relies on the
        // binding still existing.
        if (event.value == pageServerId) {
            page = ServiceProvider.getPageService().findPage(pageServerId);
            renderContent();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after the stored page has already been rendered.
        loadPageFromServer();

        if (pageType != null) {
            ScreenTracker.trackWebContent(pageType, requireContext());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // For any non-transparent toolbar, this replaces the scrim set in setUpViews and removes
        // the minimum height. Transparent toolbars keep the scrim from getScrimResource.
        if (getToolbarConfig().getBackground() != ToolbarBackground.TRANSPARENT) {
            binding.collapsingToolbar.setContentScrimResource(android.R.color.transparent);
            binding.collapsingToolbar.setMinimumHeight(0);
        }
        if (squareHeaderImage) {
            ImageViewRatio.setDimensionRatio(binding.thumbnail, "1:1");
        }
    }
}
