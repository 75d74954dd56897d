/*
 * An app bar that maps its scroll offset to one of three states and reports each change to a
 * single listener. It registers itself as its own offset listener. An offset of zero means
 * EXPANDED, an offset at or beyond the full scroll range means COLLAPSED, and anything in between
 * means IDLE. The state is saved in a SavedState parcel. On restore the bar is expanded only for
 * EXPANDED, so IDLE comes back as collapsed.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;

public class StatefulAppBarLayout extends AdaptiveAppBarLayout implements AppBarLayout.OnOffsetChangedListener {

    public enum AppBarState {
        COLLAPSED, EXPANDED, IDLE
    }

    public interface OnStateChangedListener {
        void onStateChanged(AppBarState state);
    }
    /**
     * Holds at most one listener; each call to setOnStateChangedListener replaces the previous
     * one.
     */
    private OnStateChangedListener stateListener;

    /**
     * Starts as EXPANDED, so an offset of zero on the first callback does not count as a change.
     */
    private AppBarState state = AppBarState.EXPANDED;

    public StatefulAppBarLayout(Context context) {
        super(context);
        initListeners();
    }

    public StatefulAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    private void initListeners() {
        addOnOffsetChangedListener(this);
    }

    public AppBarState getState() {
        return state;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        if (verticalOffset == 0) {
            setState(AppBarState.EXPANDED);
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            setState(AppBarState.COLLAPSED);
        } else {
            setState(AppBarState.IDLE);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {

        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // The field is assigned directly rather than through setState, so restoring does not
        // notify the listener.
        this.state = savedState.getAppBarState();
        // Moves the bar to match the restored state; later offset callbacks then update the state
        // through setState.
        setExpanded(this.state == AppBarState.EXPANDED);
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, state);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        stateListener = listener;
    }

    public void setState(AppBarState state) {
        // Reports of the state the bar already has, which arrive repeatedly while scrolling, do
        // not reach the listener.
        if(this.state != state) {
            this.state = state;
            if (stateListener != null) {
                stateListener.onStateChanged(state);
            }
        }
    }

    private static class SavedState extends View.BaseSavedState {

        private final AppBarState state;

        public AppBarState getAppBarState() {
            return state;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // The enum is written as a Serializable, and the Parcel constructor reads it back
            // after the superclass state.
            out.writeSerializable(state);
        }

        private SavedState(Parcelable superState, AppBarState state) {
            super(superState);
            this.state = state;
        }

        private SavedState(Parcel in) {
            super(in);
            this.state = (AppBarState) in.readSerializable();
        }

        /**
         * Parcelable requires this field so the framework can rebuild the saved state from its
         * parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
