/*
 * Shows an image with a label for one sound effect and plays that sound when the view is tapped.
 * Every touch goes through onTouch, which starts a press animation on DOWN and a release animation
 * on UP or CANCEL. An UP inside the view's bounds notifies the listener, plays the sound through
 * the SoundPlayer singleton and blends the image tint from the base color to the highlight color.
 * It also starts the label's playing animation, and a Handler calls clearFadeAnimation after the
 * sound's duration to stop that animation and blend the tint back. Only the constructor that takes
 * a sound effect inflates the layout and registers the touch listener.
 */
package de.zalrinia.amfa.common.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import de.zalrinia.amfa.AttrIds;
import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.ResourceIds;
import de.zalrinia.amfa.common.util.SoundPlayer;
import de.zalrinia.amfa.databinding.ImageLabelBinding;

/**
 * FrameLayout that handles playing sounds when touched.
 */
public class SoundSelectorView extends FrameLayout implements View.OnTouchListener {

    /**
     * Called on a selecting release before the sound starts, with the view that was tapped.
     */
    interface OnSoundSelectedListener {
        void onSoundSelected(SoundSelectorView entry);
    }

    private ImageLabelBinding binding;

    private SoundPlayer.SoundEffect soundEntry;

    /**
     * Both tint colors are resolved once in initView, and animateColor blends between them.
     */
    @ColorInt
    private int highlightColor;
    @ColorInt
    private int baseColor;

    private OnSoundSelectedListener soundSelectedListener;

    private final Handler resetHandler = new Handler();

    /**
     * Kept in a field so the same instance can be removed before it is posted again, which leaves
     * at most one reset pending.
     */
    private final Runnable resetRunnable = this::clearFadeAnimation;

    public SoundSelectorView(@NonNull Context context, SoundPlayer.SoundEffect soundEntry) {
        super(context);
        this.soundEntry = soundEntry;

        initView();
    }

    /**
     * Skips initView, so binding and soundEntry stay null and no touch listener is registered.
     */
    public SoundSelectorView(Context context) {
        super(context);
    }

    private void initView() {
        // Inflated before the edit-mode check, so the layout preview still shows the image and
        // label.
        binding = ImageLabelBinding.inflate(LayoutInflater.from(getContext()), this);

        // In edit mode the colors, the label text and the touch listener are all skipped.
        if (isInEditMode()) {
            return;
        }

        highlightColor = ContextCompat.getColor(getContext(), ColorIds.highlight);
        baseColor = ContextCompat.getColor(getContext(), ColorIds.base);

        binding.label.setText(getContext().getString(soundEntry.titleRes));

        setOnTouchListener(this);
    }

    /**
     * Each HSV channel is moved linearly by the animator's fraction; for example, hues 0 and 60 at
     * fraction 0.5 give 30. Hue is not wrapped, so a blend from 350 to 10 passes through 180.
     */
    private void applyColorBlend(float[] fromHsv, float[] toHsv, ValueAnimator a) {
        float[] finalHsv = {
                fromHsv[0] + (toHsv[0] - fromHsv[0]) * a.getAnimatedFraction(),
                fromHsv[1] + (toHsv[1] - fromHsv[1]) * a.getAnimatedFraction(),
                fromHsv[2] + (toHsv[2] - fromHsv[2]) * a.getAnimatedFraction()
        };
        binding.image.setColorFilter(Color.HSVToColor(finalHsv));
    }

    /**
     * Reverts only while the label animation is still set, so a reset that runs after resetState
     * has cleared it does nothing.
     */
    private void clearFadeAnimation() {
        if (binding.label.getAnimation() != null) {
            binding.label.clearAnimation();
            animateColor(true);
        }
    }

