/*
 * Binds an existing FavoriteBottomBar view to four text views looked up by id; the bar serves as
 * both the root and the bottomBar field. Only bind is provided, so the bar must already be
 * inflated and passed in. bind checks the four texts in order and throws naming the first missing
 * id.
 */
package de.zalrinia.amfa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;
import de.zalrinia.amfa.feature.navigation.drawer.favorite.FavoriteBottomBar;

public final class FavoriteBarBinding implements ViewBinding {

    /**
     * Same instance as bottomBar.
     */
    @NonNull
    private final FavoriteBottomBar rootView;
    @NonNull
    public final FavoriteBottomBar bottomBar;
    @NonNull
    public final TypefaceTextView textFirst;
    @NonNull
    public final TypefaceTextView textSecond;
    @NonNull
    public final TypefaceTextView textThird;
    @NonNull
    public final TypefaceTextView textFourth;

    private FavoriteBarBinding(@NonNull FavoriteBottomBar rootView, @NonNull FavoriteBottomBar bottomBar, @NonNull TypefaceTextView textFirst, @NonNull TypefaceTextView textSecond, @NonNull TypefaceTextView textThird, @NonNull TypefaceTextView textFourth) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
    }

    @NonNull
    public static FavoriteBarBinding bind(@NonNull View rootView) {
        // The cast comes first, so any root that is not a FavoriteBottomBar fails with
        // ClassCastException before any id is checked.
        FavoriteBottomBar fbb = (FavoriteBottomBar) rootView;
        // id always names the current lookup. If textThird is absent the chain stops there, and
        // the message reports favoriteBarTextThird even when textFourth is also absent.
        int id = ViewIds.favoriteBarTextFirst;
        TypefaceTextView textFirst = ViewBindings.findChildViewById(rootView, id);
        if (textFirst != null) {
            id = ViewIds.favoriteBarTextSecond;
            TypefaceTextView textSecond = ViewBindings.findChildViewById(rootView, id);
            if (textSecond != null) {
                id = ViewIds.favoriteBarTextThird;
                TypefaceTextView textThird = ViewBindings.findChildViewById(rootView, id);
                if (textThird != null) {
                    id = ViewIds.favoriteBarTextFourth;
                    TypefaceTextView textFourth = ViewBindings.findChildViewById(rootView, id);
                    if (textFourth != null) {
                        return new FavoriteBarBinding(fbb, fbb, textFirst, textSecond, textThird, textFourth);
                    }
                }
            }
        }
        // Converts the failing numeric id to its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }

    @Override
    @NonNull
    public FavoriteBottomBar getRoot() {
        return rootView;
    }
}
