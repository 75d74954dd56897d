package de.zalrinia.amfa.testing;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.ByteArrayOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The phone's camera on the JVM (a test registers it with {@code @Config(shadows = ...)}).
 * Robolectric's camera has no device, and it takes no picture through the four-callback
 * takePicture (its frame comes from a native call): {@link #install} puts in a back camera with its
 * lowest recording profile, and a picture is a JPEG of a plain green scene at the picture size the
 * app set. {@link #showPreview} does the window's part for a camera preview on a SurfaceView: its
 * surface is created at the view's size.
 */
@Implements(Camera.class)
public class ShadowDeviceCamera extends ShadowCamera {

    @RealObject
    private Camera camera;

    /** The device has a back camera. */
    public static void install() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW,
                ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_LOW, 1, 2, 192000, 30, 320, 240, 3, 12200, 8000, 1));
    }

    public static void showPreview(SurfaceView preview) {
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(0, preview.getWidth(), preview.getHeight());
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
            Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
        Camera.Size size = getParameters().getPictureSize();
        Bitmap scene = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        scene.eraseColor(Color.GREEN);
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        scene.compress(Bitmap.CompressFormat.JPEG, 90, photo);
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(photo.toByteArray(), camera);
        }
    }
}
