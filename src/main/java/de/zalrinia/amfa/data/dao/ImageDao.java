/*
 * Shared DAO for Image rows, created on first use, that adds no queries of its own beyond what
 * BaseDao offers.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import de.zalrinia.amfa.data.entity.Image;

public class ImageDao extends BaseDao<Image> {

	private static final String TAG = ImageDao.class.getSimpleName();

	private static ImageDao instance;

	/**
	 * Returns null, after logging, if construction throws a RuntimeException.
	 */
	public static ImageDao getInstance() {
		try {
			if (null == instance) {
				instance = new ImageDao();
			}
		} catch (RuntimeException ex) {
			Log.e(TAG, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!", ex);
		}
		return instance;
	}

	private ImageDao() {
		super(Image.class);
	}

}
