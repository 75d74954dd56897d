/*
 * A text field with a submit button that forwards a typed code to SapManager. initView inflates
 * the binding and keeps the button enabled only while the field holds text. Clicks go through
 * submitInput, which trims the text and either sends it or shows an error message on the root
 * view. The code is sent only when a MainActivity can be found in the view's context chain.
 * Changing the view's visibility also shows or hides the soft keyboard for the input field.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.networking.manager.sap.SapManager;
import de.zalrinia.amfa.common.util.ViewUtils;
import de.zalrinia.amfa.databinding.ButtonEditBinding;

public class ScannerInputView extends LinearLayout {

    private ButtonEditBinding binding;

    public ScannerInputView(Context context) {
        super(context);
        initView();
    }

    public ScannerInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Attaches the inflated layout to this view. Every other method reads binding, so it must
        // be set before anything else runs.
        binding = ButtonEditBinding.inflate(LayoutInflater.from(getContext()), this, true);

        binding.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the raw length, so a field holding only spaces still enables the button.
                // submitInput catches that case after trimming.
                binding.button.setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.button.setOnClickListener(this::onSubmitClicked);
    }

    private void submitInput() {
        // Trimming turns input made only of spaces into an empty string, which isValidInput
        // rejects.
        String input = binding.input.getText().toString().trim();

        if (isValidInput(input)) {
            sendCode(input);
        } else {
            showEmptyInputError();
        }
    }

    private boolean isValidInput(String input) {
        return !input.isEmpty();
    }

    private void onSubmitClicked(View view) {
        submitInput();
    }

    private MainActivity getMainActivity() {
        Context context = getContext();
        // Unwraps context layers one at a time, for example a themed wrapper around the activity.
        // The search ends with the first MainActivity found, or with null once the base context is
        // no longer a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof MainActivity) {
                return (MainActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void sendCode(String code) {
        // The activity is not used beyond this check. It only decides whether the scan request is
        // sent.
        if(getMainActivity() != null) {
            SapManager.INSTANCE.scanBarcode(code);
        }
    }

    private void showEmptyInputError() {
        String error = getContext().getResources().getString(StringResourceIds.empty_input_error);
        showMessage(error);
    }

    private void showMessage(String message) {
        if(getRootView() != null) {
            ViewUtils.showMessage(getRootView(), message);
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.input.getWindowToken(), 0);
    }

    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(binding.input, 0);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any value other than VISIBLE, including both INVISIBLE and GONE, hides the keyboard.
        if (visibility == View.VISIBLE) {
            showKeyboard();
        } else {
            hideKeyboard();
        }
    }
}
