/*
 * Wires a MyBetsViewHolder to its row layout. inject looks up each of five text views by resource
 * id inside the source and stores it in the matching holder field, and reset nulls the same five
 * fields. MyBetsViewHolder's constructor calls ButterKnife.inject, so the fields are set before
 * any bind call.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public class MyBetsViewHolder$$ViewInjector<T extends MyBetsViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent from the source
    // layout; castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.list_item_my_bets_answer, "field 'answerTextView'");
    target.answerTextView = finder.castView(view, R.id.list_item_my_bets_answer, "field 'answerTextView'");
    view = finder.findRequiredView(source, R.id.list_item_my_bets_question, "field 'questionTextView'");
    target.questionTextView = finder.castView(view, R.id.list_item_my_bets_question, "field 'questionTextView'");
    view = finder.findRequiredView(source, R.id.list_item_my_bets_number, "field 'numberTextView'");
    target.numberTextView = finder.castView(view, R.id.list_item_my_bets_number, "field 'numberTextView'");
    view = finder.findRequiredView(source, R.id.list_item_my_bets_own_answer, "field 'ownAnswerTextView'");
    target.ownAnswerTextView = finder.castView(view, R.id.list_item_my_bets_own_answer, "field 'ownAnswerTextView'");
    view = finder.findRequiredView(source, R.id.list_item_my_bets_points, "field 'pointsTextView'");
    target.pointsTextView = finder.castView(view, R.id.list_item_my_bets_points, "field 'pointsTextView'");
  }

  @Override public void reset(T target) {
    // After reset the holder no longer points at its views, so bind must not run again until
    // inject has.
    target.answerTextView = null;
    target.questionTextView = null;
    target.numberTextView = null;
    target.ownAnswerTextView = null;
    target.pointsTextView = null;
  }
}
