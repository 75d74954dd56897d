/*
 * ORMLite mapping of one poll answer, with a title, sort position, image id and vote count, all
 * nullable. A required foreign column ties each answer to its poll.
 */
package de.zalrinia.amfa.data.entity

import com.j256.ormlite.field.DatabaseField

data class Answer(
    @DatabaseField(columnName = Column.TITLE)
    var title: String? = null,

    @DatabaseField(columnName = Column.SORT)
    var sort: Int? = null,

    @DatabaseField(columnName = Column.IMAGE_ID)
    var imageId: Int? = null,

    @DatabaseField(columnName = Column.COUNT)
    var count: Int? = null,

    @DatabaseField(columnName = Column.POLL, foreign = true, canBeNull = false)
    var poll: Poll? = null
) : BaseServerIntegerEntity() {
    object Column {
        const val TITLE = "title"
        const val SORT = "sort"
        const val IMAGE_ID = "imageId"
        const val COUNT = "count"
        const val POLL = "poll"
    }

    /**
     * Poll's answers collection uses this as its foreignFieldName, so it must match the poll
     * property's name.
     */
    object ForeignField {
        const val POLL = "poll"
    }

}