    /**
     * Animates the color of the image.
     */
    private void animateColor(boolean reverse) {
        binding.image.clearAnimation();

        // With reverse false the blend goes from base to highlight, which handleSelected uses;
        // with reverse true it goes from highlight back to base, which the reset uses.
        int fromColor = reverse ? highlightColor : baseColor;
        int toColor = reverse ? baseColor : highlightColor;

        float[] fromHsv = new float[3];
        float[] toHsv = new float[3];
        // Converting to HSV makes the blend move through hue, saturation and value instead of the
        // RGB channels.
        Color.colorToHSV(fromColor, fromHsv);
        Color.colorToHSV(toColor, toHsv);

        ValueAnimator a = ValueAnimator.ofFloat(0.0f, 1.0f);
        // The blend length comes from an integer resource, not from the sound duration.
        a.setDuration(getContext().getResources().getInteger(ResourceIds.resourceId));
        // Every frame recomputes the tint from the start and end HSV arrays captured here.
        a.addUpdateListener(a1 -> applyColorBlend(fromHsv, toHsv, a1));
        a.start();
    }

    private void playScaleAnimation(boolean reverse) {
        // Cancels any animation still running on the whole view before the next one starts;
        // setFillAfter then keeps the final transform, so the pressed state holds until the
        // release animation replaces it.
        clearAnimation();

        Animation scaleAnimation = AnimationUtils.loadAnimation(getContext(),
                reverse ? AttrIds.touchRelease : AttrIds.touchPress);

        scaleAnimation.setFillAfter(true);

        startAnimation(scaleAnimation);
    }

    /**
     * The steps run in this order: the listener is told, the sound starts, the tint blends toward
     * highlight, and then the label animation and the reset timer are started.
     */
    private void handleSelected() {
        if (soundSelectedListener != null) {
            soundSelectedListener.onSoundSelected(this);
        }

        SoundPlayer.getInstance().playSound(getContext(), soundEntry);

        animateColor(false);

        scheduleReset();
    }

    /**
     * The Handler uses the looper of the thread that created the view, which is the UI thread. Any
     * reset still pending from an earlier press is dropped first.
     */
    private void scheduleReset() {
        // Clearing first restarts the label animation from its beginning when the view is pressed
        // again while still playing.
        binding.label.clearAnimation();
        // The sound duration is used below as the postDelayed delay in milliseconds, so the reset
        // lines up with the end of the sound.
        int soundDuration = SoundPlayer.getInstance().getSoundDuration(getContext(), soundEntry);
        Animation labelAnimation = AnimationUtils.loadAnimation(getContext(), AttrIds.labelPlaying);
        binding.label.startAnimation(labelAnimation);

        // resets the label and the color once the sound has finished
        resetHandler.removeCallbacks(resetRunnable);
        resetHandler.postDelayed(resetRunnable, soundDuration);
    }

    /**
     * Clears all three animations and removes the tint without a blend. A reset still posted then
     * finds no label animation and does nothing.
     */
    protected void resetState() {
        clearAnimation();
        binding.image.clearAnimation();
        binding.label.clearAnimation();
        binding.image.setColorFilter(Color.TRANSPARENT);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                playScaleAnimation(false);
                break;
            // The release scale always plays on CANCEL and UP, but only an UP inside the bounds
            // selects.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The rect is in parent coordinates while event coordinates are local to v, so v's
                // left and top are added first. For example, a view at left 100 and top 50 touched
                // at x 20 and y 10 tests the point 120, 60.
                Rect rect = new Rect(getLeft(), getTop(), getRight(), getBottom());

                boolean containsPoint = event.getAction() == MotionEvent.ACTION_UP
                        && rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY());

                playScaleAnimation(true);

                if (containsPoint) {
                    handleSelected();
                }
                break;
        }

        // Returning true consumes every event, which this view needs in order to receive the UP or
        // CANCEL that follows a DOWN.
        return true;
    }

    /**
     * Only one listener is kept; passing null removes it, since handleSelected checks for null.
     */
    public void setOnSoundSelectedListener(OnSoundSelectedListener listener) {
        this.soundSelectedListener = listener;
    }

}
