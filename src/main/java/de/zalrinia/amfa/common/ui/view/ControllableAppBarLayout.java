package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;

/**
 * An app bar that tells a listener how far it has collapsed: in pixels and as a fraction of its
 * scroll range (0 expanded, -1 collapsed), both as AppBarLayout reports its offset.
 */
public class ControllableAppBarLayout extends AppBarLayout implements AppBarLayout.OnOffsetChangedListener {

    public interface OnWorkingOffsetChange {
        void onWorkingOffsetChange(int workingOffset, float workingOffsetFraction);
    }

    @Nullable
    private OnWorkingOffsetChange onWorkingOffsetChange;

    public ControllableAppBarLayout(Context context) {
        super(context);
        addOnOffsetChangedListener(this);
    }

    public ControllableAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnOffsetChangedListener(this);
    }

    public void setOnWorkingOffsetChange(@Nullable OnWorkingOffsetChange listener) {
        onWorkingOffsetChange = listener;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (onWorkingOffsetChange != null) {
            int range = getTotalScrollRange();
            int workingOffset = verticalOffset;
            onWorkingOffsetChange.onWorkingOffsetChange(workingOffset, range == 0 ? 0f : (float) workingOffset / range);
        }
    }
}
