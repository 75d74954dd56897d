/*
 * A list row for a navigation-drawer favorite that shows an icon and a title and accepts
 * navigation items dragged onto its icon. bind fills the texts, restores the default icon
 * background and registers onDrag on the icon. Drag events then move the background between the
 * active, hovered and default states. On a drop, the clip data is turned back into a
 * NavigationItem and passed to the listener set through setListener, if there is one.
 */
package de.zalrinia.amfa.feature.navigation.drawer.favorite;

import android.content.ClipData;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.media.R;

import butterknife.InjectView;

import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

import drag.NavigationClipData;

import holder.BindableViewHolder;

import navigation.NavigationItem;

public class NavigationDrawerFavoriteHolder extends BindableViewHolder<NavigationItem> {

    public interface FavoriteSelectionListener {
        void onFavoriteSelected(NavigationItem favorite);
    }

    @InjectView(R.id.icon)
    protected TypefaceTextView icon;

    @InjectView(de.saparena.adlerfanapp.R.id.subtitle)
    protected TypefaceTextView subtitleView;

    private FavoriteSelectionListener listener;

    /**
     * attachToRoot is false, so parent only supplies layout params and the inflated row is not
     * added to it here.
     */
    NavigationDrawerFavoriteHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(de.saparena.adlerfanapp.R.layout.list_item_navigation, parent, false));
    }

    /**
     * Returning true for DRAG_STARTED is what lets the view receive the later events of that drag,
     * and any other action returns false. Leaving the icon falls back to the active highlight, not
     * the default one.
     */
    private boolean onDrag(View view, DragEvent dragEvent) {
        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                highlightActive(view);
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                highlightHovered(view);
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                highlightActive(view);
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                resetHighlight(view);
                return true;
            case DragEvent.ACTION_DROP:
                ClipData data = dragEvent.getClipData();
                handleDrop(view, data);
                return true;
        }
        return false;
    }

    private void handleDrop(View view, ClipData data) {
        NavigationClipData dragItem = new NavigationClipData(data);
        NavigationItem favorite = dragItem.getItem();

        resetHighlight(view);

        // With no listener set, a drop only clears the highlight.
        if (this.listener != null) {
            listener.onFavoriteSelected(favorite);
        }
    }

    private void resetHighlight(View view) {
        icon.setBackgroundResource(de.saparena.adlerfanapp.R.drawable.navigation_drawer_favorite_background);
        view.invalidate();
    }

    private void highlightHovered(View view) {
        view.setBackgroundResource(de.saparena.adlerfanapp.R.drawable.navigation_drawer_hovered_favorite_background);
        view.invalidate();
    }

    private void highlightActive(View view) {
        view.setBackgroundResource(de.saparena.adlerfanapp.R.drawable.navigation_drawer_active_favorite_background);
        view.invalidate();
    }

    private void bindTexts(NavigationItem favorite) {
        // The icon is shown as text from getIconRes, so the title string is set as its content
        // description for accessibility.
        icon.setText(getContext().getString(favorite.getIconRes()));
        icon.setContentDescription(getContext().getString(favorite.getTitleRes()));
        subtitleView.setText(favorite.getTitleRes());
    }

    @Override
    public void bind(NavigationItem favorite) {
        bindTexts(favorite);

        // Rebinding a recycled holder clears any leftover drag highlight and replaces the previous
        // drag listener.
        icon.setBackgroundResource(de.saparena.adlerfanapp.R.drawable.navigation_drawer_favorite_background);
        icon.setOnDragListener(this::onDrag);
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        itemView.setOnClickListener(itemClickListener);
    }

    void setListener(FavoriteSelectionListener listener) {
        this.listener = listener;
    }

}
