/*
 * Keeps one shared map from asset path to loaded Typeface, so each font file is read from assets
 * once per process. getInstance creates the single cache lazily. getTypeface answers from the map,
 * or falls through to createTypeface, which loads the asset, stores it and returns it. A failed
 * load is logged and returns null without storing anything, so the next request for the same path
 * tries the load again.
 */
package de.zalrinia.amfa.common.ui.view.text;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;

import androidx.annotation.NonNull;

import de.zalrinia.xrandroid.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class TypefaceCache {
	private static final String TAG = TypefaceCache.class.getSimpleName();
	private static TypefaceCache instance;
	private static Map<String, Typeface> typefaces;

	private TypefaceCache() {
		typefaces = new HashMap<String, Typeface>();
	}

	/**
	 * The map entry is written only after createFromAsset returns, so a path whose load throws is
	 * never cached.
	 */
	private Typeface createTypeface(AssetManager assets, String typefaceFile) {
		try {
			Typeface typeface = Typeface.createFromAsset(assets, typefaceFile);
			typefaces.put(typefaceFile, typeface);
			return typeface;
		} catch (RuntimeException rte) {
			Logger.error(TAG, "Could not create Typeface from asset: " + typefaceFile, rte);
			return null;
		}
	}

	@NonNull
	public static TypefaceCache getInstance() {
		try {
			if (instance == null) {
				instance = new TypefaceCache();
			}
		} catch (RuntimeException e) {
			Log.e(TAG, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!");
			e.printStackTrace();
		}
		return instance;
	}

	public Typeface getTypeface(AssetManager assets, String typefaceFile) {
		if (typefaces.containsKey(typefaceFile)) {
			return typefaces.get(typefaceFile);
		} else {
			return createTypeface(assets, typefaceFile);
		}
	}
}
