/*
 * Custom toolbar view that inflates its own layout and routes the menu button to a back callback
 * and the action button to an action callback, through one optional ButtonListener. Fragment
 * toolbar settings arrive as a ToolbarState through applyState, which sets the title, fades the
 * title in or out, animates the background colour and, when one is given, replaces the action
 * icon. Background colour and alpha are applied to the inner content frame rather than to this
 * frame.
 */
package de.zalrinia.amfa.feature.navigation.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import de.zalrinia.amfa.common.util.ViewUtils;
import de.zalrinia.amfa.databinding.ToolbarLayoutBinding;

public class FullscreenToolbar extends FrameLayout {

    private ButtonListener listener;
    private ToolbarLayoutBinding binding;

    public FullscreenToolbar(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // attachToRoot true makes the inflated layout a child of this frame; both constructors run
        // this, so binding is set once construction finishes.
        binding = ToolbarLayoutBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.menuButton.setOnClickListener(this::onBackClick);
        binding.actionButton.setOnClickListener(this::onActionClick);
    }

    private void onBackClick(View view) {
        notifyBack();
    }

    private void onActionClick(View view) {
        notifyAction();
    }

    private void notifyAction() {
        // Reading the field once into a local means the null check and the call see the same
        // listener even if it is replaced in between.
        ButtonListener currentListener = listener ;
        if (currentListener != null) {
            currentListener.onAction();
        }
    }

    private void notifyBack() {
        ButtonListener currentListener = listener ;
        if (currentListener!= null) {
            currentListener.onBack();
        }
    }

    /**
     * Grows the content frame by the top padding so the base height stays usable below it;
     * topPadding 24 and baseHeight 56 give a frame 80 high with content starting 24 down.
     */
    public void setTopPadding(int topPadding, int baseHeight) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, baseHeight + topPadding);
        binding.contentFrame.setLayoutParams(params);
        binding.contentFrame.setPadding(0, topPadding, 0, 0);
    }

    public void applyState(ToolbarState state) {
        setTitle(state.getTitle());
        ViewUtils.fadeView(getTitleView(), state.isTitleVisible());
        setBackgroundColor(ContextCompat.getColor(getContext(), state.getBackground().getColorRes()));
        // A null icon keeps whatever icon the action button already shows.
        if (state.getNavigationIcon() != null) {
            setActionButtonIcon(state.getNavigationIcon());
        }
    }

    public FullscreenToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TextView getTitleView() {
        return binding.titleText;
    }

    public Toolbar getToolbar() {
        return binding.toolbar;
    }

    /**
     * Only makes the button visible; nothing in this class hides it again.
     */
    public void showBackButton() {
        binding.menuButton.setVisibility(View.VISIBLE);
    }

    public void setActionButtonIcon(@NonNull Drawable drawable) {
        ViewUtils.setImageIfChanged(binding.actionButton, drawable);
    }

    /**
     * Changes only the alpha of the content background; the value is used modulo 256.
     */
    @Override
    public void setAlpha(float alpha) {
        // The cast applies before the remainder, so 300f becomes 300 and then 44.
        binding.contentFrame.getBackground().setAlpha((int) alpha % 256);
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Overridden so every colour change, including the one from applyState, is animated on the
        // content frame.
        ViewUtils.animateBackgroundColor(binding.contentFrame, color);
    }

    public void setOnButtonClickListener(ButtonListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        binding.titleText.setText(title);
    }

    public interface ButtonListener {
        void onAction();
        void onBack();
    }

}
