/*
 * Holds one shared data-access object for receipts with no queries of its own. getInstance creates
 * it on the first call.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import de.zalrinia.amfa.data.entity.Receipt;

public class ReceiptDao extends BaseDao<Receipt> {

    public static final String logTag = ReceiptDao.class.getSimpleName();
    private static ReceiptDao instance;

    private ReceiptDao() {
        super(Receipt.class);
    }

    public static ReceiptDao getInstance() {
        try {
            if (instance == null) {
                instance = new ReceiptDao();
            }
        } catch (final RuntimeException e) {
            // A construction failure is logged and null is returned. The next call retries.
            Log.e(logTag, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!", e);
        }
        return instance;
    }
}
