/*
 * Base for screens that show HTML in a web view under a collapsing app bar, with an optional
 * header image, headline, subtitle, video cover, image gallery and poll. Subclasses supply a
 * WebPageContent through buildContent. renderContent pulls it and binds every part; it runs after
 * setUpViews in onViewCreated and again whenever a subclass calls it. A prefix string loaded in
 * onCreate is put in front of the HTML. The floating button is shown and refreshes only when the
 * subclass implements Refreshable.
 */
package de.zalrinia.amfa.feature.web;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.DrawableIds;
import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.networking.image.ImageRequest;
import de.zalrinia.amfa.common.ui.fragment.MessageFragment;
import de.zalrinia.amfa.common.ui.fragment.TitleResProvider;
import de.zalrinia.amfa.common.ui.view.FabStyle;
import de.zalrinia.amfa.common.ui.view.Refreshable;
import de.zalrinia.amfa.common.ui.view.StatefulAppBarLayout;
import de.zalrinia.amfa.common.util.BrowserUtils;
import de.zalrinia.amfa.common.util.UrlOverrideWebViewClient;
import de.zalrinia.amfa.common.util.ViewUtils;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.dao.GalleryImageRelationDao;
import de.zalrinia.amfa.data.entity.Gallery;
import de.zalrinia.amfa.data.entity.Image;
import de.zalrinia.amfa.data.entity.Poll;
import de.zalrinia.amfa.databinding.GalleryDetailBinding;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig;
import de.zalrinia.amfa.feature.team.news.poll.PollFragment;

import java.util.List;

public abstract class BaseWebFragment extends MessageFragment {

    /**
     * Protected so subclasses can adjust views after super.onViewCreated. It is null outside the
     * view lifecycle.
     */
    protected GalleryDetailBinding binding;
    /**
     * Holds the CSS service's string, which is placed before the content HTML. loadDataWithBaseURL
     * is given null as its base URL.
     */
    private String baseUrl;
    /**
     * Set only when the hosting activity implements TitleResProvider; otherwise it stays null when
     * passed to ViewUtils.bindMinimumHeight.
     */
    private TitleResProvider toolbarHost;

    public BaseWebFragment() {
    }

    BaseWebFragment(final String title, final ToolbarConfig navigationConfig) {
        super(title, navigationConfig);
    }

