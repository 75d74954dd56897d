/*
 * ORMLite mapping of a flyer, with a title, a thumbnail id and a URL. A non-null foreign column
 * ties it to one game, and FlyerDao queries by that column.
 */
package de.zalrinia.amfa.data.entity

import com.j256.ormlite.field.DatabaseField

data class Flyer(
    @DatabaseField(columnName = Column.TITLE)
    var title: String? = null,

    @DatabaseField(columnName = Column.THUMBNAIL_ID)
    var thumbnailId: Int? = null,

    @DatabaseField(columnName = Column.URL)
    var url: String? = null,

    @DatabaseField(columnName = Column.GAME, foreign = true, canBeNull = false)
    var game: Game? = null
) : BaseServerIntegerEntity() {
    /**
     * The constants sit in a companion object, so callers reach them as Flyer.Column.GAME, as with
     * the other entities.
     */
    class Column {
        companion object {
            const val TITLE = "title"
            const val THUMBNAIL_ID = "thumbnailId"
            const val URL = "url"
            const val GAME = "game"
        }
    }
}
