/*
 * Renders one start-page element as a clickable card and routes a tap to a matching screen. The
 * constructor stores the element and runs setup, which inflates the card, hides the text for
 * banner types, sets the image ratio and binds the image, category and headline. A tap reaches
 * onClick. NEWS and SOCIAL open the news container in that section. Every other type goes through
 * handleLink, which picks an external app, a web page by server id or a named target. Fragments
 * open only when the context is MainActivity.
 */
package de.zalrinia.amfa.common.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import de.zalrinia.amfa.DrawableIds;
import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.networking.image.ImageRequest;
import de.zalrinia.amfa.common.networking.service.AdlerUrls;
import de.zalrinia.amfa.common.ui.fragment.BaseFragment;
import de.zalrinia.amfa.common.ui.view.image.ImageViewRatio;
import de.zalrinia.amfa.common.util.NetworkUtils;
import de.zalrinia.amfa.data.entity.StartPageElement;
import de.zalrinia.amfa.databinding.CardItemBinding4;
import de.zalrinia.amfa.feature.arena.info.ArenaInfoPage;
import de.zalrinia.amfa.feature.couponcenter.CouponCenterFragment;
import de.zalrinia.amfa.feature.team.news.NewsContainerFragment;
import de.zalrinia.amfa.feature.web.WebPage;
import de.zalrinia.amfa.feature.web.WebPageFragment;
import de.zalrinia.xrandroid.logger.Logger;
import de.zalrinia.xrandroid.util.StringUtils;

import java.util.Locale;

/**
 * The view has no (Context, AttributeSet) constructor, so it cannot be inflated from XML and is
 * only built in code with an element.
 */
