/*
 * A settings entry that, when tapped, runs the normal preference click handling and then opens the
 * LibsBuilder library list screen from its own context.
 */
package de.zalrinia.amfa.feature.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.mikepenz.aboutlibraries.LibsBuilder;

public class LicensePreference extends Preference {
    public LicensePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick() {
        super.onClick();
        new LibsBuilder()
            .start(getContext());

    }
}
