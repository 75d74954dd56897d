/*
 * Spinner that listens to its own selections and recolours the shown item's text. The first
 * selection callback leaves the colour unchanged, later callbacks apply selectedColor, and
 * onNothingSelected restores defaultColor. A programmatic setSelection counts as a real choice.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;

import de.zalrinia.amfa.DrawableIds;
import de.zalrinia.amfa.feature.couponcenter.bettinggame.BettingGameAnswersFragment;

public class BettingSpinner extends AppCompatSpinner implements AdapterView.OnItemSelectedListener {

    @ColorInt
    private int defaultColor;

    @ColorInt
    private int selectedColor;

    /**
     * False until the first onItemSelected or setSelection call.
     */
    private boolean userSelected;

    public BettingSpinner(Context context) {
        super(context);
        initView();
    }

    public BettingSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setPopupBackgroundResource(DrawableIds.spinnerPopupBackground);
        setOnItemSelectedListener(this);
        selectedColor = ContextCompat.getColor(getContext(), BettingGameAnswersFragment.colorPrimary);
        // defaultColor is applied only in onNothingSelected; the initial text keeps whatever
        // colour the adapter's view has.
        defaultColor = ContextCompat.getColor(getContext(), BettingGameAnswersFragment.colorAccent);
    }

    private void setTextColor(@ColorInt int color) {
        // The shown item view is child 0, and it is recoloured only when it is a TextView.
        if (getChildCount() > 0 && getChildAt(0) instanceof TextView) {
            ((TextView) getChildAt(0)).setTextColor(color);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The first callback after an adapter is set only flips the flag, and a later pick turns
        // the text selectedColor.
        if (userSelected) {
            setTextColor(selectedColor);
        }
        userSelected = true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        setTextColor(defaultColor);
    }

    @Override
    public void setSelection(int position) {
        // Set before super so a selection callback caused by this call already applies
        // selectedColor.
        userSelected = true;
        super.setSelection(position);
    }

}
