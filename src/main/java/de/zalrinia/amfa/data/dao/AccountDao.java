/*
 * Lazily creates one shared AccountDao bound to the Account entity and returns it from
 * getInstance. If construction throws a RuntimeException, the error is logged and null is
 * returned. Because instance stays null, the next call tries again.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import de.zalrinia.amfa.data.entity.Account;

public class AccountDao extends BaseDao<Account> {
    private static final String TAG = AccountDao.class.getSimpleName();

    private static AccountDao instance;

    private AccountDao() {
        super(Account.class);
    }

    public static AccountDao getInstance() {
        try {
            if (instance == null) {
                instance = new AccountDao();
            }
        } catch (RuntimeException ex) {
            Log.e(TAG, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!", ex);
        }
        return instance;
    }
}
