/*
 * Renders one dashboard tile from a StartPageElement and opens its destination on click.
 * Construction inflates and binds the layout, hides the text area for banner types, sets the image
 * aspect ratio, and fills in the image, category and headline. A click on a NEWS or SOCIAL tile
 * opens that news section. Any other tile reads its link, which may be a URL opened in an outside
 * app, a numeric page id, or the name of a fixed screen. Screens open only when the context is
 * MainActivity.
 */
package de.zalrinia.amfa.common.ui.view;

import ab.SapArenaFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.Locale;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.data.entity.StartPageElement;
import de.zalrinia.amfa.feature.web.WebFragments;

import gb.CouponCenterFragment;

import id.StartPageKey;

import la.BaseFragment;

import oa.AspectRatioHelper;

import sa.UrlUtils;

import xc.NewsNavigator;
import xc.NewsNavigator.Section;

import y9.ImageLoader;

import ja.ImageUrls;

import yd.Logger2;

import zd.StringUtils;

import z5.ServerValueName;

/**
 * Eine Dashboard-Kachel.
 */
@SuppressLint("ViewConstructor")
public class DashboardItem extends LinearLayout implements View.OnClickListener {

    private static final String tag = DashboardItem.class.getSimpleName();

    @InjectView(R.id.cardview)
    protected CardView cardView;
    @InjectView(R.id.information)
    protected ViewGroup information;
    @InjectView(R.id.image)
    protected ImageView image;
    @InjectView(R.id.header)
    protected TextView header;
    @InjectView(R.id.description)
    protected TextView description;

    /**
     * Layout, binding and every click read this element, and it does not change after
     * construction.
     */
    private final StartPageElement startPageElement;

    /**
     * Erzeugt eine neue {@link DashboardItem}.
     */
    public DashboardItem(Context context, @NonNull StartPageElement startPageElement) {
        super(context);

        this.startPageElement = startPageElement;
        // Must run after the field is set, because setUp reads the element for both layout and
        // data.
        setUp();
    }

    /**
     * Navigates to the target which is inside the {@param target} object.
     *
     * @param target The {@link NavigationTarget} object which should be mapped to
     *               the corresponding screen.
     */
    private void openTarget(@NonNull NavigationTarget target) {
        // Each constant maps to one screen: NEWS_OVERVIEW and SOCIAL reuse the news navigator with
        // different sections, and FANSHOP opens a web page.
        switch (target) {
            case SAP_ARENA:
                openScreen(new SapArenaFragment());
                break;
            case COUPON_CENTER:
                openScreen(new CouponCenterFragment());
                break;
            case NEWS_OVERVIEW:
                openScreen(NewsNavigator.createFragment(Section.NEWS));
                break;
            case SOCIAL:
                openScreen(NewsNavigator.createFragment(Section.SOCIAL));
                break;
            case FANSHOP:
                openScreen(WebFragments.forStartPage(StartPageKey.FANSHOP));
                break;
        }
    }

