/*
 * Image helpers: blur a downscaled bitmap with RenderScript, download an image and save it as a
 * JPEG in the private files directory, and rotate a byte matrix. downloadImage builds a Picasso
 * Target whose success path calls storeBitmap before it reports to the callback. It then posts to
 * the main thread, stores the target in the static picassoInstance field and starts an
 * ImageRequest with it.
 */
package de.zalrinia.amfa.common.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;

import androidx.annotation.WorkerThread;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.amfa.common.networking.image.ImageRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

	private static final String TAG = ImageUtils.class.getSimpleName();
	/**
	 * Holds the latest download target, so it stays reachable after downloadImage returns. Each
	 * new download replaces it.
	 */
	private static Target picassoInstance;

	interface ImageCallback {
		void onSuccess(Bitmap bitmap);
		void onError(Exception error);
	}

	static String getTag() {
		return TAG;
	}

	/**
	 * Scales to 40% before blurring; for example, 1000x500 becomes 400x200, and the result keeps
	 * that smaller size. All RenderScript objects are destroyed before the method returns.
	 */
	static Bitmap blurBitmap(Bitmap sourceBitmap) {
		float scaleBitmapBy = .40f;
		int scaledWidth = Math.round((sourceBitmap.getWidth() * scaleBitmapBy));
		int scaledHeight = Math.round((sourceBitmap.getHeight() * scaleBitmapBy));

		Bitmap scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, scaledWidth, scaledHeight, false);
		Bitmap blurredBitmap = Bitmap.createBitmap(scaledBitmap);

		// Initialize RenderScript and the script to be used
		RenderScript rs = RenderScript.create(AMFAApplication.getAppContext());
		ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
		Allocation tmpIn = Allocation.createFromBitmap(rs, scaledBitmap);
		Allocation tmpOut = Allocation.createFromBitmap(rs, blurredBitmap);

		// Set the radius of blur and apply the script
		float radius = 10.0f;
		// ScriptIntrinsicBlur accepts radii above 0 and up to 25.
		script.setRadius(radius);
		script.setInput(tmpIn);
		script.forEach(tmpOut);
		tmpOut.copyTo(blurredBitmap);
		tmpIn.destroy();
		tmpOut.destroy();
		script.destroy();
		rs.destroy();

		return blurredBitmap;
	}

	@WorkerThread
	static void downloadImage(final String url, final String fileName, final ImageCallback callback) {
		final Target target = new Target() {
			@Override
			public void onPrepareLoad(Drawable placeHolderDrawable) {
				Log.d(getTag(), "Preparing download for image: " + url);
			}

			@Override
			public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
				Log.d(getTag(), "Downloaded image: " + url);
				// Success is reported only after the bitmap reaches disk. A failed store becomes
				// onError with an IOException.
				if(storeBitmap(bitmap, fileName) != null) {
					callback.onSuccess(bitmap);
				} else {
					callback.onError(new IOException("File could not be stored: " + fileName));
				}
			}

			@Override
			public void onBitmapFailed(Exception e, Drawable errorDrawable) {
				Log.e(getTag(), "Failed to download image: " + url);
				callback.onError(e);
			}
		};

		// startImageDownload reads picassoInstance, so the field is set on the main thread right before it.
		new Handler(Looper.getMainLooper()).post(() -> {
			picassoInstance = target;
			startImageDownload(url);
		});
	}

	private static void startImageDownload(final String url) {
		new ImageRequest(AMFAApplication.getAppContext(), picassoInstance, url).submit();
	}

	// Rotates a width x height byte matrix by 90 degrees
	public static byte[] transposeBytes(byte[] data, int width, int height) {
		byte[] b = new byte[data.length];
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				b[y * width + width - x - 1] = data[x * height + y];
			}
		}
		return b;
	}

	public static File storeBitmap(Bitmap bitmap, String fileName) {
		try {
			File croppedImageFile = FileUtils.getFilesDirFile(fileName);
			try (FileOutputStream fos = new FileOutputStream(croppedImageFile)) {
				// Always writes JPEG at quality 90, whatever the file name's extension.
				// try-with-resources closes the stream, and any exception leads to null.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
				fos.flush();
			}

			return croppedImageFile;
		} catch (Exception e) {
			Log.e(TAG, "Couldn't store bitmap into file: " + fileName, e);
		}

		return null;
	}
}
