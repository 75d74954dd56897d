/*
 * Keeps a local cache of sponsor images as numbered files sponsor_0.jpg, sponsor_1.jpg and so on,
 * with a preference value counting how many are stored. downloadAll collects the image ids of all
 * sponsors and fetches them strictly one after another. Each download's callback, on success or
 * failure, starts the next one, but only a success takes the next file number and raises the
 * count. After the last id, the current time is saved as the last start date. clearCache deletes
 * the counted files and resets the count, and getSponsorImage falls back to a placeholder drawable
 * for a missing file.
 */
package de.zalrinia.amfa.common.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.networking.service.AdlerUrls;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.entity.LiveCenterTickerSponsor;
import de.zalrinia.amfa.data.preferences.SettingsPreferences;

import java.io.File;
import java.util.List;

import org.joda.time.DateTime;

public class SponsorImages {

    /**
     * Package-visible entry point that re-enters the download chain at the given position.
     */
    static void continueDownload(int[] imageIds, int index) {
        downloadFrom(imageIds, index);
    }

    /**
     * Deletes files only up to the stored count, then resets the count to 0 so the next download
     * starts again at sponsor_0.jpg.
     */
    public static void clearCache() {
        int amount = SettingsPreferences.getInstance().getSponsorImageCurrentIndex();
        for (int index = 0; index < amount; index++) {
            File file = FileUtils.getFilesDirFile(getSponsorFileName(index));
            if (file.exists()) {
                file.delete();
            }
        }

        SettingsPreferences.getInstance().setSponsorImageCurrentIndex(0);
    }

    /**
     * Reads the next free file number at call time and saves the image under that name; only
     * success advances the count. Because the chain runs one download at a time, no two downloads
     * read the same number.
     */
    private static void downloadImage(int imageId, com.squareup.picasso.Callback callback) {
        final int index = SettingsPreferences.getInstance().getSponsorImageCurrentIndex();

        ImageUtils.downloadImage(AdlerUrls.getImageUrl(imageId),
                getSponsorFileName(index), new ImageUtils.ImageCallback() {
                    @Override
                    public void onSuccess(Bitmap result) {
                        SettingsPreferences.getInstance().setSponsorImageCurrentIndex(index + 1);
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(Exception e) {
                        callback.onError(e);
                    }
                });
    }

    /**
     * Example with ids [a, b, c] where b fails: a is saved as sponsor_0.jpg and the count becomes
     * 1. b leaves the count at 1, c is saved as sponsor_1.jpg and the count becomes 2, then the
     * finish time is stored. An empty array stores the finish time immediately.
     */
    private static void downloadFrom(int[] imageIds, int index) {
        if (index >= imageIds.length) {
            // Finished
            SettingsPreferences.getInstance().setLastStartDate(DateTime.now().getMillis());
        } else {
            int imageId = imageIds[index];
            downloadImage(imageId, new com.squareup.picasso.Callback() {
                @Override
                public void onError(Exception e) {
                    SponsorImages.continueDownload(imageIds, index + 1);
                }

                @Override
                public void onSuccess() {
                    SponsorImages.continueDownload(imageIds, index + 1);
                }
            });
        }
    }

    /**
     * Copies the sponsors' image ids into an array in list order and starts the chain at position
     * 0. New files are numbered from the currently stored count.
     */
    public static void downloadAll() {
        List<LiveCenterTickerSponsor> sponsors = ServiceProvider.getLiveCenterTickerSponsorService().getAll();
        int[] imageIds = new int[sponsors.size()];
        for (int index = 0; index < sponsors.size(); index++) {
            imageIds[index] = sponsors.get(index).getImageId();
        }

        downloadFrom(imageIds, 0);
    }

    /**
     * Decodes the cached file for a position, or the bundled placeholder when that file does not
     * exist.
     */
    public static Bitmap getSponsorImage(int index) {
        File file = FileUtils.getFilesDirFile(getSponsorFileName(index));
        if (file.exists()) {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        }

        return BitmapFactory.decodeResource(AMFAApplication.getAppContext().getResources(), R.drawable.sponsor_placeholder);
    }

    /**
     * Formats with the default locale, which the lint suppression accepts; index 3 gives
     * sponsor_3.jpg.
     */
    @SuppressLint("DefaultLocale")
    private static String getSponsorFileName(int index) {
        return String.format("sponsor_%d.jpg", index);
    }
}