    /**
     * This method navigates from the dashboard item to the
     * desired screen (=target screen). This decision will be
     * made by evaluating the {@link StartPageElement} object.
     */
    private void navigateFromLink() {
        String link = startPageElement.getLink();
        Logger2.info(
                tag,
                "Navigating to dashboard category "
                        + startPageElement.getCategory()
                        + " with LINK to "
                        + startPageElement.getLink());

        // LINK
        if (UrlUtils.isUrl(link)) { // -> Link
            // The URL check comes first, so a link that counts as a URL never reaches the numeric
            // or screen branches.
            openUri(Uri.parse(link));
        } else if (StringUtils.isNumeric(link)) { // -> Web Page
            // The link is parsed as a double and then cast, so "12" yields 12 and a fractional
            // value is truncated, with "12.7" giving 12.
            int startPage = (int) Double.parseDouble(link);
            // Two page ids, arena info and fanshop, lead to dedicated screens before the generic
            // web-page fallback.
            if (startPage == StartPageKey.ARENA_INFO.getValue()) {
                openTarget(NavigationTarget.SAP_ARENA);
            } else if (startPage == StartPageKey.FANSHOP.getValue()) {
                openTarget(NavigationTarget.FANSHOP);
            } else {
                // Any other id opens a web page titled with the element's category.
                openWebPage((int) Double.parseDouble(link), startPageElement.getCategory());
            }
        } else { // -> dedicated screen
            NavigationTarget target;
            try {
                // A case-insensitive "couponcenter" is mapped to COUPON_CENTER by hand, because
                // valueOf needs the exact constant name. Other links are upper-cased in the root
                // locale, so "social" becomes SOCIAL, and an unknown name throws, which the catch
                // turns into null.
                target = NavigationTarget.valueOf(
                        startPageElement.getLink().equalsIgnoreCase("COUPONCENTER")
                                ? NavigationTarget.COUPON_CENTER.toString()
                                : startPageElement.getLink().toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException ex) {
                // Unknown link: handled as "no valid target" below
                target = null;
            }
            // A null target is only logged as a warning and opens nothing.
            navigateTo(target);
        }
    }

    /**
     * Setup of the layout. Will be called during construction of this view.
     */
    private void setUp() {
        // Inflating with this tile as root attaches the layout and returns the tile, so injection
        // binds the fields from the tile itself; clicks are taken only on the card.
        ButterKnife.inject(this, inflate(getContext(), R.layout.list_item_dashboard, this));
        cardView.setOnClickListener(this);
        // Visibility and aspect ratio are set before the image loader is started.
        updateLayout();
        bindData();
    }

    private void bindData() {
        String imageUrl = ImageUrls.getUrl(startPageElement.getImageId());
        new ImageLoader(getContext(), image, imageUrl, R.drawable.coupon_default).load();
        header.setText(startPageElement.getCategory());
        description.setText(startPageElement.getHeadline());
    }

    /**
     * Update des Platzhalter-Layouts. Die Banner-Typen
     * ({@link StartPageElement.Type#BANNER}, {@link StartPageElement.Type#BANNER_SMALL})
     * blenden den Informationsbereich aus, alle anderen Typen zeigen Bild und Text.
     * Anschließend wird das Seitenverhältnis des Bildes gesetzt.
     */
    private void updateLayout() {
        information.setVisibility(isBannerType() ? GONE : VISIBLE);
        applyAspectRatio();
    }

    private boolean isBannerType() {
        StartPageElement.Type type = startPageElement.getType();
        return type == StartPageElement.Type.BANNER_SMALL || type == StartPageElement.Type.BANNER;
    }

    private void openScreen(BaseFragment fragment) {
        // With any other context, navigation silently does nothing.
        if (getContext() instanceof MainActivity) {
            MainActivity rootActivity = (MainActivity) getContext();
            rootActivity.b0(fragment);
        }
    }

    private String getBannerAspectRatio() {
        // BANNER_SMALL gets 6:1 and DOUBLE gets 3:2; every other type, including BANNER and the
        // non-banner types, gets 3:1.
        switch (startPageElement.getType()) {
            case BANNER_SMALL:
                return "6:1";
            case DOUBLE:
                return "3:2";
            default:
                return "3:1";
        }
    }

    /**
     * This method navigates to the desired {@param target}.
     *
     * @param target The target which should be shown.
     */
    private void navigateTo(@Nullable NavigationTarget target) {
        if (target != null) {
            openTarget(target);
        } else {
            Logger2.warning(
                    tag,
                    "Navigation failed: Dashboard item has no valid LINK: "
                            + startPageElement.getLink());
        }
    }

    /**
     * These are the screens a link can name; navigateFromLink resolves links to them through
     * valueOf and handles the COUPON_CENTER spelling itself.
     */
    private enum NavigationTarget {
        SAP_ARENA,

        @ServerValueName("COUPONCENTER")
        COUPON_CENTER,
        NEWS_OVERVIEW,
        FANSHOP,
        SOCIAL
    }

    /**
     * Öffnet eine Web-Seite
     */
    private void openWebPage(int pageId, String title) {
        openScreen(WebFragments.forPage(pageId, title));
    }

    /**
     * Öffnet den entsprechenden Link
     *
     * @param uri Die URL, die im Link hinterlegt ist.
     */
    private void openUri(Uri uri) {
        // Only an Activity context starts the viewer, since the intent carries no new-task flag,
        // which a non-Activity context would need; otherwise the link is ignored.
        if (getContext() instanceof Activity) {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.setData(uri);
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                // When no installed app can handle the URL, the failure is logged and a long toast
                // reports that no browser was found.
                Logger2.error(tag, "Couldn't start Activity for URL " + uri.toString(), ex);

                Context context = getContext();
                if (context != null) {
                    Toast.makeText(context, R.string.error_no_browser, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void applyAspectRatio() {
        AspectRatioHelper.apply(image, getBannerAspectRatio());
    }

    @Override
    public void onClick(View v) {
        // NEWS and SOCIAL tiles open their news section whatever their link is; every other type,
        // banners included, is routed by its link.
        switch (startPageElement.getType()) {
            case NEWS:
                openScreen(NewsNavigator.createFragment(Section.NEWS));
                break;
            case SOCIAL:
                openScreen(NewsNavigator.createFragment(Section.SOCIAL));
                break;
            default:
                navigateFromLink();
        }
    }
}
