/*
 * A three-column grid with one sound button for each SoundPlayer.SoundEffect value. Buttons are
 * added only after SoundPlayer reports that its sounds are loaded. Each button is sized to a
 * square column once the grid has a width. The grid listens to every button, and when one is
 * selected it resets the others so only one stays active. Leaving the window pauses all playback
 * in the shared SoundPlayer.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridLayout;

import androidx.annotation.Nullable;

import de.zalrinia.amfa.DimenIds;
import de.zalrinia.amfa.common.util.SoundPlayer;

public class ShoutboxList extends GridLayout implements SoundSelectorView.OnSoundSelectedListener {

    public ShoutboxList(Context context) {
        super(context);
        initLayout();
    }

    public ShoutboxList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout() {
        setColumnCount(3);
        // Button creation waits for the load callback, so the grid stays empty until the sounds
        // are ready.
        SoundPlayer.getInstance().loadSounds(getContext(), this::addAllSoundButtons);
    }

    private void addAllSoundButtons() {
        SoundPlayer.SoundEffect[] list = SoundPlayer.SoundEffect.values();
        for (SoundPlayer.SoundEffect effect : list) {
            addSoundButton(effect);
        }
    }

    private void addSoundButton(SoundPlayer.SoundEffect effect) {
        SoundSelectorView button = new SoundSelectorView(getContext(), effect);
        // Square cells: size each button to one column width once the grid has been laid out
        button.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself right away, so the sizing runs only on the first
                // pre-draw pass.
                button.getViewTreeObserver().removeOnPreDrawListener(this);
                // Integer division: a 1000 px wide grid gives 333 px cells, leaving 1 px unused.
                int columnWidth = getWidth() / getColumnCount();

                int dimension = (int) getContext().getResources().getDimension(DimenIds.shoutbox_item_padding);

                LayoutParams params = (LayoutParams) button.getLayoutParams();
                params.width = columnWidth;
                params.height = columnWidth;
                button.setLayoutParams(params);
                button.setPadding(dimension, dimension, dimension, dimension);
                // Returning true lets the current frame go on drawing.
                return true;
            }
        });
        button.setOnSoundSelectedListener(this);

        addView(button);
    }

    @Override
    public void onSoundSelected(SoundSelectorView selectorView) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            // Skips the button that was just selected and any child that is not a
            // SoundSelectorView.
            if (v != selectorView && v instanceof SoundSelectorView) {
                ((SoundSelectorView) v).resetState();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // SoundPlayer is obtained through getInstance, so this pause reaches every sound it plays,
        // not only this grid's.
        SoundPlayer.getInstance().pauseAll();
    }
}
