/*
 * Keeps a set of expanded positions. toggle flips one position in the set and calls
 * notifyDataSetChanged, and getView shows or hides each row's text from that set. Rows are
 * recycled through convertView, so every bind sets the title, the text and the visibility afresh.
 */
package de.zalrinia.amfa.common.ui.view.expandinglist;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.zalrinia.amfa.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of an {@link ExpandingListView}: the title of each item, and its text below it while the
 * row is expanded. The text may hold HTML.
 */
public class ExpandingListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<ExpandingListItem> items;
    /**
     * Keyed by position, not by item: if the list changes, the open states stay with the
     * positions.
     */
    private final Set<Integer> expanded = new HashSet<>();

    public ExpandingListAdapter(Context context, List<ExpandingListItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void toggle(int position) {
        // remove returns false when the position was absent, so one call closes an open row or
        // opens a closed one.
        if (!expanded.remove(position)) {
            expanded.add(position);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ExpandingListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(R.layout.expanding_list_item, parent, false);
        ExpandingListItem item = getItem(position);
        ((TextView) row.findViewById(R.id.expandingListTitle)).setText(item.getTitle());
        TextView text = row.findViewById(R.id.expandingListText);
        // A null text clears the view. Compact mode separates block elements with single line
        // breaks.
        text.setText(item.getText() != null ? Html.fromHtml(item.getText(), Html.FROM_HTML_MODE_COMPACT) : null);
        // Set on every bind, because a recycled row keeps the visibility of the row it showed
        // before.
        text.setVisibility(expanded.contains(position) ? View.VISIBLE : View.GONE);
        return row;
    }
}
