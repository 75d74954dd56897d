/*
 * Fills a five-text row for one betting question: the order number, the question text, the user's
 * own answer and, once a correct answer is known, that answer plus the awarded points. Colours
 * encode the outcome: positive when points were won, negative when none were, and neutral while
 * the question is still open.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.data.entity.BettingQuestion;
import de.zalrinia.amfa.databinding.FiveTextBinding;
import de.zalrinia.xrandroid.ResourceIds;
import de.zalrinia.xrandroid.util.StringUtils;

public class BettingQuestionViewHolder extends RecyclerView.ViewHolder {
    private final Context context;
    private final FiveTextBinding binding;

    public BettingQuestionViewHolder(FiveTextBinding binding) {
        super(binding.getRoot());

        this.context = binding.getRoot().getContext();
        this.binding = binding;
    }

    @SuppressLint("SetTextI18n")
    public void bind(BettingQuestion question, int orderNumber) {
        this.binding.secondText.setText(String.valueOf(orderNumber));
        this.binding.fifthText.setText(question.getQuestion());

        // The own answer is written when present and cleared otherwise.
        if (!StringUtils.isEmpty(question.getOwnAnswer())) {
            this.binding.thirdText.setText(BettingQuestion.getAnswerString(context, question, true));
        } else {
            this.binding.thirdText.setText("");
        }

        // A non-empty correct answer marks the question as resolved, and the own answer text then
        // turns neutral on a coloured background.
        if (!StringUtils.isEmpty(question.getCorrectAnswer())) {
            this.binding.firstText.setText(BettingQuestion.getAnswerString(context, question, false));
            this.binding.fourthText.setText(question.getPointsRewarded() + " " + this.context.getString(StringResourceIds.pointsUnit));

            this.binding.thirdText.setTextColor(ContextCompat.getColor(context, ColorIds.neutral));
            // Any positive reward, for example 3, shows "3 <unit>" in bold with the positive
            // colour. Zero shows "0 <unit>" in normal weight with the negative colour.
            if (question.getPointsRewarded() > 0) {
                this.binding.fourthText.setTypeface(this.binding.fourthText.getTypeface(), Typeface.BOLD);
                this.binding.fourthText.setTextColor(ContextCompat.getColor(context, ColorIds.positive));

                this.binding.thirdText.setBackgroundColor(ContextCompat.getColor(context, ColorIds.positive));
            } else {
                // Reads back the text set above, so a resolved question the user never answered
                // shows the placeholder instead of an empty cell.
                if (StringUtils.isEmpty(this.binding.thirdText.getText().toString())) {
                    this.binding.thirdText.setText(this.context.getString(StringResourceIds.placeholderText));
                }

                this.binding.fourthText.setTypeface(Typeface.create(this.binding.fourthText.getTypeface(), Typeface.NORMAL));
                this.binding.fourthText.setTextColor(ContextCompat.getColor(context, ColorIds.negative));

                this.binding.thirdText.setBackgroundColor(ContextCompat.getColor(context, ColorIds.negative));
            }
        } else {
            // Open question: the result and points cells are blanked, and the own answer gets a
            // neutral background with the dialog-title text colour.
            this.binding.thirdText.setBackgroundColor(ContextCompat.getColor(context, ColorIds.neutral));
            this.binding.thirdText.setTextColor(ContextCompat.getColor(context, ResourceIds.dialogTitleResId));

            this.binding.fourthText.setText("");
            this.binding.firstText.setText("");
        }
    }
}
