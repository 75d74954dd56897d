package de.zalrinia.amfa;

public class StringIds {
    public static int avatarDialogTitle = R.string.avatar_dialog_title;
    public static int avatarUploadOption = R.string.avatar_upload_option;
    public static int avatarDeleteOption = R.string.avatar_delete_option;
    public static int avatarResetMessage = R.string.avatar_reset_message;
}
