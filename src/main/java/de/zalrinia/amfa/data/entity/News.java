/*
 * Extends Page with a publication date, a poll flag, a relative link and a sort position, all
 * persisted through ORMLite. getAbsoluteUrl joins the stored relative link with the inherited
 * server id through AdlerUrls. toString renders the date together with the inherited headline.
 */
package de.zalrinia.amfa.data.entity;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;

import de.zalrinia.amfa.common.networking.service.AdlerUrls;

import org.joda.time.DateTime;

public class News extends Page {

    @DatabaseField(columnName = Column.DATE)
    private DateTime date;
    @DatabaseField(columnName = Column.HAS_POLL)
    private boolean hasPoll;
    @DatabaseField(columnName = Column.RELATIVE_URL)
    private String  relativeUrl;
    @DatabaseField(columnName = Column.SORT_INDEX)
    private int     sortIndex;

    /**
     * Returns null when relativeUrl is null or empty, since TextUtils.isEmpty treats both alike.
     * Otherwise AdlerUrls.getNewsUrl builds the full address from the relative URL and
     * getServerId().
     */
    public String getAbsoluteUrl() {
        return TextUtils.isEmpty(relativeUrl) ? null : AdlerUrls.getNewsUrl(getRelativeUrl(), getServerId());
    }

    public DateTime getDate() {
        return date;
    }

    public String getRelativeUrl() {
        return relativeUrl;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public boolean hasPoll() {
        return hasPoll;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }

    public void setHasPoll(boolean hasPoll) {
        this.hasPoll = hasPoll;
    }

    public void setRelativeUrl(String relativeUrl) {
        this.relativeUrl = relativeUrl;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    @Override
    public String toString() {
        // Formats the date in Joda's medium date style for the default locale, then appends ": "
        // and the headline. A null headline prints as "null" through string concatenation.
        return org.joda.time.format.DateTimeFormat.mediumDate().print(getDate()) + ": " + getHeadline();
    }

    public static class Column extends Page.Column {
        private static final String DATE = "date";
        private static final String HAS_POLL = "hasPoll";
        private static final String RELATIVE_URL = "relativeUrl";
        public static final String SORT_INDEX = "sortIndex";
    }
}
