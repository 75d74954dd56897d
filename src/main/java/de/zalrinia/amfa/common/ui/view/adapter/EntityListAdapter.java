package de.zalrinia.amfa.common.ui.view.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import de.zalrinia.amfa.data.entity.BaseEntity;
import de.zalrinia.xrandroid.data.entity.Entity;

/**
 * Base class for an adapter that is based on the {@link Entity} class.
 *
 * @param <T>
 *         The type of the entity.
 * @param <VH>
 *         The view holder type.
 */
public abstract class EntityListAdapter<T extends BaseEntity, VH extends RecyclerView.ViewHolder>
        extends BaseListAdapter<T, VH> {

    public EntityListAdapter(Context context) {
        super(context);
    }

    /**
     * Linear scan. Entities or ids that are null never match, and no match returns -1.
     */
    private int findIndexById(T entity) {
        // getItemCount may be overridden to count extra rows. getItem returns null past the list,
        // and the null check skips those.
        for (int i = 0; i < getItemCount(); i++) {
            T current = getItem(i);

            // check if elements are not null and ids are not null as well
            if (current != null && current.getId() != null && entity != null && entity.getId() != null) {
                if (current.getId().equals(entity.getId())) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Inserts the element into the data object. If an element with the same id already exists
     * this function replaces that element instead.
     *
     * @param index
     *         The index to insert the item at.
     * @param entity
     *         Entity to insert.
     * @return The given index.
     */
    @Override
    public int insertItem(int index, T entity) {
        // Upsert by id: an existing id is replaced where it already is, and the given index is not
        // used.
        int itemIndex = findIndexById(entity);
        if (itemIndex >= 0 && itemIndex < getItemCount()) {
            setItem(itemIndex, entity);
        } else {
            super.insertItem(index, entity);
        }

        // Returns the requested index even when the entity was replaced at another position.
        return index;
    }
}
