/*
 * Hosts the season bets screen: a title bar, the user's avatar, the season-bet panel and two
 * buttons. It holds no betting state itself. Every tap is forwarded to the fragment MainActivity
 * reports as current, and acts only when that fragment is a BettingGameAnswersFragment. That
 * fragment is then moved to the previous or next page, or to the nickname, team, rank or top
 * scorer page. Other code can reach the panel and the title through the public getters and
 * setters, and can reload the avatar with reloadBanner.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.networking.image.ImageRequest;
import de.zalrinia.amfa.common.networking.manager.sap.SapManager;
import de.zalrinia.amfa.common.networking.service.ApiHelper;
import de.zalrinia.amfa.common.ui.fragment.BaseFragment;
import de.zalrinia.amfa.common.ui.view.SeasonBetsView;
import de.zalrinia.amfa.databinding.SeasonBetsScreenBinding;
import de.zalrinia.xrandroid.ResourceIds;

public class SeasonSummaryFragment extends BaseFragment {

    /**
     * Valid only between onCreateView and onDestroyView; the public getters and setters need it
     * set.
     */
    private SeasonBetsScreenBinding binding;

    /**
     * Called from onCreateView right after inflation. Styling and the avatar request need a
     * context and are skipped without one, but the click listeners are always set.
     */
    private void initViews() {
        if (getContext() != null) {
            // Styling.
            binding.includedBar.textView.setBackgroundColor(ContextCompat.getColor(getContext(), ColorIds.titleBarBackground));
            binding.includedBar.textView.setText(getString(StringResourceIds.seasonBetsTitle));
            binding.includedBar.textView.setTextColor(ContextCompat.getColor(getContext(), ResourceIds.emptyViewResId));

            // Season Bets avatar image.
            new ImageRequest(getContext(), binding.roundedImage, ApiHelper.getAvatarUploadUrl())
                    .submit();
        }

        // Button listeners.
        binding.firstButton.setOnClickListener(this::onPrimaryClick);
        // The second button moves the answers fragment forward with nextPage.
        binding.secondButton.setOnClickListener(this::onSecondaryClick);
        binding.textView.setOnClickListener(this::onEditClick);
        // Tapping the avatar opens the nickname page, the same target as tapping the title text.
        // The three panel containers are looked up by id inside the season bets view and cast to
        // FrameLayout. They open the team, rank and top scorer pages.
        binding.roundedImage.setOnClickListener(this::onRefreshClick);
        ((FrameLayout) binding.seasonBets.findViewById(ViewIds.teamContainer)).setOnClickListener(this::onHelpClick);
        ((FrameLayout) binding.seasonBets.findViewById(ViewIds.rankContainer)).setOnClickListener(this::onRulesClick);
        ((FrameLayout) binding.seasonBets.findViewById(ViewIds.topScorerContainer)).setOnClickListener(this::onInfoClick);
    }

    // Button listeners.
    private void onPrimaryClick(View view) {
        forwardPrimaryAction();
    }
    private void onSecondaryClick(View view) {
        forwardTertiaryAction();
    }
    private void onEditClick(View view) {
        forwardEditAction();
    }
    private void onRefreshClick(View view) {
        forwardEditAction();
    }
    private void onHelpClick(View view) {
        forwardHelpAction();
    }
    private void onRulesClick(View view) {
        forwardRulesAction();
    }
    private void onInfoClick(View view) {
        forwardInfoAction();
    }

    // Forward click events to the current fragment.
    private void forwardPrimaryAction() {
        // Each forwarder looks up the current fragment on every tap, so it follows whatever
        // MainActivity shows at that moment and does nothing for any other fragment type.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof BettingGameAnswersFragment)
            ((BettingGameAnswersFragment)fragment).previousPage();
    }
    private void forwardHelpAction() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof BettingGameAnswersFragment)
            ((BettingGameAnswersFragment)fragment).goToTeamPage();
    }
    private void forwardTertiaryAction() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof BettingGameAnswersFragment)
            ((BettingGameAnswersFragment)fragment).nextPage();
    }
    private void forwardEditAction() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof BettingGameAnswersFragment)
            ((BettingGameAnswersFragment)fragment).goToNicknamePage();
    }
    private void forwardRulesAction() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof BettingGameAnswersFragment)
            ((BettingGameAnswersFragment)fragment).goToRankPage();
    }
    private void forwardInfoAction() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof BettingGameAnswersFragment)
            ((BettingGameAnswersFragment)fragment).goToTopScorerPage();
    }


    // Helpers.
    private Fragment getCurrentFragment() {
        // requireActivity throws when the fragment is detached, and the cast requires the host
        // activity to be a MainActivity.
        return ((MainActivity) requireActivity()).getCurrentFragment();
    }


    // Getters and Setters.
    public SeasonBetsView getSeasonBetsView() {
        // Returns the panel view from the current binding, so it can only be called while the view
        // exists.
        return binding.seasonBets;
    }
    public void setTitleText(String title) {
        binding.textView.setText(title);
    }
    public void reloadBanner() {
        // Submits a fresh image request for the avatar URL; it is skipped without a context.
        if (getContext() != null)
            new ImageRequest(getContext(), binding.roundedImage, ApiHelper.getAvatarUploadUrl())
                    .submit();
    }


    // Lifecycle.
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the inherited analyticsEnabled flag right after the superclass onCreate.
        analyticsEnabled = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SeasonBetsScreenBinding.inflate(inflater, container, false);
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests user info from SapManager on every resume; this fragment does not read the
        // result.
        SapManager.INSTANCE.getUserInfo();
    }
}
