/*
 * Shows one WebContent item that a subclass supplies: an HTML body in a WebView with a shared
 * header prepended, an optional header image that can open a link, a title and subtitle, a gallery
 * and a poll. onAttach takes the host activity as FragmentCallback if it is one, and onCreate
 * caches the HTML header. onViewCreated then runs setupViews followed by bindData on the views the
 * generated injector has filled. bindData is protected, so subclasses can override it or call it
 * again. The floating action button is shown and acts only when the concrete subclass implements
 * FabProvider.
 */
package de.zalrinia.amfa.feature.web;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.common.ui.view.FabProvider;
import de.zalrinia.amfa.common.ui.view.FabStyle;
import de.zalrinia.amfa.common.ui.view.StatefulAppBarLayout;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;
import de.zalrinia.amfa.data.entity.Gallery;
import de.zalrinia.amfa.data.entity.Image;
import de.zalrinia.amfa.data.entity.Poll;
import de.zalrinia.amfa.feature.gallery.GalleryView;
import de.zalrinia.amfa.feature.team.news.poll.PollFragment;

import id.WebContent;

import java.util.List;

import la.BaseFragment2;
import la.FragmentCallback;

import sa.AppWebViewClient;
import sa.ExternalLinks;
import sa.SnackbarUtils;

import ta.GameCache;

import va.ShowCustomFooter;

import y9.ImageLoader;

import tc.ToolbarConfig;

public abstract class WebViewFragment extends BaseFragment2 {

    /**
     * Called anew on every bindData run and dereferenced there without a check, so it must not
     * return null.
     */
    protected abstract WebContent getContent();

    /**
     * These fields are filled by the generated injector from the layout that getLayoutId names;
     * they are null before injection and after reset.
     */
    @InjectView(R.id.collapsingtoolbarlayout) protected CollapsingToolbarLayout collapsingToolbarLayout;
    @InjectView(R.id.appbarlayout) protected StatefulAppBarLayout appBarLayout;
    @InjectView(R.id.image_layout) protected ViewGroup imageLayout;
    @InjectView(com.wnafee.vector.R.id.image) protected ImageView imageView;
    @InjectView(R.id.image_button) protected ImageView imageButton;
    @InjectView(R.id.image_progress) protected ProgressBar imageProgressBar;
    @InjectView(R.id.header_layout) protected LinearLayout headerLayout;
    @InjectView(at.privatra.sdk.ui.R.id.header_title) protected TypefaceTextView headerTitle;
    @InjectView(R.id.header_subtitle) protected TypefaceTextView headerSubtitle;
    @InjectView(R.id.scrollview) protected NestedScrollView scrollView;
    @InjectView(R.id.webview) protected WebView webView;
    @InjectView(R.id.gallery) protected GalleryView galleryView;
    @InjectView(R.id.fab) protected FloatingActionButton fab;

    /**
     * Stays null when the host activity is not a FragmentCallback, and is passed on to
     * SnackbarUtils.setupCollapsingToolbar in that state.
     */
    private FragmentCallback callback;

    private String htmlHeader;

    /**
     * Gets the image list only when the content has a gallery, then shows the gallery view only if
     * that list has at least one image.
     */
    private void updateGallery(WebContent content) {
        final Gallery gallery = content.getGallery();
        List<Image> images = null;

        if (gallery != null) {
            images = ShowCustomFooter.getInstance().getImages(gallery);
        }

        // For example, a gallery that yields zero images gives show false: the view becomes GONE
        // and its title null, and setImages is skipped, so the images it had before are not
        // replaced.
        final boolean show = gallery != null && images != null && images.size() > 0;

        galleryView.setVisibility(show ? View.VISIBLE : View.GONE);
        galleryView.setTitle(show ? gallery.getTitle() : null);

        if (show) {
            galleryView.setImages(images);
        }
    }

    /**
     * The poll fragment is added only once, under a tag made from the class's simple name. If the
     * child FragmentManager already holds one under that tag, nothing is replaced, even when the
     * new poll differs. A null poll also leaves any existing poll fragment in place.
     */
    private void updatePoll(WebContent content) {
        final Poll poll = content.getPoll();
        final String tag = PollFragment.class.getSimpleName();

        if (poll != null && getChildFragmentManager().findFragmentByTag(tag) == null) {
            final PollFragment pollFragment = PollFragment.newInstance(poll);

            getChildFragmentManager().beginTransaction()
                    .replace(R.id.poll_container, pollFragment, tag)
                    .commit();
        }
    }

    @LayoutRes @Override protected int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    private void initHtmlHeader() {
        htmlHeader = GameCache.getInstance().getHtmlHeader();
    }

    /**
     * Subclasses override this to change the scrim colour that the collapsing toolbar shows once
     * it collapses; the value must be a colour resource id.
     */
    protected int getScrimColorResource() {
        return R.color.accent;
    }

