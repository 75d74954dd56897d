/*
 * Keeps numbered background images on internal storage, each with a blurred companion, and picks
 * which one a view shows. downloadAllBackgrounds walks an id array one download at a time. It
 * appends files after the currently stored count and posts BackgroundsLoadedEvent once the array
 * is exhausted. deleteObsoleteBackgrounds removes the stored files and resets that count to 0. The
 * stored count and the current image id in SettingsPreferences are the shared state:
 * rotateBackgroundIfDue moves the id within the count, and the loaders read files by index,
 * falling back to bundled drawables when a file is absent.
 */
package de.zalrinia.amfa.common.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;

import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.amfa.DrawableIds;
import de.zalrinia.amfa.common.networking.events.BackgroundsLoadedEvent;
import de.zalrinia.amfa.common.networking.service.AdlerUrls;
import de.zalrinia.amfa.data.preferences.SettingsPreferences;
import de.zalrinia.amfa.feature.dashboard.BitmapPair;

import java.io.File;
import java.util.Random;

import org.joda.time.DateTime;

public class BackgroundImages {

	private static final String TAG = BackgroundImages.class.getSimpleName();

	public static void setRandomBackground(View view) {
		Bitmap bitmap = getRandomBackground().getBackground();
		view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
	}

	/**
	 * Walks indexes 0 to count-1; a blurred file is deleted only when the plain file at the same
	 * index existed.
	 */
	public static void deleteObsoleteBackgrounds() {
		int imageCount = SettingsPreferences.getInstance().getBackgroundImageCount();

		for (int i = 0; i < imageCount; i++) {
			File file = FileUtils.getFilesDirFile(buildFileName(i));
			if (file.exists()) {
				file.delete();

				File blurredFile = FileUtils.getFilesDirFile(buildBlurredFileName(i));
				if (blurredFile.exists()) {
					blurredFile.delete();
				}
			}
		}

		// Resetting the count to 0 makes the next download sequence start again at background_0.
		SettingsPreferences.getInstance().setBackgroundImageCount(0);
		Log.d(TAG, String.format("Deleted %d obsolete background images", imageCount));
	}

	private static void downloadBackground(int id, com.squareup.picasso.Callback callback) {
		// The target index is the count read before the download starts, and the count only grows
		// in onSuccess after the blurred copy is stored, so a failed download leaves no gap in the
		// numbering; e.g. count 2 targets background_2.jpg and background_2_blurred.jpg, then
		// count becomes 3.
		int backgroundCount = SettingsPreferences.getInstance().getBackgroundImageCount();
		int count = backgroundCount;

		ImageUtils.downloadImage(AdlerUrls.getImageUrl(id), buildFileName(count), new ImageUtils.ImageCallback() {
			@Override
			public void onSuccess(Bitmap bitmap) {
				Bitmap blurredBitmap = ImageUtils.blurBitmap(bitmap);
				ImageUtils.storeBitmap(blurredBitmap, getBlurredFileName(count));
				SettingsPreferences.getInstance().setBackgroundImageCount(count + 1);
				callback.onSuccess();
			}

			@Override
			public void onError(Exception error) {
				callback.onError(error);
			}
		});
	}

	static void downloadBackgroundsFrom(int[] ids, int index) {
		downloadBackgroundAt(ids, index);
	}

	/**
	 * Recursing through the callbacks keeps downloads strictly sequential: the next index starts
	 * only after the previous one succeeded or failed, and a failure just skips that id. Example:
	 * ids {7, 9, 11} from count 0, with 9 failing, yield files 0 and 1 and a count of 2.
	 */
	private static void downloadBackgroundAt(int[] ids, int index) {
		if (index >= ids.length) {
			// Reached only after the last id, so the timestamp and the event mark the end of the
			// whole sequence.
			SettingsPreferences.getInstance().setLastUpdateHomeInMillis(DateTime.now());

			EventBusHelper.post(new BackgroundsLoadedEvent());
		} else {
			downloadBackground(ids[index], new com.squareup.picasso.Callback() {
				@Override
				public void onError(Exception e) {
					BackgroundImages.downloadBackgroundsFrom(ids, index + 1);
				}

				@Override
				public void onSuccess() {
					BackgroundImages.downloadBackgroundsFrom(ids, index + 1);
				}
			});
		}
	}

	public static void downloadAllBackgrounds(int[] ids) {
		downloadBackgroundAt(ids, 0);
	}

	private static BitmapPair loadBackgroundPair(int id) {
		File file = FileUtils.getFilesDirFile(buildFileName(id));
		File blurredFile = FileUtils.getFilesDirFile(buildBlurredFileName(id));

		// When only the plain file exists it is decoded twice, so the pair never lacks its second
		// bitmap.
		if (file.exists()) {
			Bitmap bitmapA = BitmapFactory.decodeFile(file.getAbsolutePath());
			Bitmap bitmapB = BitmapFactory.decodeFile(
					(blurredFile.exists() ? blurredFile : file).getAbsolutePath());

			return new BitmapPair(bitmapA, bitmapB);
		} else {
			return new BitmapPair(
					BitmapFactory.decodeResource(AMFAApplication.getContext().getResources(), DrawableIds.defaultBackground),
					BitmapFactory.decodeResource(AMFAApplication.getContext().getResources(), DrawableIds.defaultBackgroundBlurred));
		}
	}

	static String getBlurredFileName(int index) {
		return buildBlurredFileName(index);
	}

	@SuppressLint("DefaultLocale")
	private static String buildBlurredFileName(int id) {
		return String.format("background_%d_blurred.jpg", id);
	}

	@SuppressLint("DefaultLocale")
	private static String buildFileName(int id) {
		return String.format("background_%d.jpg", id);
	}

	public static BitmapPair getCurrentBackground() {
		int id = SettingsPreferences.getInstance().getBackgroundImageId();
		return loadBackgroundPair(id);
	}

	private static BitmapPair getRandomBackground() {
		int backgroundCount = SettingsPreferences.getInstance().getBackgroundImageCount();

		// With no stored images the bound is raised to 1, since nextInt needs a positive bound;
		// index 0 then usually has no file and the default drawables load.
		int highestBackgroundNumber = backgroundCount > 0 ? backgroundCount : 1;
		int randomIndex = new Random().nextInt(highestBackgroundNumber);

		return loadBackgroundPair(randomIndex);
	}

	public static void rotateBackgroundIfDue() {
		if (SettingsPreferences.getInstance().getLastStartDate() + 0.0 < DateTime.now().getMillis()) {
			int currentId = SettingsPreferences.getInstance().getBackgroundImageId();
			int newId = currentId + 1;

			// Wraps to 0 past the last stored image, e.g. id 2 with count 3 becomes 0; with count
			// 0 the id stays 0.
			if (newId >= SettingsPreferences.getInstance().getBackgroundImageCount()) {
				newId = 0;
			}

			SettingsPreferences.getInstance().setBackgroundImageId(newId);
			SettingsPreferences.getInstance().setLastStartDate(DateTime.now().getMillis());
		}
	}
}