    public BaseWebFragment(@StringRes final int title, final ToolbarConfig navigationConfig) {
        super(title, navigationConfig);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getActivity() instanceof TitleResProvider) {
            this.toolbarHost = (TitleResProvider) getActivity();
        }
    }

    /**
     * The gallery is shown only when it exists and the DAO returns at least one image. Otherwise
     * the title is cleared and the images are left untouched.
     */
    private void bindGallery(final WebPageContent data) {
        final Gallery gallery = data.getGallery();
        final List<Image> images = gallery != null ? GalleryImageRelationDao.getInstance().getGalleryImages(gallery) : null;
        final boolean galleryAvailable = gallery != null && images != null && !images.isEmpty();
        binding.gallery.setVisibility(galleryAvailable ? View.VISIBLE : View.GONE);
        binding.gallery.setTitle(galleryAvailable ? gallery.getTitle() : null);

        if (galleryAvailable) {
            binding.gallery.setImages(images);
        }
    }

    /**
     * The tag lookup stops a second PollFragment from being added on later renders. An existing
     * poll is kept even if new data has another poll or none.
     */
    private void showPoll(final WebPageContent data) {
        final Poll poll = data.getPoll();
        final String fragmentTag = PollFragment.class.getSimpleName();

        if (poll != null && getChildFragmentManager().findFragmentByTag(fragmentTag) == null) {
            final PollFragment pollFragment = PollFragment.newInstance(poll);
            getChildFragmentManager().beginTransaction().replace(ViewIds.pollContainer, pollFragment, fragmentTag).commit();
        }
    }

    /**
     * Loads the base url that is put in front of the page content.
     */
    private void loadBaseUrl() {
        baseUrl = ServiceProvider.getCssService().getCss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated, where renderContent concatenates the prefix.
        loadBaseUrl();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = GalleryDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void setUpViews() {
        // Subclasses may override getScrimResource; WebPageFragment picks its color from its page
        // type.
        binding.collapsingToolbar.setContentScrimResource(getScrimResource());

        ViewUtils.bindMinimumHeight(binding.appBar, binding.collapsingToolbar, toolbarHost);
        // Every state except IDLE asks MainActivity to update its toolbar, which can then re-read
        // isTitleVisible.
        binding.appBar.setOnStateChangedListener(this::onAppBarStateChanged);

        binding.webView.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorIds.background));
        binding.webView.setWebViewClient(new UrlOverrideWebViewClient());

        // Only Refreshable subclasses get a visible button, styled by their delegate's color and
        // icon. The click listener is set in both cases, and dispatchFabAction checks the type
        // again.
        if (this instanceof Refreshable) {
            final FabStyle fabStyle = ((Refreshable) this).getDelegate();
            binding.fab.show();
            binding.fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), fabStyle.getColorRes())));
            binding.fab.setImageResource(fabStyle.getIconRes());
        } else {
            binding.fab.hide();
        }

        binding.fab.setOnClickListener(this::onFabClicked);
    }

    private void onAppBarStateChanged(StatefulAppBarLayout.AppBarState newState) {
        if (newState != StatefulAppBarLayout.AppBarState.IDLE) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).updateToolbarForFragment();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setUpViews();
        renderContent();
    }

    protected abstract WebPageContent buildContent();

    protected int getScrimResource() {
        return ColorIds.red;
    }

    /**
     * Calls buildContent afresh on each call and rebinds every part, so repeated calls replace the
     * previous state. It needs a live binding.
     */
    protected void renderContent() {
        final WebPageContent data = buildContent();
        final String contentText = data.getContent();
        // HTML is loaded only for non-empty content; otherwise the web view is emptied.
        if (!TextUtils.isEmpty(contentText)) {
            // The prefix and the content form a single HTML string; no history URL is passed.
            final String text = baseUrl + contentText;
            binding.webView.loadDataWithBaseURL(null, text, "text/html; charset=utf-8", "UTF-8", null);
            binding.webView.reload();
        } else {
            // Loading an empty document clears HTML left over from an earlier render.
            binding.webView.loadDataWithBaseURL(null, "", "text/html; charset=utf-8", "UTF-8", null);
        }

        if (!TextUtils.isEmpty(data.getImageUrl())) {
            binding.thumbnail.setVisibility(View.VISIBLE);

            // The thumbnail is made visible even when there is no context to start the image
            // request.
            if (getContext() != null) {
                new ImageRequest(getContext(), binding.thumbnail, data.getImageUrl(), DrawableIds.imagePlaceholder).submit();
            }
        } else {
            binding.thumbnail.setVisibility(View.GONE);
            // Clears any image loaded by an earlier render.
            binding.thumbnail.setImageResource(android.R.color.transparent);
        }

        // The headline feeds subtitleView and the subtitle feeds titleView. The info container is
        // hidden only when both are empty.
        final String headline = data.getHeadline();
        final boolean subtitleEmpty = TextUtils.isEmpty(headline);
        binding.subtitleView.setText(headline);
        binding.subtitleView.setVisibility(!subtitleEmpty ? View.VISIBLE : View.GONE);

        final String subtitle = data.getSubtitle();
        final boolean titleEmpty = TextUtils.isEmpty(subtitle);
        binding.titleView.setText(subtitle);
        binding.titleView.setVisibility(!titleEmpty ? View.VISIBLE : View.GONE);

        binding.infoContainer.setVisibility(titleEmpty && subtitleEmpty ? View.GONE : View.VISIBLE);

        final String videoId = data.getYouTubeVideoId();
        final boolean videoAvailable = !TextUtils.isEmpty(videoId);
        binding.cover.setVisibility(videoAvailable ? View.VISIBLE : View.GONE);
        binding.content.setClickable(videoAvailable);
        binding.content.setEnabled(videoAvailable);

        // setOnClickListener makes the view clickable again, so only setEnabled(false) above stops
        // clicks when there is no video id.
        binding.content.setOnClickListener(v -> onVideoClicked(videoId, v));

        bindGallery(data);
        showPoll(data);
    }

    private void onFabClicked(final View view) {
        dispatchFabAction();
    }

    private void onVideoClicked(final String videoId, final View cover) {
        if (getContext() != null) {
            BrowserUtils.openYoutubeVideo(getContext(), videoId);
        }
    }

    private void dispatchFabAction() {
        if (this instanceof Refreshable) {
            ((Refreshable) this).refresh();
        }
    }

    /**
     * True only while the app bar is fully collapsed. It reads the binding, so it is valid only
     * while the view exists.
     */
    @Override
    public boolean isTitleVisible() {
        return binding.appBar.getState() == StatefulAppBarLayout.AppBarState.COLLAPSED;
    }
}
