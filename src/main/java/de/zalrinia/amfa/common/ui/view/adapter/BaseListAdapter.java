package de.zalrinia.amfa.common.ui.view.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import de.zalrinia.xrandroid.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Base implementation of an adapter for a list of elements of type T.
 * The list can be edited using methods provided by this class like addItem,
 * addAll, removeItem, clearItems.
 *
 * @param <T>
 *         The type of the elements in the list that are displayed by the adapter.
 * @param <VH>
 *         The type of the view holder.
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private static final String TAG = BaseListAdapter.class.getSimpleName();

    private final Context context;
    /**
     * Exposed by getItems, so callers can change it directly. No method here calls the notify
     * methods; callers must.
     */
    private final List<T> items;

    public BaseListAdapter(final Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Inserts an element into the items list at the specified index.
     * To insert the element at the end call this method with {@code index == getItemCount()}
     * or use the method {@link #addItem(T)} for this.
     *
     * @param index
     *         Index to insert the item at.
     * @param item
     *         Item to insert.
     * @return The index the element has been inserted at.
     */
    public int insertItem(int index, T item) {
        // index must be between 0 and size inclusive, or IndexOutOfBoundsException is thrown.
        items.add(index, item);
        return index;
    }

    /**
     * Adds a single item to the end of the items list.
     *
     * @param item
     *         Item to be added.
     * @return The index the element has been added at.
     */
    public int addItem(T item) {
        // Goes through insertItem, so a subclass override such as the id upsert also applies here.
        return insertItem(items.size(), item);
    }

    /**
     * Adds a list of items to the current items list.
     *
     * @param items
     *         List of items to add.
     * @return An array with indexes for each item. If an item has not been added
     * to the list, the index contains 0.
     */
    public int[] addAll(List<T> items) {
        // The parameter shadows the field, so the loop reads the given list. A failed item leaves
        // 0, the same as an item placed at index 0.
        final int[] indexes = new int[items.size()];

        for (int i = 0; i < items.size(); i++) {
            try {
                indexes[i] = addItem(items.get(i));
            } catch (IndexOutOfBoundsException e) {
                Logger.log(TAG, e.getMessage());
            }
        }

        return indexes;
    }

    /**
     * Clears the item list.
     */
    public void clearItems() {
        items.clear();
    }

    /**
     * Returns the item at a given position.
     *
     * @param index
     *         The index of the element in the list.
     * @return The element at that position or null if there is no such element.
     */
    public T getItem(int index) {
        // Out of range returns null instead of throwing, unlike setItem and removeItem.
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the context the adapter has been created with.
     *
     * @return The context the adapter has been created with.
     */
    protected Context getContext() {
        return context;
    }

    /**
     * Returns the items list used by this adapter.
     *
     * @return The items list used by this adapter.
     */
    public List<T> getItems() {
        return items;
    }

    /**
     * Updates the given item.
     *
     * @param index
     *         Index of the item in the list that has been updated.
     * @param newItem
     *         Item that contains the new information.
     * @return The index of the element that has been updated.
     */
    public int setItem(int index, T newItem) {
        // Throws IndexOutOfBoundsException if index is not an existing position.
        items.set(index, newItem);

        return index;
    }

    public T removeItem(int index) {

        // Throws IndexOutOfBoundsException for an out-of-range index; later items shift down by
        // one.
        return items.remove(index);
    }

}
