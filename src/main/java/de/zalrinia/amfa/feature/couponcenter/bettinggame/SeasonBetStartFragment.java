/*
 * Start screen of the season bet. The participate button opens a BettingFragment of type SEASON
 * for the current season, and the legal note passes the terms-of-use address to
 * ExternalLinks.open. Both handlers are attached by the matching ButterKnife injector.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.util.Log;

import butterknife.InjectView;
import butterknife.OnClick;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.CardViewButton;
import de.zalrinia.amfa.common.ui.view.XButton;
import de.zalrinia.xrandroid.data.entity.Season;

import la.BaseFragment;

import sa.ExternalLinks;

import va.BettingGameRepository;

public class SeasonBetStartFragment extends BaseFragment {

    private static final String TAG = SeasonBetStartFragment.class.getSimpleName();
    @InjectView(R.id.season_bet_start_paricipate_now_button)
    protected CardViewButton participateNowButton;
    @InjectView(R.id.season_bet_start_legal_note)
    protected XButton legalNote;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_season_bet_start;
    }


    @OnClick(R.id.season_bet_start_paricipate_now_button)
    protected void startBettingButtonClick() {


        final BettingGameRepository bettingGameRepository = BettingGameRepository.getInstance();

        Season season = bettingGameRepository.getCurrentSeason();

        // With no current season the tap does nothing, because the betting screen is built from
        // the season's id.
        if (season == null) {
            return;
        }


        showFragment(BettingFragment.newInstance(BettingFragment.BettingType.SEASON, season.getId()));

    }

    @OnClick(R.id.season_bet_start_legal_note)
    protected void onTermsOfUseClick() {

        Log.w(TAG, "onTermsOfUseClick()");

        ExternalLinks.open(requireContext(), "https://stadium.example/agb/#couponcenter");

    }

}
