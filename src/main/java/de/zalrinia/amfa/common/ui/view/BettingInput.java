/*
 * Edit text used as a read-only display. It loads a font from assets, turns off click, long-click,
 * focus and cursor, centres the text and applies uniform padding. setTextWithHighlight sets the
 * text and picks one of two colours taken from BettingGameAnswersFragment's colour constants.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import de.zalrinia.amfa.DimenIds;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.feature.couponcenter.bettinggame.BettingGameAnswersFragment;

public class BettingInput extends AppCompatEditText {

    @ColorInt
    private int defaultColor;

    @ColorInt
    private int highlightColor;

    public BettingInput(Context context) {
        super(context);
        initView();
    }

    public BettingInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        String fontPath = getContext().getString(StringResourceIds.fontAssetPath);
        // Every instance loads the font from assets anew.
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), fontPath);
        setTypeface(font);

        setClickable(false);
        setLongClickable(false);
        // Disabling focus in both normal and touch mode keeps the field from taking input, so text
        // changes only through code.
        setFocusable(false);
        setFocusableInTouchMode(false);
        setCursorVisible(false);
        setGravity(Gravity.CENTER);

        int paddings = (int) getResources().getDimension(DimenIds.bettingInputPadding);
        setPadding(paddings, paddings, paddings, paddings);

        // Highlight comes from colorPrimary and the default from colorAccent, and the default is
        // applied right away.
        highlightColor = ContextCompat.getColor(getContext(), BettingGameAnswersFragment.colorPrimary);
        defaultColor = ContextCompat.getColor(getContext(), BettingGameAnswersFragment.colorAccent);
        setTextColor(defaultColor);
    }

    public void setTextWithHighlight(String text, boolean highlight) {
        // The colour is reset on every call, so a later call with false removes an earlier
        // highlight.
        super.setText(text);
        setTextColor(highlight ? highlightColor : defaultColor);
    }
}
