/*
 * Finds the poll that belongs to a news item through the ORMLite DAO that BaseDao provides.
 */
package de.zalrinia.amfa.data.dao

import android.util.Log
import com.zalrinia.android.core.extensions.getSimpleClassName
import de.zalrinia.amfa.data.entity.News
import de.zalrinia.amfa.data.entity.Poll
import java.sql.SQLException

class PollDao : BaseDao<Poll>(Poll::class.java) {
    fun findByNews(news: News): Poll? {
        try {
            // If several polls reference the news item, only the first row is returned.
            return dao.queryBuilder().where().eq(Poll.Column.NEWS, news).queryForFirst()
        } catch (e: SQLException) {
            Log.e(getSimpleClassName(), e.toString(), e)
        }

        // This is reached on no match and after a logged SQLException alike.
        return null
    }
}
