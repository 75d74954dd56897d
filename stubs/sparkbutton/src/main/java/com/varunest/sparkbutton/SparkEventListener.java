/*
 * Stand-in for SparkButton's event listener (the library is not served here): told of each tap
 * on a SparkButton with the button's new checked state.
 */
package com.varunest.sparkbutton;

import android.widget.ImageView;

public interface SparkEventListener {
    void onEvent(ImageView button, boolean buttonState);
}
