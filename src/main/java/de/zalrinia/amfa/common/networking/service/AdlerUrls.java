/*
 * Builds content-server URLs: API and image addresses from the fixed BASE_URL, absolute links from
 * the current server setting, and integer ids parsed from a Uri's id query parameter. The image
 * methods share one pattern, BASE_URL plus "/image/<id>", with optional width and height query
 * parameters.
 */
package de.zalrinia.amfa.common.networking.service;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import de.zalrinia.amfa.AppConfig;
import de.zalrinia.amfa.common.util.ViewUtils;
import de.zalrinia.amfa.data.preferences.SettingsPreferences;
import de.zalrinia.xrandroid.logger.Logger;

import java.util.IllegalFormatConversionException;
import java.util.Objects;

/**
 * BASE_URL is fixed once, when the class loads, from the server setting and the app language.
 */
public class AdlerUrls {

	private static final String TAG = AdlerUrls.class.getSimpleName();

	// English-only builds use the English JSON API. The server comes from the settings.
	public static final String BASE_URL = String.format("%s/%s", SettingsPreferences.getInstance().getAdlerServerUrl(), AppConfig.isGerman() ? "jsonapi" : (AppConfig.isEnglish() ? "jsonapi_en" : "jsonapi"));

	/**
	 * Reads the server setting on every call and joins it to relativeUrl with no separator, so
	 * "/x" gives the server URL followed directly by "/x".
	 */
	public static String getAbsoluteUrl(String relativeUrl) {
		return String.format("%s%s", SettingsPreferences.getInstance().getAdlerServerUrl(), relativeUrl);
	}

	public static @NonNull
    String getImageUrl(int imageId) {
		return getImageUrlWithWidth(ViewUtils.getScreenSize().x, imageId);
	}

	public static @NonNull
    String getImageUrlWithWidth(int width, int imageId) {

		// An id of zero or below yields an empty string; a non-positive width falls back to the
		// screen width, e.g. width 0, screen 1080, id 42 gives BASE_URL + "/image/42?width=1080".
		if (imageId > 0) {
			if (width <= 0) {
				width = ViewUtils.getScreenSize().x;
			}

			try {
				return String.format(getBaseUrl() + "/image/%d?width=%d", imageId, width);
			} catch (IllegalFormatConversionException e) {
				e.printStackTrace();
			}
		}

		return "";
	}

	public static String getImageUrlWithSize(int width, int height, int imageId) {
		try {
			return String.format(getBaseUrl() + "/image/%d?width=%d&height=%d", imageId, width, height);
		} catch (IllegalFormatConversionException e) {
			e.printStackTrace();
		}

		return "";
	}

	public static @NonNull
    String getOriginalImageUrl(int imageId) {
		return String.format(getBaseUrl() + "/image/%d", imageId);
	}

	public static String getThumbnailUrl(int imageId) {
		try {
			// Thumbnails request an eighth of the screen width with integer division, e.g. a
			// 1080-pixel screen gives width=135.
			return String.format(getBaseUrl() + "/image/%d?width=%d", imageId, ViewUtils.getScreenSize().x / 8);
		} catch (IllegalFormatConversionException e) {
			Logger.logError(TAG, e.getMessage());
			return "";
		}
	}

	public static int getIdFromUri(Uri uri) {

		if (uri != null) {
			String id = uri.getQueryParameter("id");

			// A null Uri, a missing or empty id, or a non-numeric id such as "abc" all return -1;
			// isEmpty already excluded null, so requireNonNull cannot throw here.
			if (!TextUtils.isEmpty(id)) {
				try {
					return Integer.parseInt(Objects.requireNonNull(id));
				} catch (NumberFormatException e) {
					Logger.logError(TAG, e.getMessage());
				}
			}
		}

		return -1;
	}

	@SuppressLint("DefaultLocale")
	public static String getNewsUrl(String category, int id) {
		return String.format("https://www.team.example/aktuelles%s?id=%d", category, id);
	}

	public static String getBaseUrl() {
		return BASE_URL;
	}
}
