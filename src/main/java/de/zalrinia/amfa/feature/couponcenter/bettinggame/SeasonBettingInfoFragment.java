/*
 * Shows an info screen with two buttons. One opens the season betting game's answers screen if the
 * DAO returns a season game, and the other opens the terms of use in a browser. Listeners are
 * attached in onViewCreated, after onCreateView has inflated the binding, and the binding is
 * released in onDestroyView.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.zalrinia.amfa.common.ui.fragment.BaseFragment;
import de.zalrinia.amfa.common.util.BrowserUtils;
import de.zalrinia.amfa.databinding.ScrollButtonBinding;
import de.zalrinia.amfa.data.dao.BettingGameDao;
import de.zalrinia.xrandroid.data.entity.Entity;

public class SeasonBettingInfoFragment extends BaseFragment {

    private static final String TAG = SeasonBettingInfoFragment.class.getSimpleName();

    private ScrollButtonBinding binding;

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ScrollButtonBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment keeps no reference to the destroyed views.
        binding = null;
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.cardButton.setOnClickListener(this::onSeasonButtonClick);
        binding.button.setOnClickListener(this::onTermsButtonClick);
    }

    private void onSeasonButtonClick(View view) {
        openSeasonGame();
    }

    private void onTermsButtonClick(View view) {
        openTermsOfUse();
    }

    private void openTermsOfUse() {
        Log.w(TAG, "onTermsOfUseClick()");
        // requireContext throws if the fragment is not attached.
        BrowserUtils.openUrl(requireContext(), "https://arena.example/agb/#couponcenter");
    }

    /** Open Season game. */
    private void openSeasonGame() {
        Entity seasonGame = BettingGameDao.getInstance().getSeasonGame();
        // Does nothing when no season game is stored; otherwise it opens the answers screen in
        // season mode for that game's id.
        if (seasonGame != null)
            showFragment(BettingGameAnswersFragment.newInstance(BettingGameMode.SEASON, seasonGame.getId()));
    }
}
