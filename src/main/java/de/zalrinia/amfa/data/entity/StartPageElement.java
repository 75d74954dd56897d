/*
 * Models one start-page block as an ORMLite row that Gson can fill from JSON. Most content fields
 * come in pairs, a plain one and a *_right one, giving a second category, headline, image and link
 * next to the first. Type names the block kind by its JSON label, and sortIndex carries an
 * ordering value. The accessors only read and write fields.
 */
package de.zalrinia.amfa.data.entity;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

public class StartPageElement extends AdlerEntity {

    /**
     * Unlike ShopItem.Column this class extends nothing, so it holds only these names. Each
     * literal is the stored column name, and LINK's value is upper case while its partner is lower
     * case, so both must be kept as they are to match existing tables.
     */
    public static class Column {
        public static final String CATEGORY = "category";
        public static final String CATEGORY_RIGHT = "category_right";
        public static final String HEADLINE = "headline";
        public static final String HEADLINE_RIGHT = "headline_right";
        public static final String IMAGE_ID = "imageId";
        public static final String IMAGE_ID_RIGHT = "imageId_right";
        public static final String LINK = "LINK";
        public static final String LINK_RIGHT = "link_right";
        public static final String NEWS_ID = "newsId";
        public static final String SORT_INDEX = "sortIndex";
        public static final String TYPE = "type";
    }

    @DatabaseField(columnName = Column.CATEGORY)
    private String category;

    @DatabaseField(columnName = Column.CATEGORY_RIGHT)
    private String categoryRight;

    @DatabaseField(columnName = Column.HEADLINE)
    private String headline;

    @DatabaseField(columnName = Column.HEADLINE_RIGHT)
    private String headlineRight;

    /**
     * Image ids are ints that default to 0 when nothing is set.
     */
    @DatabaseField(columnName = Column.IMAGE_ID)
    private int imageId;

    @DatabaseField(columnName = Column.IMAGE_ID_RIGHT)
    private int imageIdRight;

    @DatabaseField(columnName = Column.LINK)
    private String link;

    @DatabaseField(columnName = Column.LINK_RIGHT)
    private String linkRight;

    @DatabaseField(columnName = Column.NEWS_ID)
    private long newsId;

    /**
     * Only stored here; ordering by it is left to whoever queries these rows.
     */
    @DatabaseField(columnName = Column.SORT_INDEX)
    private int sortIndex;

    @DatabaseField(columnName = Column.TYPE)
    private Type type;

    public String getCategory() {
        return category;
    }

    public String getCategoryRight() {
        return categoryRight;
    }

    public String getHeadline() {
        return headline;
    }

    public String getHeadlineRight() {
        return headlineRight;
    }

    public int getImageId() {
        return imageId;
    }

    public int getImageIdRight() {
        return imageIdRight;
    }

    public String getLink() {
        return link;
    }

    public String getLinkRight() {
        return linkRight;
    }

    public long getNewsId() {
        return newsId;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public Type getType() {
        return type;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryRight(String categoryRight) {
        this.categoryRight = categoryRight;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setHeadlineRight(String headlineRight) {
        this.headlineRight = headlineRight;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setImageIdRight(int imageIdRight) {
        this.imageIdRight = imageIdRight;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkRight(String linkRight) {
        this.linkRight = linkRight;
    }

    public void setNewsId(long newsId) {
        this.newsId = newsId;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Gson reads the labels in SerializedName, while ORMLite stores the constant name, so renaming
     * a constant changes stored values but not the JSON it accepts. CONTENT_SITE's label starts in
     * lower case, unlike the others.
     */
    public enum Type {
        @SerializedName("NewsBlock") NEWS,
        @SerializedName("ContentBlock") CONTENT,
        @SerializedName("DoubleBlock") DOUBLE,
        @SerializedName("SocialBlock") SOCIAL,
        @SerializedName("BannerBlock") BANNER,
        @SerializedName("BannerBlockSmall") BANNER_SMALL,
        @SerializedName("contentSite") CONTENT_SITE
    }
}