@SuppressLint("ViewConstructor")
public class DashboardItemView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = DashboardItemView.class.getSimpleName();

    private final StartPageElement item;

    private CardItemBinding4 binding;

    public DashboardItemView(Context context, @NonNull StartPageElement item) {
        super(context);
        this.item = item;
        setup();
    }

    @Override
    public void onClick(View v) {
        // These two types are routed by type alone and never read the link; banners and all other
        // types depend on the link value.
        switch (item.getType()) {
            case NEWS:
                showFragment(NewsContainerFragment.newInstance(NewsContainerFragment.Section.NEWS));
                break;
            case SOCIAL:
                showFragment(NewsContainerFragment.newInstance(NewsContainerFragment.Section.SOCIAL));
                break;
            default:
                handleLink();
                break;
        }
    }

    private void navigateTo(@NonNull DashboardTarget target) {
        switch (target) {
            case SAP_ARENA:
                showFragment(new ArenaInfoPage());
                break;
            case COUPON_CENTER:
                showFragment(new CouponCenterFragment());
                break;
            case NEWS_OVERVIEW:
                showFragment(NewsContainerFragment.newInstance(NewsContainerFragment.Section.NEWS));
                break;
            case SOCIAL:
                showFragment(NewsContainerFragment.newInstance(NewsContainerFragment.Section.SOCIAL));
                break;
            case FANSHOP:
                showFragment(WebPageFragment.newInstance(WebPage.FANSHOP));
                break;
        }
    }

    /**
     * Handle the link of the clicked item: a URL is opened in another app, a number opens
     * the matching internal page, any other value names a dashboard target.
     */
    private void handleLink() {
        String link = item.getLink();
        Logger.info(TAG, "Navigating to dashboard category " + item.getCategory() + " with LINK to " + item.getLink());

        // Order of checks: a valid URL wins, then a numeric page id, then a target name.
        if (NetworkUtils.isValidUrl(link)) {
            openUri(Uri.parse(link));
        } else if (StringUtils.isNumeric(link)) {
            // Parsed as a double and then cast, so any fraction is dropped: 42.7 would give page
            // 42 if it passes the numeric check.
            int pageId = (int) Double.parseDouble(link);

            // Two server ids open native screens instead of a web page loaded by server id: the
            // arena info id opens the arena page, and the fanshop id opens the fanshop web
            // fragment.
            if (pageId == WebPage.ARENA_INFO.getServerId()) {
                navigateTo(DashboardTarget.SAP_ARENA);
            } else if (pageId == WebPage.FANSHOP.getServerId()) {
                navigateTo(DashboardTarget.FANSHOP);
            } else {
                showWebFragment((int) Double.parseDouble(link), item.getCategory());
            }
        } else {
            DashboardTarget target;
            try {
                // Enum valueOf matches constant names only and ignores SerializedName, so
                // COUPONCENTER in any letter case is mapped to COUPON_CENTER by hand. Other links
                // are upper-cased in the root locale, so news_overview becomes NEWS_OVERVIEW.
                target = DashboardTarget.valueOf(item.getLink().equalsIgnoreCase("COUPONCENTER") ? DashboardTarget.COUPON_CENTER.toString() : item.getLink().toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException e) {
                // An unknown name makes valueOf throw; the null target is then logged by
                // navigateToTarget instead of crashing.
                target = null;
            }
            navigateToTarget(target);
        }
    }

    /**
     * The binding must exist before the visibility, ratio and data steps, because all three read
     * its views.
     */
    private void setup() {
        binding = CardItemBinding4.inflate(LayoutInflater.from(getContext()), this, true);
        binding.cardView.setOnClickListener(this);
        updateBannerVisibility();
        bindData();
    }

    private void bindData() {
        String imageUrl = AdlerUrls.getImageUrl(item.getImageId());
        new ImageRequest(getContext(), binding.icon, imageUrl, DrawableIds.imagePlaceholder).submit();
        binding.subtitle.setText(item.getCategory());
        binding.title.setText(item.getHeadline());
    }

    private void updateBannerVisibility() {
        // Banner cards show only the image; GONE also frees the container's space in the layout.
        binding.container.setVisibility(isBanner() ? View.GONE : View.VISIBLE);
        applyAspectRatio();
    }

    private boolean isBanner() {
        StartPageElement.Type type = item.getType();
        return type == StartPageElement.Type.BANNER_SMALL || type == StartPageElement.Type.BANNER;
    }

    private void showFragment(BaseFragment fragment) {
        // Any other context, such as a wrapped one, drops the request without notice.
        if (getContext() instanceof MainActivity) {
            ((MainActivity) getContext()).showFragmentReplacingStack(fragment);
        }
    }

    /**
     * Width:height strings: DOUBLE gets 3:2, BANNER_SMALL gets 6:1, and every other type, BANNER
     * included, gets 3:1.
     */
    private String getBannerAspectRatio() {
        switch (item.getType()) {
            case DOUBLE:
                return "3:2";
            case BANNER_SMALL:
                return "6:1";
            default:
                return "3:1";
        }
    }

    private void navigateToTarget(@Nullable DashboardTarget target) {
        if (target != null) {
            navigateTo(target);
        } else {
            Logger.warn(TAG, "Navigation failed: Dashboard item has no valid LINK: " + item.getLink());
        }
    }

    private void showWebFragment(int id, String category) {
        showFragment(WebPageFragment.newInstanceByServerId(id, category));
    }

    /**
     * Start another Activity to open the Uri in a matching app, like the browser.
     *
     * @param uri Uri to open
     */
    private void openUri(Uri uri) {
        // With an Activity context no new-task flag is needed; any other context ignores the link
        // silently.
        if (getContext() instanceof Activity) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(uri);
            try {
                getContext().startActivity(browserIntent);
            } catch (ActivityNotFoundException e) {
                // No installed app can handle the URI, so the failure is logged and a long toast
                // is shown.
                Logger.error(TAG, "Couldn't start Activity for URL " + uri.toString(), e);
                Context context = getContext();
                if (context != null) {
                    Toast.makeText(context, StringResourceIds.errorOpenUrl, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void applyAspectRatio() {
        ImageViewRatio.setDimensionRatio(binding.icon, getBannerAspectRatio());
    }

    /**
     * Named destinations for links that are neither URLs nor numbers; the valueOf lookup in
     * handleLink does not read the SerializedName annotation.
     */
    private enum DashboardTarget {
        SAP_ARENA,
        @SerializedName("COUPONCENTER") COUPON_CENTER,
        NEWS_OVERVIEW,
        FANSHOP,
        SOCIAL,
    }

}
