/*
 * Creates and locates the app's files: one reused temp image in the cache directory, PDF files in
 * the public Downloads folder, and files in the private files directory. It also builds content
 * URIs for these through a FileProvider. copyUriToTempFile fills the temp image from a content
 * URI, and getTempImageUri returns a URI for that same file. Both work on one path, so each copy
 * overwrites the last.
 */
package de.zalrinia.amfa.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.amfa.AppConfig;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

public class FileUtils {

	private static final String TAG = FileUtils.class.getSimpleName();

	/**
	 * Streams the source in 1 KB chunks into the temp image and returns that file, or null when
	 * opening or copying throws. The finally block closes both streams again, which covers a
	 * failure in the middle of a read or write.
	 */
	public static File copyUriToTempFile(@NonNull Context context, @NonNull Uri srcUri) {
		InputStream inps = null;
		OutputStream out = null;
		try {
			inps = context.getContentResolver().openInputStream(srcUri);
			File imageFile = getTempImageFile();

			if(imageFile != null && inps != null) {
				out = new FileOutputStream(imageFile);

				byte[] buf = new byte[1024];
				int bytesRead;
				while((bytesRead = inps.read(buf)) > 0) {
					out.write(buf, 0, bytesRead);
				}
				inps.close();
				out.close();
			}

			return imageFile;
		} catch (FileNotFoundException e) {
			Log.e(TAG, "Couldn't read source file.", e);
		} catch (IOException e) {
			Log.e(TAG, "Couldn't copy file.", e);
		} finally {
			closeQuietly(out);
			closeQuietly(inps);
		}

		return null;
	}

	/**
	 * Logs and swallows close failures, so cleanup in a finally block never replaces the method's
	 * result.
	 */
	private static void closeQuietly(@Nullable Closeable closeable) {
		if(closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException e) {
			Log.e(TAG, "Couldn't close stream.", e);
		}
	}
	
	/**
	 * A SecurityException from storage access is not caught here and reaches callers of
	 * createPdfFile.
	 */
	private static File getDownloadsDirectory() throws SecurityException {
		File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		if(!path.exists()) {
			path.mkdirs();
		}
		return path;
	}

	public static File createPdfFile() throws SecurityException {
		return new File(getDownloadsDirectory(), generatePdfFileName());
	}

	/**
	 * The millisecond timestamp separates files made at different times. Two calls in the same
	 * millisecond get the same name.
	 */
	private static String generatePdfFileName() {
		return "Example_Club_Beleg_" + new Date().getTime() + ".pdf";
	}
	
	public static File getFilesDirFile(String fileName) {
		File sd = AMFAApplication.getAppContext().getFilesDir();
		return new File(sd, fileName);
	}

	@Nullable
	private static File getTempDirectory() {
		File sd = AMFAApplication.getAppContext().getCacheDir();
		File dir = new File(sd, "AMFA");
		if(!dir.exists()) {
			try {
				if(!dir.mkdirs()) {
					Log.e(TAG, "Failed to create temp directory: " + dir.getAbsolutePath());
					return null;
				}
			} catch (Exception e) {
				Log.e(TAG, "Failed to create temp directory: " + dir.getAbsolutePath(), e);
			}
		}
		return dir;
	}

	@Nullable
	private static File getTempImageFile() {
		File dir = getTempDirectory();
		// Because the name is fixed, every caller shares one temp image file.
		File file = new File(dir, "temp.png");
		if(!file.exists()) {
			try {
				if(!file.createNewFile()) {
					Log.e(TAG, "Failed to create temp file: " + file.getAbsolutePath());
					return null;
				}
			} catch (Exception e) {
				Log.e(TAG, "Failed to create temp file: " + file.getAbsolutePath(), e);
			}
		}
		return file;
	}

	/**
	 * Returns null for a missing file instead of asking FileProvider for it. The authority comes
	 * from AppConfig and has to match a provider declared in the manifest.
	 */
	public static Uri getUriForFile(Context context, File file) {
		if(file.exists()) {
			return FileProvider.getUriForFile(context, AppConfig.getAuthority(context), file);
		} else {
			Log.e(TAG, "Failed to return uri for non-existing file");
		}
		return null;
	}

	@Nullable
	public static Uri getTempImageUri(Context context) {
		File tempImageFile = getTempImageFile();

		if(tempImageFile == null) {
			return null;
		}

		return getUriForFile(context, tempImageFile);
	}

	public static Uri getResourceUri(int resource) {
		Context context = AMFAApplication.getAppContext();
		String localResourceUri = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
				context.getResources().getResourcePackageName(resource) + '/' +
				context.getResources().getResourceTypeName(resource) + '/' +
				context.getResources().getResourceEntryName(resource);
		return Uri.parse(localResourceUri);
	}
}
