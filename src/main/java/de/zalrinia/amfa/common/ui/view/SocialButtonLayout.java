/*
 * Inflates a row of seven social media buttons and maps each one to a link held in a string
 * resource. When a button is clicked, its link opens through ExternalLinks.openUrl.
 * ButterKnife.inject attaches the click handlers, so the open methods can only be reached after
 * the constructor has inflated the layout.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.StringRes;

import butterknife.ButterKnife;
import butterknife.OnClick;

import de.saparena.adlerfanapp.R;

import sa.ExternalLinks;

public class SocialButtonLayout extends LinearLayout {

    public SocialButtonLayout(final Context context){
        super(context);
        initViews();
    }

    private void initViews() {
        final View view = inflate(getContext(), R.layout.view_social_media, this);

        // Binds the OnClick methods below to their buttons; no other code in this class sets click
        // listeners.
        ButterKnife.inject(this, view);
    }

    /**
     * Resolves the resource to its URL text from the context's current resources before handing it
     * on.
     */
    private void openLink(@StringRes final int linkRes) {
        ExternalLinks.openUrl(getContext(), getContext().getString(linkRes));
    }

    @OnClick(R.id.navigation_social_button_twitter)
    public void openTwitter() {
        openLink(R.string.social_link_twitter);
    }

    @OnClick(R.id.navigation_social_button_facebook)
    public void openFacebook() {
        openLink(R.string.social_link_facebook);
    }

    @OnClick(R.id.navigation_social_button_instagram)
    public void openInstagram() {
        openLink(R.string.social_link_instagram);
    }

    @OnClick(R.id.navigation_social_button_twitch)
    public void openTwitch() {
        openLink(R.string.social_link_twitch);
    }

    @OnClick(R.id.navigation_social_button_youtube)
    public void openYouTube() {
        openLink(R.string.social_link_youtube);
    }

    @OnClick(R.id.navigation_social_button_linkedin)
    public void openLinnkedIn() {
        openLink(R.string.social_link_linkedin);
    }

    @OnClick(R.id.navigation_social_button_tiktok)
    public void openTikTok() {
        openLink(R.string.social_link_tiktok);
    }

}
