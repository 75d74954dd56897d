/*
 * Binds the views of a live-center layout to fields of a LiveCenterFragment and wires two of them
 * to click handlers through ButterKnife. inject looks up each view by resource id in the source,
 * casts it to the field's type and stores it on the target. It also attaches debouncing click
 * listeners that forward to onTicketsClick and onLeftAction. reset later nulls the same fields, so
 * inject must run before the fragment touches its views, and reset once it lets go of them.
 */
package de.zalrinia.amfa.feature.gameday.livecenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.AmfaTabLayout;
import de.zalrinia.amfa.common.ui.view.ControllableAppBarLayout;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;
import de.zalrinia.amfa.feature.gameday.livecenter.ticker.SponsorIconViewPager;

public class LiveCenterFragment$$ViewInjector<T extends LiveCenterFragment> implements ButterKnife.Injector<T> {
    /**
     * Lookups run one after another, so if a required view is absent the finder throws at that
     * point and the fields assigned earlier in this method stay set on the target.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The overlay is kept as a plain View, so no castView check is needed here; the string is
        // only the description that appears in the finder's error message.
        target.overlay = (View) finder.findRequiredView(source, R.id.matchCenter_overlay, "field 'overlay'");
        // castView checks that the found view really is the field's type and reports the id and
        // description if not, instead of failing later with a bare cast error.
        target.overlayLabelView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.matchCenter_overlayLabel, "field 'overlayLabelView'"), R.id.matchCenter_overlayLabel, "field 'overlayLabelView'");
        target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
        target.tabLayout = (AmfaTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'"), R.id.tabLayout, "field 'tabLayout'");
        target.appBarLayout = (ControllableAppBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'"), R.id.appbar, "field 'appBarLayout'");
        // The view is looked up once and reused for both the field and the listener, which is why
        // its description names the field and the handler together.
        View view = (View) finder.findRequiredView(source, R.id.fragment_match_center_tickets_layout, "field 'ticketsLayout' and method 'onTicketsClick'");
        target.ticketsLayout = (LinearLayout) finder.castView(view, R.id.fragment_match_center_tickets_layout, "field 'ticketsLayout'");
        // A DebouncingOnClickListener suppresses further clicks that arrive in quick succession,
        // so a double tap calls onTicketsClick once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The anonymous listener holds the final target, so the fragment stays reachable
                // from this view for as long as the listener is attached.
                target.onTicketsClick();
            }
        });
        target.homeScore = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.MatchCenter_homeScore, "field 'homeScore'"), R.id.MatchCenter_homeScore, "field 'homeScore'");
        target.awayScore = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.MatchCenter_awayScore, "field 'awayScore'"), R.id.MatchCenter_awayScore, "field 'awayScore'");
        target.ticketsImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_match_center_tickets_imageView, "field 'ticketsImageView'"), R.id.fragment_match_center_tickets_imageView, "field 'ticketsImageView'");
        target.ticketsText = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_match_center_tickets, "field 'ticketsText'"), R.id.fragment_match_center_tickets, "field 'ticketsText'");
        // The same pattern as the tickets layout: one lookup serves the actionLeftLayout field and
        // the onLeftAction click binding.
        View view2 = (View) finder.findRequiredView(source, R.id.MatchCenter_action_left_layout, "field 'actionLeftLayout' and method 'onLeftAction'");
        target.actionLeftLayout = (LinearLayout) finder.castView(view2, R.id.MatchCenter_action_left_layout, "field 'actionLeftLayout'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener uses the view parameter p0 for nothing; it always calls the
                // target's handler with no arguments.
                target.onLeftAction();
            }
        });
        target.actionLeftIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.MatchCenter_action_left_icon, "field 'actionLeftIcon'"), R.id.MatchCenter_action_left_icon, "field 'actionLeftIcon'");
        target.actionLeftText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.MatchCenter_action_left_text, "field 'actionLeftText'"), R.id.MatchCenter_action_left_text, "field 'actionLeftText'");
        target.colon = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.MatchCenter_colon, "field 'colon'"), R.id.MatchCenter_colon, "field 'colon'");
        target.matchDay = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_match_center_matchday, "field 'matchDay'"), R.id.fragment_match_center_matchday, "field 'matchDay'");
        target.dateTextView = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_match_center_date_text_view, "field 'dateTextView'"), R.id.fragment_match_center_date_text_view, "field 'dateTextView'");
        target.time = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_match_center_time, "field 'time'"), R.id.fragment_match_center_time, "field 'time'");
        target.periodsTextView = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.MatchCenter_periods, "field 'periodsTextView'"), R.id.MatchCenter_periods, "field 'periodsTextView'");
        target.homeIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.MatchCenter_home_icon, "field 'homeIcon'"), R.id.MatchCenter_home_icon, "field 'homeIcon'");
        target.awayIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.MatchCenter_away_icon, "field 'awayIcon'"), R.id.MatchCenter_away_icon, "field 'awayIcon'");
        target.pushSwitch = (SwitchCompat) finder.castView((View) finder.findRequiredView(source, R.id.MatchCenter_goal_switch, "field 'pushSwitch'"), R.id.MatchCenter_goal_switch, "field 'pushSwitch'");
        // The sponsor pager uses the id sponsorBannerViewPager even though the field is named
        // sponsorIconViewPager; the two names differ, so a search by one will not find the other.
        target.sponsorIconViewPager = (SponsorIconViewPager) finder.castView((View) finder.findRequiredView(source, R.id.sponsorBannerViewPager, "field 'sponsorIconViewPager'"), R.id.sponsorBannerViewPager, "field 'sponsorIconViewPager'");
    }

    /**
     * Nulls each of the 22 fields that inject assigns, so the fragment no longer references views
     * of a discarded layout.
     */
    @Override
    public void reset(T target) {
        // Only the fields are cleared here; the click listeners set in inject stay attached to
        // their views.
        target.overlay = null;
        target.overlayLabelView = null;
        target.viewPager = null;
        target.tabLayout = null;
        target.appBarLayout = null;
        target.ticketsLayout = null;
        target.homeScore = null;
        target.awayScore = null;
        target.ticketsImageView = null;
        target.ticketsText = null;
        target.actionLeftLayout = null;
        target.actionLeftIcon = null;
        target.actionLeftText = null;
        target.colon = null;
        target.matchDay = null;
        target.dateTextView = null;
        target.time = null;
        target.periodsTextView = null;
        target.homeIcon = null;
        target.awayIcon = null;
        target.pushSwitch = null;
        target.sponsorIconViewPager = null;
    }
}
