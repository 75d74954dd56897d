/*
 * Static helpers for views: animations, colour and size arithmetic, screen metrics, scrolling,
 * image switching and user messages. Several of them defer work to the next global layout through
 * a listener that removes itself after one run, so sizes and scroll ranges are known first.
 * Messages prefer a Snackbar on a given view and fall back to a Toast on the application context
 * when no view is given. Screen size is read through the application context's window manager.
 */
package de.zalrinia.amfa.common.util;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;

import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.ui.fragment.TitleResProvider;

public class ViewUtils {

    private static final String TAG = ViewUtils.class.getSimpleName();

    /**
     * Does nothing without a title provider. Otherwise it runs once after the next layout, passing
     * the provider's getTitleResId value to setMinimumHeight and then removing its own listener.
     */
    public static void bindMinimumHeight(final @NonNull ViewGroup parent, final @NonNull CollapsingToolbarLayout toolbarLayout, final @Nullable TitleResProvider titleProvider) {
        if (titleProvider != null) {
            parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    toolbarLayout.setMinimumHeight(titleProvider.getTitleResId());
                    parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Animates alpha to fully opaque or fully transparent over 400 ms. Visibility is not changed,
     * so a faded-out view still takes up space.
     */
    public static void fadeView(View view, boolean visible) {
        float alpha = visible ? 1 : 0;

        view.animate()
                .alpha(alpha)
                .setDuration(400)
                .start();
    }

    /**
     * Scales each RGB channel and truncates the result: with factor 0.5, a channel of 255 becomes
     * 127. The result is always opaque, because Color.rgb sets alpha to 255 whatever the input's
     * alpha was.
     */
    public static int darkenColor(@ColorInt int color, float factor) {
        int r = (int) (Color.red(color) * factor);
        int g = (int) (Color.green(color) * factor);
        int b = (int) (Color.blue(color) * factor);

        return Color.rgb(r, g, b);
    }

    /**
     * Converts using the screen density: at density 2.0, 16 dp becomes 32 px.
     */
    public static float dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    @ColorInt
    public static int parseColorOrDefault(String colorString, @ColorInt int defaultColor) {
        try {
            return Color.parseColor(colorString);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    /**
     * Returns (0, 0) when no window manager is available; otherwise returns the default display's
     * size in pixels.
     */
    public static Point getScreenSize() {
        Point size = new Point();
        WindowManager wm = (WindowManager) AMFAApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getSize(size);
        }

        return size;
    }

    /**
     * Picks the longer side whatever the orientation: 1080 x 1920 gives 1920.
     */
    public static int getLongerScreenSide() {
        Point size = getScreenSize();
        return Math.max(size.x, size.y);
    }

    /**
     * Converts the base_size dimension to pixels and drops the fraction.
     */
    public static int getDimensionInPixels(Context context) {
        return (int) context.getResources().getDimension(R.dimen.base_size);
    }

    public static Point getViewSize(View view) {
        return new Point(view.getWidth(), view.getHeight());
    }

    /**
     * Drawables count as the same when their constant states are equal, as with drawables loaded
     * from one resource. A missing current drawable or constant state counts as different.
     */
    private static boolean isSameDrawable(ImageView imageView, @NonNull Drawable drawable) {
        return imageView.getDrawable() != null
                && imageView.getDrawable().getConstantState() != null
                && imageView.getDrawable().getConstantState().equals(drawable.getConstantState());
    }

    /**
     * Called on every animation frame with the interpolated ARGB value.
     */
    private static void applyAnimatedColor(View view, ValueAnimator updatedAnimation) {
        int c = (int) updatedAnimation.getAnimatedValue();
        view.setBackgroundColor(c);
    }

    /**
     * Sets width and height to the same pixel size. The view's layout params must be
     * MarginLayoutParams, or the cast throws.
     */
    public static void setSquareSize(View view, @DimenRes int dimenId) {
        int size = view.getContext().getResources().getDimensionPixelSize(dimenId);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.width = layoutParams.height = size;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Waits for the next layout so the scroll range includes new content. Scrolling to the content
     * height can go past the end; ScrollView clamps it to the maximum scroll.
     */
    private static void smoothScrollOnLayout(ScrollView scrollView, boolean top) {
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first makes the scroll run only once per call.
                        scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // Scrolling to the top goes to 0. Scrolling to the bottom goes to the
                        // first child's height, and an empty ScrollView stays at 0.
                        scrollView.smoothScrollTo(0, top || scrollView.getChildCount() == 0 ? 0 : scrollView.getChildAt(0).getHeight());
                    }
                });
    }

    public static void scrollToBottom(ScrollView scrollView) {
        smoothScrollOnLayout(scrollView, false);
    }

    public static void scrollToTop(ScrollView scrollView) {
        smoothScrollOnLayout(scrollView, true);
    }

    /**
     * Only a ColorDrawable background has a colour to start from. It is animated over 300 ms with
     * ArgbEvaluator, which blends all four channels, and skipped when it already has the target
     * colour. Any other background is logged and then replaced by the target colour at once.
     */
    public static void animateBackgroundColor(View view, @ColorInt int toColor) {
        if (view.getBackground() instanceof ColorDrawable) {
            @ColorInt int colorFrom = ((ColorDrawable) view.getBackground()).getColor();
            if (colorFrom != toColor) {
                ValueAnimator colorAnimation = ValueAnimator.ofObject(
                        new ArgbEvaluator(), colorFrom, toColor);
                colorAnimation.setDuration(300); // milliseconds
                colorAnimation.addUpdateListener(
                        (ValueAnimator updatedAnimation) -> applyAnimatedColor(view, updatedAnimation));
                colorAnimation.start();
            }
        } else {
            Log.e(TAG, "Skipping animation because: Failed to get color of " + (view.getBackground() != null
                    ? view.getBackground().getClass().getSimpleName()
                    : "null"));
            view.setBackgroundColor(toColor);
        }
    }

    /**
     * Compares against the child the switcher is currently showing and switches only when the
     * drawable differs, so the switch animation is not replayed for the same image. A current
     * child that is not an ImageView is left alone.
     */
    public static void setImageIfChanged(ImageSwitcher imageSwitcher, @NonNull Drawable drawable) {
        View currentView = imageSwitcher.getChildAt(imageSwitcher.getDisplayedChild());
        if (currentView instanceof ImageView
                && !ViewUtils.isSameDrawable((ImageView) currentView, drawable)) {
            imageSwitcher.setImageDrawable(drawable);
        }
    }

    /**
     * @see #showMessage(View, String)
     */
    public static void showMessageRes(@Nullable View parentView, @StringRes int stringRes) {
        // Resolves the string from the view's context when there is a view, otherwise from the
        // application context for the toast.
        if (parentView != null) {
            showSnackbar(parentView, parentView.getContext().getString(stringRes));
        } else {
            Context context = AMFAApplication.getAppContext();
            showToast(context, context.getString(stringRes));
        }
    }

    /**
     * A Snackbar needs a view to attach to, so without one the message is shown as a Toast on the
     * application context.
     */
    public static void showMessage(@Nullable View parentView, String message) {
        if (parentView != null) {
            showSnackbar(parentView, message);
        } else {
            showToast(AMFAApplication.getAppContext(), message);
        }
    }

    /**
     * Shows the message for the long Snackbar duration.
     */
    private static void showSnackbar(View parentView, String message) {
        Snackbar.make(parentView, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * @see #showToast(Context, String)
     */
    public static void showToastRes(Context context, @StringRes int stringRes) {
        showToast(context, context.getString(stringRes));
    }

    /**
     * Shows the message as a Toast with the long duration in the given context.
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

}
