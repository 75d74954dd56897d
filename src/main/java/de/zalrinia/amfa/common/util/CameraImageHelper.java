/*
 * Runs a two-step pick of a square picture: createCaptureIntent builds a chooser offering a
 * gallery pick plus every camera app, and handleActivityResult processes what comes back. Results
 * are handled for request codes 0 (image picked or captured) and 1 (cropper finished), the same
 * values stored in resultState. After a code 0 result, if a system cropper resolves, the helper
 * stores it in cropIntent, sets the state to 1 and returns null, so the caller must launch
 * getCropIntent and pass its result back. Otherwise it crops in process and returns the bitmap at
 * once; camera captures and crop output both use FileUtils.getTempImageUri.
 */
package de.zalrinia.amfa.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;

import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.xrandroid.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CameraImageHelper {
    private static final String TAG = CameraImageHelper.class.getSimpleName();
    private final Context context;
    /**
     * The step handleActivityResult expects next: 0 after createCaptureIntent, 1 once a crop
     * intent is ready.
     */
    private int resultState;
    /**
     * Pending crop intent; it is null when there is nothing to launch and is cleared on cancel, on
     * the fallback crop and when crop output is read.
     */
    private Intent cropIntent;

    public CameraImageHelper(Context context) {
        this.context = context;
    }

    /**
     * Takes the top-left square of the smaller side and scales it to 200x200 without filtering;
     * e.g. 400x300 becomes the 300x300 block at (0,0), then 200x200.
     */
    private Bitmap cropToSquare(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, 0, 0, size, size);
        return Bitmap.createScaledBitmap(croppedBitmap, 200, 200, false);
    }

    private void createPictureDirectory(String directoryName) {
        String storageStatus = Environment.getExternalStorageDirectory() + File.separator + directoryName + File.separator;
        File fileDirectory = new File(storageStatus);
        // mkdirs returns false both when the directory already exists and when creation fails, so
        // the log only marks a fresh creation.
        if (fileDirectory.mkdirs()) {
            Logger.debug(TAG, "Directory " + fileDirectory.getAbsolutePath() + " was created");
        }
    }

    private void setResultState(int resultState) {
        this.resultState = resultState;
    }

    private void setCropIntent(Intent cropIntent) {
        this.cropIntent = cropIntent;
    }

    public Bitmap handleActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap result = null;
        // Any non-OK result drops a pending crop so getCropIntent cannot hand back a stale one.
        if (resultCode != Activity.RESULT_OK) {
            Log.w(TAG, "onActivityResult(): canceled or failed");
            cropIntent = null;
            return null;
        }
        Uri outputFileUri = FileUtils.getTempImageUri(context);
        switch (requestCode) {
            case 0:
                // Cropping the image
                boolean fromCamera = (data == null || data.getData() == null);

                if (!fromCamera) {
                    // Picked from the gallery: crop the returned image
                    outputFileUri = data.getData();
                }

                // A picked URI that has a MIME type from the content resolver is copied into a
                // local temp file whose URI the cropper can open; if the copy returns null, the
                // original URI is kept.
                if (!fromCamera && outputFileUri != null && this.context.getContentResolver().getType(outputFileUri) != null) {
                    // Copy the picked content to a temporary file and crop that file instead
                    File tempFile = FileUtils.copyUriToTempFile(this.context, outputFileUri);
                    if (tempFile != null) {
                        outputFileUri = FileUtils.getUriForFile(this.context, tempFile);
                    }
                }

                Intent tempCropIntent = new Intent("com.android.camera.action.CROP");
                tempCropIntent.setDataAndType(outputFileUri, "image/*");
                tempCropIntent.putExtra("crop", "true");
                tempCropIntent.putExtra("aspectX", 1);
                tempCropIntent.putExtra("aspectY", 1);
                tempCropIntent.putExtra("outputX", 200);
                tempCropIntent.putExtra("outputY", 200);
                // The crop always writes into the temp URI, whatever the source was, which is
                // where case 1 reads it back.
                tempCropIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getTempImageUri(context));
                tempCropIntent.putExtra("return-data", false);

                // Let the cropper read and write the image URI
                tempCropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                tempCropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                try {
                    // A null from resolveActivity is turned into the same exception as a missing
                    // activity, so both paths fall through to the in-process crop.
                    if (tempCropIntent.resolveActivity(context.getPackageManager()) == null) {
                        throw new ActivityNotFoundException();
                    }
                    setCropIntent(tempCropIntent);
                    setResultState(1);

                } catch (ActivityNotFoundException anfe) {
                    // No cropper available: crop the image here
                    try {
                        setCropIntent(null);
                        Bitmap tempData = MediaStore.Images.Media.getBitmap(context.getContentResolver(), outputFileUri);
                        result = cropToSquare(tempData);
                    } catch (Exception e) {
                        Log.w(TAG, "onActivityResult(): failed to default crop Image");
                    }
                }
                break;
            case 1:
                // Image was returned by cropper (saved into Output Uri)
                try {
                    setCropIntent(null);
                    // outputFileUri is still the temp URI here because only case 0 reassigns it.
                    result = MediaStore.Images.Media.getBitmap(context.getContentResolver(), outputFileUri);
                } catch (Exception e) {
                    Log.w(TAG, "onActivityResult(): failed to load outputFileUri");
                }
                break;
            default:
                break;
        }
        return result;
    }

    public int getResultState() {
        return resultState;
    }

    public Intent getCropIntent() {
        return cropIntent;
    }

    public Intent createCaptureIntent() {
        createPictureDirectory("MyDir");
        Uri tempImageUri = FileUtils.getTempImageUri(context);
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final List<Intent> cameraIntents = new ArrayList<>();
        final PackageManager packageManager = context.getPackageManager();
        // Each activity that handles image capture gets its own explicit intent, aimed at its
        // component and granted read and write on the temp URI, so whichever camera app is chosen
        // can write the photo there.
        final List<ResolveInfo> mediaList = packageManager.queryIntentActivities(captureIntent, 0);
        for (final ResolveInfo res : mediaList) {
            final String mediaPackageName = res.activityInfo.packageName;
            final Intent robustIntent = new Intent(captureIntent);
            robustIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            robustIntent.setPackage(mediaPackageName);
            robustIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            robustIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri);
            // Grant Permission for Output Uri to capture Intent Target
            context.grantUriPermission(res.activityInfo.packageName, tempImageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cameraIntents.add(robustIntent);
        }

        Intent galleryIntent = new Intent();
        galleryIntent.setAction(Intent.ACTION_PICK);
        galleryIntent.setType("image/*");
        // The gallery pick is the chooser's main intent and the camera intents are added as
        // initial entries, so both kinds appear in one dialog.
        Intent chooserIntent = Intent.createChooser(galleryIntent, context.getString(StringResourceIds.imageChooserTitle));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));
        setResultState(0);
        return chooserIntent;
    }
}
