/*
 * A pressable sound button for a shoutbox list. Each item shows its sound's title and shrinks
 * while pressed. When released inside its bounds, it notifies a listener, asks the ShoutboxService
 * singleton to play the sound, tints its background from primary to accent and shakes the icon. A
 * Handler posts resetRunnable after the sound's duration to fade the tint back. The background and
 * icon fields must be injected by initView before any touch arrives.
 */
package de.zalrinia.amfa.common.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.saparena.adlerfanapp.R;

import sa.ShoutboxService;

public class ShoutboxListItem extends FrameLayout implements View.OnTouchListener {

    @InjectView(R.id.background)
    protected ImageView background;

    @InjectView(androidx.media.R.id.icon)
    protected TextView icon;

    private ShoutboxService.ShoutboxItem item;

    @ColorInt
    private int primaryColor;

    @ColorInt
    private int accentColor;

    private SoundSelectedListener soundSelectedListener;

    private final Handler resetHandler = new Handler();

    /**
     * Built once so that removeCallbacks matches the exact instance that postDelayed queued; a
     * fresh method reference per call would not match and old resets would survive.
     */
    private final Runnable resetRunnable = this::resetIconAnimation;

    public ShoutboxListItem(@NonNull final Context context, final ShoutboxService.ShoutboxItem item) {
        super(context);

        // Must be assigned before initView, which reads item.titleRes for the icon text.
        this.item = item;

        initView();
    }

    private void initView() {
        final View view = inflate(getContext(), R.layout.list_item_shoutbox, this);

        // In a layout editor preview, injection, color lookup and the touch listener are all
        // skipped.
        if (!isInEditMode()) {
            ButterKnife.inject(this, view);

            primaryColor = ContextCompat.getColor(getContext(), R.color.primary);
            accentColor = ContextCompat.getColor(getContext(), R.color.accent);

            icon.setText(getContext().getString(item.titleRes));
            setOnTouchListener(this);
        }
    }

    /**
     * Interpolates hue, saturation and value separately by the animator's fraction, e.g. hue 0 to
     * 200 at fraction 0.25 gives 50, and applies the resulting color as the background's filter.
     */
    private void applyHsvFraction(final float[] startHsv, final float[] endHsv, final ValueAnimator returnValueAnimator) {
        final float h = startHsv[0] + (endHsv[0] - startHsv[0]) * returnValueAnimator.getAnimatedFraction();
        final float s = startHsv[1] + (endHsv[1] - startHsv[1]) * returnValueAnimator.getAnimatedFraction();
        final float v = startHsv[2] + (endHsv[2] - startHsv[2]) * returnValueAnimator.getAnimatedFraction();
        final float[] hsv = new float[]{h, s, v};
        background.setColorFilter(Color.HSVToColor(hsv));
    }

    /**
     * The tint only fades back while the shake is still attached to the icon, so nothing runs once
     * resetVisuals or a later press has already cleared it.
     */
    private void resetIconAnimation() {
        if (icon.getAnimation() != null) {
            icon.clearAnimation();
            animateColors(false);
        }
    }

    /**
     * selected true fades primary to accent, false fades accent to primary, over the
     * animation_duration_button integer resource.
     */
    private void animateColors(final boolean selected) {
        background.clearAnimation();

        final int startColor = selected ? primaryColor : accentColor;
        final int endColor = selected ? accentColor : primaryColor;
        final float[] startHsv = new float[3];
        final float[] endHsv = new float[3];

        Color.colorToHSV(startColor, startHsv);
        Color.colorToHSV(endColor, endHsv);

        final ValueAnimator returnValueAnimator = ValueAnimator.ofFloat(0f, 1f);

        returnValueAnimator.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_button));
        returnValueAnimator.addUpdateListener(animation -> ShoutboxListItem.this.applyHsvFraction(startHsv, endHsv, animation));
        returnValueAnimator.start();

    }

    /**
     * in true loads the larger animation, false the smaller; fillAfter keeps the final scale until
     * the next animation replaces it.
     */
    private void animateScale(final boolean in) {
        clearAnimation();

        final Animation downScale = AnimationUtils.loadAnimation(getContext(), in ? R.anim.larger : R.anim.smaller);

        downScale.setFillAfter(true);
        startAnimation(downScale);
    }


    /**
     * The listener hears of the selection before the sound starts playing.
     */
    private void onItemSelected() {
        if (soundSelectedListener != null) {
            soundSelectedListener.onSoundSelected(this);
        }

        ShoutboxService.getInstance().play(getContext(), item);

        animateColors(true);
        playShakeThenReset();
    }

    private void playShakeThenReset() {
        icon.clearAnimation();

        // postDelayed treats this value as milliseconds, so the reset lands about when the sound
        // ends.
        final int playDelay = ShoutboxService.getInstance().getSoundDuration(getContext(), item);

        icon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake));
        // This Handler uses the looper of the thread that created the view, which is the UI thread.
        // Any reset still pending from an earlier press is dropped first.
        resetHandler.removeCallbacks(resetRunnable);
        resetHandler.postDelayed(resetRunnable, playDelay);
    }

    /**
     * Stops every view animation and sets a transparent filter, which with ImageView's default
     * SRC_ATOP mode leaves the background image unaltered.
     */
    protected void resetVisuals() {
        clearAnimation();
        background.clearAnimation();
        icon.clearAnimation();
        background.setColorFilter(Color.TRANSPARENT);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true below keeps this listener receiving the rest of each gesture, so up and
        // cancel reach it after down.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                animateScale(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The touch point is shifted into parent coordinates by the touched view's left
                // and top, then tested against this item's frame in the parent. For example, left
                // 100 and x 20 test point 120. Only up can select; cancel just restores the scale.
                final boolean actionValid = event.getAction() == MotionEvent.ACTION_UP
                        && new Rect(getLeft(), getTop(), getRight(), getBottom()).contains(view.getLeft() + (int) event.getX(), view.getTop() + (int) event.getY());

                // Scale is restored on both up and cancel, whether or not the release counts as a
                // selection.
                animateScale(true);

                if (actionValid) {
                    onItemSelected();
                }
                break;
        }

        return true;
    }

    public void setOnSoundSelectedListener(final SoundSelectedListener soundSelectedListener) {
        this.soundSelectedListener = soundSelectedListener;
    }

    // Creates the view without inflating its layout
    public ShoutboxListItem(Context context) {
        super(context);
    }

    /**
     * Package-private callback told which item was selected.
     */
    interface SoundSelectedListener {
        void onSoundSelected(final ShoutboxListItem selectedListItem);
    }
}
