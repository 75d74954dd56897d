/*
 * Inflates a seven-item text row into this LinearLayout and turns each item into a link that opens
 * a URL from a string resource in the browser through BrowserUtils. Each click goes through two
 * private layers: a click handler, then a show method that names the resource. The handler names
 * do not match the view names or the resource numbers, so setupButtons and the handler bodies
 * together decide which view opens which URL.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.StringRes;

import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.util.BrowserUtils;
import de.zalrinia.amfa.databinding.SevenTextRowBinding;

/**
 * Panel with hardcoded buttons and hardcoded links.
 */
public class ButtonPanelView extends LinearLayout {

    public ButtonPanelView(Context context) {
        super(context);

        setupButtons();
    }

    private void setupButtons() {
        // Passing true attaches the inflated row straight to this panel, so no addView call is
        // needed.
        SevenTextRowBinding binding = SevenTextRowBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // Traced through handler and show method, each textN ends at panelUrlN. For example,
        // textThree runs onFourthButtonClick, then showThirdMessage, then panelUrl3, and textSix
        // runs onSecondButtonClick, then showSixthMessage, then panelUrl6.
        binding.textOne.setOnClickListener(this::onFirstButtonClick);
        binding.textSix.setOnClickListener(this::onSecondButtonClick);
        binding.textTwo.setOnClickListener(this::onThirdButtonClick);
        binding.textSeven.setOnClickListener(this::onSeventhButtonClick);
        binding.textFive.setOnClickListener(this::onFifthButtonClick);
        binding.textThree.setOnClickListener(this::onFourthButtonClick);
        binding.textFour.setOnClickListener(this::onSixthButtonClick);
    }

    private void onFirstButtonClick(View view) {
        showFirstMessage();
    }

    private void onSecondButtonClick(View view) {
        showSixthMessage();
    }

    private void onThirdButtonClick(View view) {
        showSecondMessage();
    }

    private void onSeventhButtonClick(View view) {
        showSeventhMessage();
    }

    private void onFifthButtonClick(View view) {
        showFifthMessage();
    }

    private void onFourthButtonClick(View view) {
        showThirdMessage();
    }

    private void onSixthButtonClick(View view) {
        showFourthMessage();
    }

    private void showFirstMessage() {
        showMessage(StringResourceIds.panelUrl1);
    }

    private void showSecondMessage() {
        showMessage(StringResourceIds.panelUrl2);
    }

    private void showThirdMessage() {
        showMessage(StringResourceIds.panelUrl3);
    }

    private void showFourthMessage() {
        showMessage(StringResourceIds.panelUrl4);
    }

    private void showFifthMessage() {
        showMessage(StringResourceIds.panelUrl5);
    }

    private void showSixthMessage() {
        showMessage(StringResourceIds.panelUrl6);
    }

    /**
     * The resource is resolved to its string at click time with the view's current context, and
     * that string is handed to BrowserUtils.openUrl as the URL.
     */
    private void showMessage(@StringRes int resId) {
        BrowserUtils.openUrl(getContext(), getContext().getString(resId));
    }

    private void showSeventhMessage() {
        showMessage(StringResourceIds.panelUrl7);
    }

}
