/*
 * Lets a fragment's user replace or reset their avatar and stores image metadata.
 * pickImageWithPermissions either requests missing camera permission (and, below API 33, storage
 * permission) or opens showSourceDialog. The index the user taps there reaches onSourceSelected,
 * which restores the bundled default avatar or starts CameraImageHelper's capture intent.
 * uploadAvatarBitmap writes a bitmap to a cache file and hands it to SapManager, while saveImage
 * maps an ImageDto onto an Image entity and saves it.
 */
package de.zalrinia.amfa.data.service;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.amfa.DrawableIds;
import de.zalrinia.amfa.StringIds;
import de.zalrinia.amfa.common.networking.dto.ImageDto;
import de.zalrinia.amfa.common.networking.manager.sap.SapManager;
import de.zalrinia.amfa.common.permission.PermissionHelper;
import de.zalrinia.amfa.common.permission.PermissionHelper.PermissionType;
import de.zalrinia.amfa.common.ui.view.UserImageView;
import de.zalrinia.amfa.common.util.CameraImageHelper;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.dao.ImageDao;
import de.zalrinia.amfa.data.entity.Image;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AvatarService extends EntityService<Image, ImageDao> {
      private static final String TAG = AvatarService.class.getSimpleName();

     public AvatarService() {
        super(ImageDao.getInstance());
     }

     /**
      * Saves the bundled default drawable as the avatar through the user service, then refreshes
      * the view and shows a snackbar. The given view also supplies the Context used for decoding.
      */
     private void resetAvatar(View view, UserImageView userImageView) {
          Bitmap defaultBitmap = loadDefaultBitmap(view.getContext());
          ServiceProvider.getUserService().saveAvatar(defaultBitmap);
          userImageView.refresh();
          Snackbar.make(view, StringIds.avatarResetMessage,
                          Snackbar.LENGTH_LONG)
                  .show();
     }

    private void onSourceSelected(Fragment fragment, CameraImageHelper cameraImageHelper, UserImageView userImageView, DialogInterface dialogInterface, int selectIndex) {
        // The dialog index maps onto enum order because labelsFor keeps that order and only ever
        // drops DELETE, the last constant. With [Upload] index 0 is UPLOAD, and with [Upload,
        // Delete] index 1 is DELETE. Reordering the constants would break this.
        ImageSourceOption selectedOption = ImageSourceOption.values()[selectIndex];
        switch (selectedOption) {
            case DELETE:
                // Without a fragment view there is no snackbar anchor or Context, so the delete
                // choice does nothing.
                if (fragment.getView() != null) {
                    resetAvatar(fragment.getView(), userImageView);
                }
                break;
            case UPLOAD:
                launchPicker(fragment, cameraImageHelper);
                break;
        }
    }

     private void applyDto(Image image, ImageDto dto) {
          image.setServerId(dto.id);
          image.setDescription(dto.description);
     }

    private void launchPicker(Fragment fragment, CameraImageHelper cameraImageHelper) {
        // The helper supplies both the intent and the request code, and the captured image comes
        // back through the fragment's activity result under that code.
        fragment.startActivityForResult(cameraImageHelper.createCaptureIntent(), cameraImageHelper.getResultState());
    }

     public Bitmap loadDefaultBitmap(Context context) {
          return BitmapFactory.decodeResource(context.getResources(), DrawableIds.defaultAvatar);
     }

     /**
      * When nothing is missing, the dialog opens at once; otherwise only the permission request is
      * made and this call shows no dialog. A fragment without a Context makes the method do
      * nothing.
      */
     public void pickImageWithPermissions(Fragment fragment, CameraImageHelper cameraImageHelper, UserImageView userImageView) {
          Context context = fragment.getContext();
          if (context != null) {
               List<PermissionType> missingPermissions = new ArrayList<>();
               // Write access to storage is only requested below API 33
               if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    if (!PermissionHelper.getInstance().hasPermission(context, PermissionType.STORAGE_WRITE)) {
                         missingPermissions.add(PermissionType.STORAGE_WRITE);
                    }
               }
               if (!PermissionHelper.getInstance().hasPermission(context, PermissionType.CAMERA)) {
                    missingPermissions.add(PermissionType.CAMERA);
               }
               if (missingPermissions.isEmpty()) {
                    showSourceDialog(fragment, cameraImageHelper, userImageView);
                    return;
               }
               // Only the missing permissions are requested; for example, on API 34 with camera
               // denied the array is just [CAMERA].
               PermissionHelper.getInstance().requestPermissionsFromFragment(fragment, missingPermissions.toArray(new PermissionType[0]));
          }
     }

     public void showSourceDialog(Fragment fragment, CameraImageHelper cameraImageHelper, UserImageView userImageView) {
          Context context = fragment.getContext();

          if (context != null) {
               // The delete entry is offered only when the view reports a custom image.
               List<String> labels = ImageSourceOption.labelsFor(context, userImageView.hasCustomImage());
               new AlertDialog.Builder(context)
                       .setTitle(StringIds.avatarDialogTitle)
                       .setItems(labels.toArray(new String[0]), (dialog, selected) -> onSourceSelected(fragment, cameraImageHelper, userImageView, dialog, selected))
                             .create()
                             .show();
          }
     }

     /**
      * Passes dto.id and a fresh Image to findExistingOrDefault, copies the server id and
      * description onto the result, saves it and returns that same instance.
      */
     Image saveImage(ImageDto imageDto) {
          Image image = findExistingOrDefault(imageDto.id, new Image());
          applyDto(image, imageDto);
          getDao().save(image);
          return image;
     }

     /**
      * Constant order is dialog item order, and DELETE must stay last for the index mapping in
      * onSourceSelected.
      */
     private enum ImageSourceOption {
          UPLOAD(StringIds.avatarUploadOption),
          DELETE(StringIds.avatarDeleteOption);

          @StringRes
          public final int labelRes;

          // DELETE is only offered when withDelete is true
          public static List<String> labelsFor(Context context, boolean withDelete) {
               List<String> labels = new ArrayList<>();
               for (ImageSourceOption option : values()) {
                    if (option != DELETE || withDelete) {
                         labels.add(context.getString(option.labelRes));
                    }
               }
               return labels;
          }

          ImageSourceOption(@StringRes int labelRes) {
               this.labelRes = labelRes;
          }
     }

     /**
      * Encodes the bitmap as PNG into avatar-tmp.png in the app cache, overwriting earlier
      * content, then uploads that file. If the stream cannot be opened or the write fails, the
      * trace is printed and nothing is uploaded.
      */
     public void uploadAvatarBitmap(Bitmap bitmap) {
          File outputFile = new File(AMFAApplication.getInstance().getCacheDir(), "avatar-tmp.png");
          // A failed createNewFile is only logged, and FileOutputStream below still tries to
          // create the file.
          if (!outputFile.exists()) {
               try {
                    if (!outputFile.createNewFile()) {
                         Log.e(TAG, "Failed to create new file at " + outputFile.getAbsolutePath());
                    }
               } catch (IOException e) {
                    e.printStackTrace();
               }
          }
          ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
          // PNG is lossless, so the quality value of 100 is ignored.
          bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteOutputStream);
          byte[] imageData = byteOutputStream.toByteArray();
          FileOutputStream fileOutputStream;

          try {
               fileOutputStream = new FileOutputStream(outputFile);
          } catch (FileNotFoundException e) {
               e.printStackTrace();
               return;
          }
          try {
               fileOutputStream.write(imageData);
               fileOutputStream.flush();
          } catch (IOException e) {
               e.printStackTrace();
               return;
          } finally {
               try {
                    fileOutputStream.close();
               } catch (IOException closeException) {
                    closeException.printStackTrace();
               }
          }
          SapManager.INSTANCE.uploadImage(outputFile);
     }
}
