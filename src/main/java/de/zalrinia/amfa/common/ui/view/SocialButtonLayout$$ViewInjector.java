/*
 * Attaches a click listener to each of the seven social buttons of a SocialButtonLayout, and each
 * listener calls the matching open method on the layout. Every lookup fails with an error naming
 * the method if its id is absent from the inflated view tree.
 */
package de.zalrinia.amfa.common.ui.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.saparena.adlerfanapp.R;

public class SocialButtonLayout$$ViewInjector<T extends SocialButtonLayout> implements ButterKnife.Injector<T>{

  /**
   * layout is the object whose methods run on click; source is the view tree searched for the
   * button ids.
   */
  @Override public void inject(ButterKnife.Finder finder, final T layout, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigation_social_button_facebook, "method 'openFacebook'");
    // DebouncingOnClickListener drops a click that comes before the re-enable posted by the
    // previous click has run, which guards against rapid repeated taps on the buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        layout.openFacebook();
      }
    });
    view = finder.findRequiredView(source, R.id.navigation_social_button_twitter, "method 'openTwitter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        layout.openTwitter();
      }
    });
    view = finder.findRequiredView(source, R.id.navigation_social_button_instagram, "method 'openInstagram'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        layout.openInstagram();
      }
    });
    view = finder.findRequiredView(source, R.id.navigation_social_button_youtube, "method 'openYouTube'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        layout.openYouTube();
      }
    });
    view = finder.findRequiredView(source, R.id.navigation_social_button_twitch, "method 'openTwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        layout.openTwitch();
      }
    });
    view = finder.findRequiredView(source, R.id.navigation_social_button_linkedin, "method 'openLinnkedIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        layout.openLinnkedIn();
      }
    });
    view = finder.findRequiredView(source, R.id.navigation_social_button_tiktok, "method 'openTikTok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        layout.openTikTok();
      }
    });
  }

  /**
   * No views are stored in fields, so there is nothing to clear.
   */
  @Override public void reset(T target) {
  }
}
