/*
 * LinearLayout that tints each row passed to addRow by its position, using two stored colour
 * resource ids. The parity of the current child count picks the colour, and the id is resolved to
 * a colour only when the row is added.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TableRow;

import de.zalrinia.amfa.ColorIds;

public class AlternatingRowLayout extends LinearLayout {

    public static final int rowStyleId = ColorIds.alternateRow;

    private int oddRowColor;
    private int evenRowColor;

    public AlternatingRowLayout(Context context) {
        super(context);
        // The first argument is the even-row colour, so by default even rows get the alternate
        // colour and odd rows white.
        setRowColors(rowStyleId, android.R.color.white);
    }

    public AlternatingRowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRowColors(rowStyleId, android.R.color.white);
    }

    private boolean isNextRowEven() {
        // Positions count from 1. An empty layout gives 1, which is odd, and after one child the
        // next row is 2, which is even. Views added with plain addView also count.
        return ((getChildCount() + 1) % 2 == 0);
    }

    private int getColorForNextRow() {
        return isNextRowEven() ? evenRowColor : oddRowColor;
    }

    public void addRow(TableRow row) {
        // The stored values are resource ids, so setRowColors must receive resource ids rather
        // than ARGB values.
        row.setBackgroundColor(getContext().getResources().getColor(getColorForNextRow()));
        addView(row);
    }

    public void setRowColors(int evenRowColor, int oddRowColor) {
        this.evenRowColor = evenRowColor;
        this.oddRowColor = oddRowColor;
    }

}
