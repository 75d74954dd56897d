package de.zalrinia.amfa.common.ui.view.button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import de.zalrinia.amfa.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The image button with a label below its image, set up from its XML attributes (the
 * LabeledImageButton styleable) and bound by its ButterKnife injector.
 */
@RunWith(RobolectricTestRunner.class)
public class LabeledImageButtonTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
    }

    private LabeledImageButton fromXml(String label) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.labeledButtonLabel, label)
                .addAttribute(R.attr.labeledButtonImage, "@drawable/icon_coupon")
                .addAttribute(R.attr.labeledButtonTextMargin, "12px")
                .build();
        return new LabeledImageButton(activity, attrs);
    }

    @Test
    public void showsTheImageWithItsLabelBelowFromTheXmlAttributes() {
        LabeledImageButton button = fromXml("Coupons");

        assertEquals(LinearLayout.VERTICAL, button.getOrientation());
        assertEquals(View.VISIBLE, button.labelTextView.getVisibility());
        assertEquals("Coupons", button.labelTextView.getText().toString());
        assertNotNull(button.imageView.getDrawable());
        // the image first, the label below it, with the label's top margin from the attribute
        assertEquals(button.imageView, button.getChildAt(0));
        assertEquals(button.labelTextView, button.getChildAt(1));
        assertEquals(12, ((LinearLayout.LayoutParams) button.labelTextView.getLayoutParams()).topMargin);
    }

    @Test
    public void aPressFadesTheLabelAndTheReleaseRestoresIt() {
        LabeledImageButton button = fromXml("Coupons");
        int resting = button.labelTextView.getCurrentTextColor();

        button.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        int pressed = button.labelTextView.getCurrentTextColor();
        assertEquals(Math.round(0.6f * 255), Color.alpha(pressed));
        assertEquals(resting & 0xFFFFFF, pressed & 0xFFFFFF);

        button.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        assertEquals(resting, button.labelTextView.getCurrentTextColor());
    }

    @Test
    public void anEmptyLabelHidesTheLabel() {
        LabeledImageButton button = fromXml("");

        assertEquals(View.GONE, button.labelTextView.getVisibility());

        button.setText("Tickets");
        assertEquals(View.VISIBLE, button.labelTextView.getVisibility());
        button.setText(null);
        assertEquals(View.GONE, button.labelTextView.getVisibility());
    }

    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 5f, 5f, 0);
    }
}
