/*
 * Binds the nickname fragment's views and click handlers from its inflated layout. inject looks up
 * each required view by id and casts it to its field's type. For the back, next and upload-photo
 * views it also attaches a debouncing click listener that calls the matching fragment method.
 * reset clears the five view fields; the fragment calls inject from onCreateView and reset from
 * onDestroyView.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.CardViewButton;
import de.zalrinia.amfa.common.ui.view.UserImageView;

public class BettingQuestionNickNameFragment$$ViewInjector<T extends BettingQuestionNickNameFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.userImage = (UserImageView) finder.castView((View) finder.findRequiredView(source, R.id.betting_question_nickname_userImage, "field 'userImage'"), R.id.betting_question_nickname_userImage, "field 'userImage'");
        target.betNameEditText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.betting_question_nickname_edit_text, "field 'betNameEditText'"), R.id.betting_question_nickname_edit_text, "field 'betNameEditText'");
        // One lookup serves both the field and the listener, so the description names both and a
        // missing view reports both in its error.
        view = (View) finder.findRequiredView(source, R.id.betting_question_nickname_back_button, "field 'backButton' and method 'onBackButton'");
        target.backButton = (CardViewButton) finder.castView(view, R.id.betting_question_nickname_back_button, "field 'backButton'");
        // The debouncing listener drops a second click that arrives before the first is handled,
        // so a fast double tap does not navigate back twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackButton();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.betting_question_nickname_next_button, "field 'nextButton' and method 'onNextButton'");
        target.nextButton = (CardViewButton) finder.castView(view, R.id.betting_question_nickname_next_button, "field 'nextButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextButton();
            }
        });
        // This id comes from the com.wnafee.vector R class rather than the app's own R, so the
        // fragment's layout must use that id for its scroll view.
        target.scrollView = (ScrollView) finder.castView((View) finder.findRequiredView(source, com.wnafee.vector.R.id.scrollView, "field 'scrollView'"), com.wnafee.vector.R.id.scrollView, "field 'scrollView'");
        // The upload layout has no field, only a click handler, so reset has nothing to clear for
        // it.
        view = (View) finder.findRequiredView(source, R.id.Betting_question_nickname_uploadPhotoLayout, "method 'onUploadImageClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUploadImageClick();
            }
        });
    }

    /**
     * Only the injected fields are cleared; the listeners stay on the views, which are discarded
     * with the view hierarchy.
     */
    @Override
    public void reset(T target) {
        target.userImage = null;
        target.betNameEditText = null;
        target.backButton = null;
        target.nextButton = null;
        target.scrollView = null;
    }
}
