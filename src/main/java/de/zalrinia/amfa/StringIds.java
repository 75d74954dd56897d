/*
 * Holds string resource ids under camel-case field names, so calendar_export_permission_title
 * becomes calendarExportPermissionTitle. continue_text becomes continueText because a field cannot
 * be named continue, which is a Java keyword.
 */
package de.zalrinia.amfa;

public class StringIds {
    /**
     * The avatar strings come first, followed by the calendar and general strings.
     */
    public static int avatarDialogTitle = R.string.avatar_dialog_title;
    public static int avatarUploadOption = R.string.avatar_upload_option;
    public static int avatarDeleteOption = R.string.avatar_delete_option;
    public static int avatarResetMessage = R.string.avatar_reset_message;
    // live center, web radio, fan zone
    public static int calendarExported = R.string.calendar_exported;
    public static int appName = R.string.app_name;
    public static int cancel = R.string.cancel;
    public static int continueText = R.string.continue_text;
    public static int calendarExportPermissionTitle = R.string.calendar_export_permission_title;
    public static int calendarExportPermissionMessage = R.string.calendar_export_permission_message;
    public static int calendarExportPermissionDetail = R.string.calendar_export_permission_detail;
}