    private void setupViews() {
        collapsingToolbarLayout.setContentScrimResource(getScrimColorResource());

        SnackbarUtils.setupCollapsingToolbar(appBarLayout, collapsingToolbarLayout, callback);

        appBarLayout.setOnStateChangedListener(this::onAppBarStateChanged);
        webView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background));
        webView.setWebViewClient(new AppWebViewClient());

        // The FAB takes its tint and icon from the subclass's FabStyle; any other subclass gets a
        // hidden FAB.
        if (this instanceof FabProvider) {
            final FabStyle fabStyle = ((FabProvider) this).getFabStyle();

            fab.show();
            fab.setBackgroundTintList(ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), fabStyle.getColorRes())));
            fab.setImageResource(fabStyle.getIconRes());
        } else {
            fab.hide();
        }
    }

    /**
     * Only non-IDLE states reach MainActivity.onHeaderScrolled, and hosts of any other activity
     * type are ignored.
     */
    private void onAppBarStateChanged(@NonNull StatefulAppBarLayout.State state) {
        if (state != StatefulAppBarLayout.State.IDLE && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).onHeaderScrolled();
        }
    }

    protected void bindData() {
        final WebContent content = getContent();

        final String html = content.getHtml();

        // When the HTML is null or empty, a blank page is loaded instead, so any content from an
        // earlier bind is cleared.
        if (!TextUtils.isEmpty(html)) {
            // The shared HTML header is prepended to the content
            webView.loadDataWithBaseURL(null, htmlHeader + html, "text/html; charset=utf-8", "UTF-8", null);
            webView.reload();
        } else {
            webView.loadDataWithBaseURL(null, "", "text/html; charset=utf-8", "UTF-8", null);
        }

        final boolean hasImage = !TextUtils.isEmpty(content.getImageUrl());

        if (hasImage) {
            imageView.setVisibility(View.VISIBLE);

            // Without a context the image is not loaded, but the view has already been made
            // visible.
            if (getContext() != null) {
                new ImageLoader(getContext(), imageView, content.getImageUrl(), R.drawable.coupon_default)
                        .load();
            }
        } else {
            imageView.setVisibility(View.GONE);
            // Setting a transparent colour drops any image left over from an earlier bind.
            imageView.setImageResource(android.R.color.transparent);
        }

        final String title = content.getTitle();
        final boolean hasTitle = !TextUtils.isEmpty(title);

        headerTitle.setText(title);
        headerTitle.setVisibility(hasTitle ? View.VISIBLE : View.GONE);

        final String subtitle = content.getSubtitle();
        final boolean hasSubtitle = !TextUtils.isEmpty(subtitle);

        headerSubtitle.setText(subtitle);
        headerSubtitle.setVisibility(hasSubtitle ? View.VISIBLE : View.GONE);

        // The header row is hidden only when both texts are empty. For example, title "A" with an
        // empty subtitle leaves the row and the title visible and hides the subtitle.
        headerLayout.setVisibility(hasTitle || hasSubtitle ? View.VISIBLE : View.GONE);

        // The link URL decides whether the image area acts as a button. setEnabled(false) is what
        // keeps taps from reaching onImageClick when there is no link, because setOnClickListener
        // marks the view clickable again.
        final String imageUrl = content.getLinkUrl();
        final boolean hasButton = !TextUtils.isEmpty(imageUrl);

        imageButton.setVisibility(hasButton ? View.VISIBLE : View.GONE);
        imageLayout.setClickable(hasButton);
        imageLayout.setEnabled(hasButton);
        imageLayout.setOnClickListener(view -> onImageClick(imageUrl, view));

        updateGallery(content);
        updatePoll(content);
    }

    /**
     * Does nothing once the fragment is detached; otherwise it hands the URL to
     * ExternalLinks.openUrl.
     */
    private void onImageClick(String imageUrl, @NonNull View view) {
        if (getContext() == null) {
            return;
        }

        ExternalLinks.openUrl(getContext(), imageUrl);
    }

    /**
     * This runs before onViewCreated, so callback is already set when setupViews passes it on.
     */
    @Override public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (getActivity() instanceof FragmentCallback) {
            callback = (FragmentCallback) getActivity();
        }
    }

    /**
     * The header is cached here, before the view exists, so that bindData can prepend it.
     */
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHtmlHeader();
    }

    /**
     * setupViews must come first, so the scrim, listeners and FAB are in place before bindData
     * fills in the content.
     */
    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        bindData();
    }

    /**
     * Reads an injected view, so it is valid only between injection and reset.
     */
    @Override public boolean isToolbarCollapsed() {
        return appBarLayout.getState() == StatefulAppBarLayout.State.COLLAPSED;
    }

    /**
     * Reached through the injector's debounced listener. It does nothing unless the subclass
     * implements FabProvider, and in that case setupViews has already hidden the FAB.
     */
    @OnClick(R.id.fab) protected void onFabClickInternal() {
        if (this instanceof FabProvider) {
            ((FabProvider) this).onFabClick();
        }
    }

    /**
     * Android re-creates fragments through a public no-argument constructor, so this one has to
     * stay.
     */
    public WebViewFragment() {
        // no-op
    }

    /**
     * Package-private, so only classes in this package can pass a literal title string.
     */
    WebViewFragment(@NonNull String title, @NonNull ToolbarConfig toolbarConfig) {
        super(title, toolbarConfig);
    }

    public WebViewFragment(@StringRes int titleId, @NonNull ToolbarConfig toolbarConfig) {
        super(titleId, toolbarConfig);
    }
}
