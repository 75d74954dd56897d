/*
 * Reads the single stored user through one shared instance. getCurrentUser takes the first row of
 * the table, and isLoggedIn builds on it by also requiring an app token.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import androidx.annotation.Nullable;

import de.zalrinia.amfa.data.entity.User;

import java.sql.SQLException;

public class UserDao extends BaseDao<User> {

    private static final String logTag = UserDao.class.getSimpleName();
    private static UserDao instance;

    private UserDao() {
        super(User.class);
    }

    public static UserDao getInstance() {
        try {
            if (instance == null) {
                instance = new UserDao();
            }
        } catch (final RuntimeException e) {
            // A construction failure is logged and null is returned. The next call retries.
            Log.e(logTag, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!", e);
        }
        return instance;
    }

    @Nullable
    public User getCurrentUser() {
        // Takes the first row with no filter, so the table is treated as holding at most one user.
        try {
            return getDao()
                    .queryBuilder()
                    .queryForFirst();
        } catch (final SQLException e) {
            // The exception message can be null, so a fixed text is logged in its place.
            final String message = e.getMessage();
            Log.e(logTag, message != null ? message : "No exception message");
            return null;
        }
    }

    /**
     * Checks if the user is logged in.
     *
     * @return true if a user exists and has an app token, false otherwise.
     */
    public boolean isLoggedIn() {
        // An empty table and a failed query both produce null here, and either case counts as
        // logged out.
        final User user = getCurrentUser();
        return user != null && user.getAppToken() != null;
    }
}
