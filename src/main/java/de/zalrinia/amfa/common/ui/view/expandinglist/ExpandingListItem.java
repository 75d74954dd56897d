package de.zalrinia.amfa.common.ui.view.expandinglist;

/**
 * One entry of an {@link ExpandingListView}: a title that is always shown and a text shown when
 * the entry is expanded.
 */
public class ExpandingListItem {

    private final String title;
    private final String text;

    public ExpandingListItem(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
