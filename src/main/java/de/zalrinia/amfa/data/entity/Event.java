/*
 * Describes a calendar-style event with headline, content and start and end times, persisted
 * through ORMLite on top of the parent's shared columns. Three flags control presentation: whether
 * a countdown is shown, whether a reminder is set and whether the time of day is displayed.
 * calendarEventId holds an external calendar entry id, which stays 0 until set.
 */
package de.zalrinia.amfa.data.entity;

import com.j256.ormlite.field.DatabaseField;

import org.joda.time.DateTime;

public class Event extends AdlerEntity {

    /**
     * Inherits the parent's column names so shared columns keep one definition; the time columns
     * here use snake_case while the others use camelCase, and queries must use these exact
     * strings.
     */
    public static class Column extends AdlerEntity.Column {
        public static final String CALENDAR_EVENT_ID = "calendarEventId";
        public static final String CONTENT = "content";
        public static final String COUNTDOWN = "countdown";
        public static final String END_TIME = "end_time";
        public static final String HEADLINE = "headline";
        public static final String REMINDER = "reminder";
        public static final String SHOW_TIME = "show_time";
        public static final String START_TIME = "start_time";
    }

    /**
     * A primitive long, so an event never linked to a calendar entry reads back as 0 rather than
     * null.
     */
    @DatabaseField(columnName = Column.CALENDAR_EVENT_ID)
    private long calendarEventId;

    @DatabaseField(columnName = Column.CONTENT)
    private String content;

    @DatabaseField(columnName = Column.COUNTDOWN)
    private boolean countdown;

    @DatabaseField(columnName = Column.END_TIME)
    private DateTime endTime;

    @DatabaseField(columnName = Column.HEADLINE)
    private String headline;

    /**
     * Initialised to false, which matches the primitive default; a row that was never given a
     * reminder reads back as false.
     */
    @DatabaseField(columnName = Column.REMINDER)
    private boolean reminder = false;

    @DatabaseField(columnName = Column.SHOW_TIME)
    private boolean showTime;

    /**
     * Start and end are stored independently; nothing here checks their order or requires endTime
     * to be set.
     */
    @DatabaseField(columnName = Column.START_TIME)
    private DateTime startTime;

    public long getCalendarEventId() {
        return calendarEventId;
    }

    public String getContent() {
        return content;
    }

    public DateTime getEndTime() {
        return endTime;
    }

    public String getHeadline() {
        return headline;
    }

    public DateTime getStartTime() {
        return startTime;
    }

    public boolean isCountdown() {
        return countdown;
    }

    public boolean isReminder() {
        return reminder;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setCalendarEventId(long calendarEventId) {
        this.calendarEventId = calendarEventId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountdown(boolean countdown) {
        this.countdown = countdown;
    }

    public void setEndTime(DateTime endTime) {
        this.endTime = endTime;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setReminder(boolean reminder) {
        this.reminder = reminder;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public void setStartTime(DateTime startTime) {
        this.startTime = startTime;
    }

}
