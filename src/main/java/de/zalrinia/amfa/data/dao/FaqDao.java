/*
 * Holds one shared FAQ data-access object built on BaseFaqDao and adds no queries here.
 * getInstance creates it on the first call.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import de.zalrinia.amfa.data.entity.Faq;

public class FaqDao extends BaseFaqDao<Faq> {

    private static final String logTag = FaqDao.class.getSimpleName();
    private static FaqDao instance;

    private FaqDao() {
        super(Faq.class);
    }

    public static FaqDao getInstance() {
        try {
            if (null == instance) {
                instance = new FaqDao();
            }
        } catch (final RuntimeException e) {
            // A construction failure is logged and null is returned. The next call retries.
            Log.e(logTag,
                    "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!",
                    e);
        }
        return instance;
    }
}
