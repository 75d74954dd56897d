/*
 * Renders one row of a user's bets list: a running number, the question, the user's own answer,
 * the correct answer and the points earned. The constructor caches the item view's context and has
 * ButterKnife fill the five view fields. bind may then run any number of times as the row is
 * reused. Styling depends on whether the question has a correct answer yet and whether it earned
 * points.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;
import de.zalrinia.amfa.data.entity.BettingQuestion;

import textutil.StringUtils;

/**
 * A view holder representing user's bets on current and finished games.
 */
public class MyBetsViewHolder extends RecyclerView.ViewHolder {

    /**
     * Taken once from the item view; every colour and string lookup in bind goes through it.
     */
    private final Context context;

    @InjectView(R.id.list_item_my_bets_number)
    TypefaceTextView numberTextView;

    @InjectView(R.id.list_item_my_bets_question)
    TypefaceTextView questionTextView;

    @InjectView(R.id.list_item_my_bets_answer)
    TypefaceTextView answerTextView;

    @InjectView(R.id.list_item_my_bets_own_answer)
    TypefaceTextView ownAnswerTextView;

    @InjectView(R.id.list_item_my_bets_points)
    TypefaceTextView pointsTextView;

    public MyBetsViewHolder(View itemView) {
        super(itemView);

        this.context = itemView.getContext();

        ButterKnife.inject(this, itemView);
    }

    /**
     * Bind this view holder to the given bet question.
     *
     * @param question The bet question to be bound.
     */
    public void bind(BettingQuestion question, int position) {
        // The position is shown exactly as passed, so the caller decides whether numbering starts
        // at 0 or 1.
        numberTextView.setText(String.valueOf(position));

        questionTextView.setText(question.getQuestion());

        // An empty own answer clears the view's text.
        if (!StringUtils.isEmpty(question.getOwnAnswer())) {
            // Formatted by getAnswerString with the flag true; the correct answer below uses
            // false.
            String ownAnswer = BettingQuestion.getAnswerString(context, question, true);
            ownAnswerTextView.setText(ownAnswer);
        } else {
            ownAnswerTextView.setText("");
        }

        // With no correct answer yet, the own answer gets a grey background and black text, and
        // the answer and points fields are blanked. This also clears leftovers from an earlier
        // bind of a reused row.
        if (StringUtils.isEmpty(question.getCorrectAnswer())) {
            ownAnswerTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_lightest));
            ownAnswerTextView.setTextColor(ContextCompat.getColor(context, R.color.black));

            answerTextView.setText("");
            pointsTextView.setText("");
        } else {
            String correctAnswer = BettingQuestion.getAnswerString(context, question, false);
            answerTextView.setText(correctAnswer);

            // For example, 3 rewarded points yields "3 " followed by the pt string resource.
            pointsTextView.setText(question.getPointsRewarded() + " " + context.getString(R.string.pt));
            ownAnswerTextView.setTextColor(ContextCompat.getColor(context, R.color.gray_lightest));

            // Only a strictly positive score takes the green branch; zero or negative points take
            // the red one.
            if (question.getPointsRewarded() > 0) {
                pointsTextView.setTypeface(pointsTextView.getTypeface(), Typeface.BOLD);
                pointsTextView.setTextColor(ContextCompat.getColor(context, R.color.green));
                ownAnswerTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.green));
            } else {
                // Reads the text set above, so a scored question with no own answer shows a hyphen
                // instead of an empty red box.
                if (StringUtils.isEmpty(ownAnswerTextView.getText().toString())) {
                    ownAnswerTextView.setText(context.getString(R.string.hyphen));
                }

                // A NORMAL variant is created first because the view may still carry the bold
                // typeface from an earlier bind of this reused holder. Passing that bold typeface
                // with NORMAL alone would leave it bold.
                pointsTextView.setTypeface(Typeface.create(pointsTextView.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                pointsTextView.setTextColor(ContextCompat.getColor(context, R.color.red));
                ownAnswerTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
            }
        }
    }
}
