/*
 * TableRow holding a two-text layout, where setKeyText fills the first text and setValueText fills
 * the second.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TableRow;

import de.zalrinia.amfa.databinding.TextPairBinding;

public class KeyValueRow extends TableRow {

    private TextPairBinding binding;

    public KeyValueRow(Context context) {
        super(context);
        // Inflating in the constructor sets binding before either setter can run.
        inflateBinding();
    }

    private void inflateBinding() {
        // Passing true attaches the pair to this row, so no addView is needed.
        binding = TextPairBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    public void setKeyText(String value) {
        binding.firstText.setText(value);
    }

    public void setValueText(String value) {
        binding.secondText.setText(value);
    }

}
