/*
 * Binds the spinner fragment's layout views to its fields and wires its click handlers through
 * ButterKnife's Finder. inject looks up each id as a required view and casts it into the matching
 * target field. For the back button, next button and the two team logos it also attaches a
 * listener that calls the fragment's handler method. reset nulls the same nine fields, so inject
 * must run once a view hierarchy exists and reset once it is torn down.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.saparena.adlerfanapp.R;

/**
 * The bound on T lets this injector fill the fields of the fragment or of any subclass, since it
 * only writes fields declared in the fragment.
 */
public class BettingQuestionSpinnerFragment$$ViewInjector<T extends BettingQuestionSpinnerFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is absent from the source view; the description string
        // names the field and method in that error message.
        target.spinner = finder.castView((View) finder.findRequiredView(source, R.id.betting_question_place_spinner, "field 'spinner'"), R.id.betting_question_place_spinner, "field 'spinner'");
        View view;
        // The shared view local lets a single lookup serve both the field cast and the listener
        // for views that need both.
        view = (View) finder.findRequiredView(source, R.id.betting_question_place_back_button, "field 'backButton' and method 'onBackButton'");
        target.backButton = finder.castView(view, R.id.betting_question_place_back_button, "field 'backButton'");
        // The debouncing listener ignores a second tap that comes in before the first has been
        // handled, so a double tap does not move two pages.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clickedView
            ) {
                target.onBackButton();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.betting_question_place_next_button, "field 'nextButton' and method 'onNextButton'");
        target.nextButton = finder.castView(view, R.id.betting_question_place_next_button, "field 'nextButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clickedView
            ) {
                target.onNextButton();
            }
        });
        target.questionNumberText = finder.castView((View) finder.findRequiredView(source, R.id.betting_question_place_season_bet_n_text_view, "field 'questionNumberText'"), R.id.betting_question_place_season_bet_n_text_view, "field 'questionNumberText'");
        target.bettingQuestionPlaceQuestionView = finder.castView((View) finder.findRequiredView(source, R.id.betting_question_place_question_view, "field 'bettingQuestionPlaceQuestionView'"), R.id.betting_question_place_question_view, "field 'bettingQuestionPlaceQuestionView'");
        target.bettingQuestionPlaceDescriptionNoteView = finder.castView((View) finder.findRequiredView(source, R.id.betting_question_place_description_note_view, "field 'bettingQuestionPlaceDescriptionNoteView'"), R.id.betting_question_place_description_note_view, "field 'bettingQuestionPlaceDescriptionNoteView'");
        // The home logo is bound as both a field and a click target, the same as the buttons
        // above.
        view = (View) finder.findRequiredView(source, R.id.betting_question_spinner_image_team_home, "field 'imageTeamHome' and method 'onHomeTeamPressed'");
        target.imageTeamHome = finder.castView(view, R.id.betting_question_spinner_image_team_home, "field 'imageTeamHome'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clickedView
            ) {
                target.onHomeTeamPressed();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.betting_question_spinner_image_team_away, "field 'imageTeamAway' and method 'onAwayTeamPressed'");
        target.imageTeamAway = finder.castView(view, R.id.betting_question_spinner_image_team_away, "field 'imageTeamAway'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clickedView
            ) {
                target.onAwayTeamPressed();
            }
        });
        // The layout container gets only a field and no listener.
        target.linearLayout = finder.castView((View) finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'"), R.id.linearLayout, "field 'linearLayout'");
    }

    @Override
    public void reset(T target) {
        // Only fields are cleared; the listeners stay on views that the fragment is discarding
        // anyway.
        target.spinner = null;
        target.backButton = null;
        target.nextButton = null;
        target.questionNumberText = null;
        target.bettingQuestionPlaceQuestionView = null;
        target.bettingQuestionPlaceDescriptionNoteView = null;
        target.imageTeamHome = null;
        target.imageTeamAway = null;
        target.linearLayout = null;
    }
}
