/*
 * Shows the current user's profile and offers an avatar change, opening the ticket shop in a
 * browser, and logout. onCreateView inflates the binding, and setupView fills it from UserDao and
 * wires the buttons. onResume asks SapManager for user info, and the UserEvent handler refills the
 * fields. Avatar picking goes through the avatar service and CameraImageHelper. onActivityResult
 * either applies a finished bitmap or starts a crop step. Logout must be confirmed in a dialog,
 * and a LogoutEvent closes the screen.
 */
package de.zalrinia.amfa.feature.couponcenter.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.networking.events.DeleteUserFailedEvent;
import de.zalrinia.amfa.common.networking.events.ImageUploadEvent;
import de.zalrinia.amfa.common.networking.events.LogoutEvent;
import de.zalrinia.amfa.common.networking.events.UserEvent;
import de.zalrinia.amfa.common.networking.manager.sap.SapManager;
import de.zalrinia.amfa.common.networking.service.ApiHelper;
import de.zalrinia.amfa.common.permission.PermissionHelper;
import de.zalrinia.amfa.common.ui.fragment.MessageFragment;
import de.zalrinia.amfa.common.util.BrowserUtils;
import de.zalrinia.amfa.common.util.CameraImageHelper;
import de.zalrinia.amfa.common.util.ViewUtils;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.dao.UserDao;
import de.zalrinia.amfa.data.entity.Account;
import de.zalrinia.amfa.data.entity.User;
import de.zalrinia.amfa.databinding.UserProfileBinding;
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig;
import de.zalrinia.xrandroid.logger.Logger;

import org.joda.time.format.DateTimeFormat;

public class AccountFragment extends MessageFragment {

    private static final String TAG = AccountFragment.class.getSimpleName();
    private CameraImageHelper imagePicker;
    private UserDao userDao;
    /**
     * The binding is only valid between onCreateView and onDestroyView, where it is set back to
     * null. The event handlers that use it assume the view exists.
     */
    private UserProfileBinding binding;

    public AccountFragment() {
        super(StringResourceIds.accountTitle, new ToolbarConfig(ToolbarBackground.BLUE, NavigationAction.BACK));
    }

    private void showConfirmDialog() {
        // Only the positive button acts, by calling SapManager logout. The negative button just
        // lets the dialog dismiss.
        new AlertDialog.Builder(requireContext())
            .setTitle(StringResourceIds.confirmDialogTitle)
            .setMessage(StringResourceIds.confirmDialogMessage)
            .setNegativeButton(StringResourceIds.confirmDialogNegative, AccountFragment::onCancelClicked)
            .setPositiveButton(StringResourceIds.confirmDialogPositive, AccountFragment::onConfirmClicked)
            .create()
            .show();
    }

    private void fillUserData() {
        User user = userDao.getCurrentUser();

        // If there is no user or no account, the matching views keep whatever text they already
        // had. Only non-null parts overwrite them.
        if (user != null) {
            binding.firstText.setText(user.getName());

            Account account = user.getAccount();

            if (account != null) {
                binding.thirdText.setText(account.getLastName());
                binding.secondText.setText(account.getFirstName());

                if (account.getBirthday() != null) {
                    // Joda's shortDate style formats the birthday in the device locale's short
                    // form, so the output changes with the locale.
                    binding.nameText.setText(DateTimeFormat.shortDate().print(account.getBirthday()));
                }
            }
        }
    }

    private void setupView() {
        // setupView runs from onCreateView, so each new view gets a fresh UserDao reference and a
        // new CameraImageHelper.
        userDao = UserDao.getInstance();
        imagePicker = new CameraImageHelper(getActivity());
        fillUserData();
        // Before any new image is picked, the avatar loads from the upload URL that ApiHelper
        // provides.
        binding.avatar.setImage(ApiHelper.getAvatarUploadUrl());
        binding.content.setOnClickListener(this::onPickImageClicked);
        binding.actionButton.setOnClickListener(this::onOpenWebShop);
        binding.button.setOnClickListener(this::onLogoutClicked);
    }

    private static void onCancelClicked(DialogInterface dialog, int id) {
        // no-op
    }

    private static void onConfirmClicked(DialogInterface dialog, int id) {
        SapManager.INSTANCE.logout();
    }

    private void onPickImageClicked(View v) {
        pickImage();
    }

    private void onOpenWebShop(View v) {
        openTicketShop();
    }

    private void onLogoutClicked(View v) {
        confirmLogout();
    }

    private void openTicketShop() {
        // When the fragment is detached there is no context, and the click is ignored.
        if (getContext() != null) {
            BrowserUtils.openUrl(getContext(), "https://tickets.venue.example/online/index.php3?wes=SHOP_SESSION_PLACEHOLDER&shopid=103&nextstate=8a&backloginstate=8a");
        }
    }

    private void confirmLogout() {
        showConfirmDialog();
    }

    private void pickImage() {
        ServiceProvider.getAvatarService().pickImageWithPermissions(this, imagePicker, binding.avatar);
    }

    public void applyImage(Bitmap bitmap) {
        // When detached, this does nothing. Otherwise the bitmap is shown at once and then handed
        // to the user service to save. A later ImageUploadEvent is only logged.
        if (getActivity() != null) {
            binding.avatar.setImage(bitmap);
            ServiceProvider.getUserService().saveAvatar(bitmap);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper returns a bitmap once the image is final and null otherwise. On null, a
        // pending crop intent is started with the helper's result state as the request code, so
        // the cropped result comes back through this same method.
        Bitmap bitmap = imagePicker.handleActivityResult(requestCode, resultCode, data);

        if (bitmap != null) {
            applyImage(bitmap);
        } else if (imagePicker.getCropIntent() != null) {
            startActivityForResult(imagePicker.getCropIntent(),
                    imagePicker.getResultState());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = UserProfileBinding.inflate(inflater, container, false);
        setupView();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    public void onEvent(ImageUploadEvent event) {
        Logger.log(TAG, "ImageUpload successful");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The source dialog opens only when both storage-write and camera permissions are held.
        // The request code is not checked, and a denial leaves nothing shown.
        if (getContext() != null &&
                PermissionHelper.getInstance()
                        .hasPermission(getContext(),
                                PermissionHelper.PermissionType.STORAGE_WRITE) &&
                PermissionHelper.getInstance()
                        .hasPermission(getContext(),
                                PermissionHelper.PermissionType.CAMERA)) {
            ServiceProvider.getAvatarService()
                    .showSourceDialog(this, imagePicker, binding.avatar);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume asks for fresh user info. The UserEvent handler below puts the new data into
        // the fields.
        SapManager.INSTANCE.getUserInfo();
    }

    public void onEvent(UserEvent event) {
        fillUserData();
    }

    public void onEvent(LogoutEvent event) {
        // After logout this profile has nothing to show, so the screen navigates back.
        goBack();
    }

    public void onEvent(DeleteUserFailedEvent event) {
        ViewUtils.showMessageRes(getView(), StringResourceIds.accountMessage);
    }

}
