/*
 * ORMLite mapping of a live ticker sponsor, with a title, an image id that defaults to 0 and a
 * link.
 */
package de.zalrinia.amfa.data.entity

import com.j256.ormlite.field.DatabaseField

class LiveCenterTickerSponsor(
    @DatabaseField(columnName = Column.TITLE)
    var title: String? = null,

    @DatabaseField(columnName = Column.IMAGE_ID)
    var imageId: Int = 0,

    @DatabaseField(columnName = Column.LINK_TO_SPONSOR)
    var linkToSponsor: String? = null
) : BaseEntity() {
    /**
     * Extends AdlerEntity.Column and adds this entity's three column names.
     */
    object Column : AdlerEntity.Column() {
        const val TITLE = "title"
        const val IMAGE_ID = "imageId"
        const val LINK_TO_SPONSOR = "linkToSponsor"
    }
}
