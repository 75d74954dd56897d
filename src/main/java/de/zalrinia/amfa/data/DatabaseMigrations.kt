/*
 * Schema migration steps run against an ORMLite connection or DAO: one creates the ticket table
 * from its entity mapping, and the others add columns to existing tables with raw SQL. Each step
 * logs a SQLException and rethrows it wrapped in a RuntimeException, so a failed step stops the
 * caller rather than continuing with a partial schema.
 */
package de.zalrinia.amfa.data

import android.util.Log
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import de.zalrinia.amfa.data.entity.ticket.TicketEntity
import java.sql.SQLException

object DatabaseMigrations {
    fun createTicketTable(connectionSource: ConnectionSource) {
        try {
            TableUtils.createTable(connectionSource, TicketEntity::class.java)
        } catch (e: SQLException) {
            Log.e(DatabaseMigrations::class.java.simpleName, "Can't create `TicketEntity` table.", e)
            throw RuntimeException(e)
        }

    }

    fun addPointsPerGameColumn(dao: Dao<*, *>) {
        try {
            dao.executeRaw("ALTER TABLE `standingsscore` ADD COLUMN pointsPerGame REAL;")
            // Existing rows get 0 instead of NULL in the new column.
            dao.executeRaw("UPDATE `standingsscore` SET pointsPerGame = 0;")
        } catch (e: SQLException) {
            Log.e(DatabaseMigrations::class.java.simpleName, "Can't add `pointsPerGame` column to table `standingsscore`.", e)
            throw RuntimeException(e)
        }

    }

    fun addPlayerColumns(dao: Dao<*, *>) {
        try {
            dao.executeRaw("ALTER TABLE `player` ADD COLUMN sortIndex INTEGER;")
            dao.executeRaw("UPDATE `player` SET sortIndex = 0;")
            // Unlike sortIndex, job is not backfilled, so it stays NULL on existing rows.
            dao.executeRaw("ALTER TABLE `player` ADD COLUMN job TEXT;")
        } catch (e: SQLException) {
            Log.e(DatabaseMigrations::class.java.simpleName, "Can't add new columns to table `player`.", e)
            throw RuntimeException(e)
        }

    }
}
