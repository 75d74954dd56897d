/*
 * Holds the parts of one web screen as mutable fields, filled through setters and any of which may
 * be null. BaseWebFragment reads a fresh instance on each render, where a null or empty string
 * hides that part. WebPageFragment sets content, image URL, video id, headline and gallery, but
 * not subtitle or poll, so those stay null for its pages.
 */
package de.zalrinia.amfa.feature.web;

import de.zalrinia.amfa.data.entity.Gallery;
import de.zalrinia.amfa.data.entity.Poll;

/**
 * Value object that contains data for content which is displayed to the
 * user in a web view.
 */
public class WebPageContent {

    private String content;
    private String imageUrl;
    private String headline;
    private String subtitle;
    private Gallery gallery;
    private String youTubeVideoId;
    /**
     * Added to the screen only when no poll fragment is present yet.
     */
    private Poll poll;

    public Gallery getGallery() {
        return gallery;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Poll getPoll() {
        return poll;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getHeadline() {
        return headline;
    }

    public String getYouTubeVideoId() {
        return youTubeVideoId;
    }

    public void setGallery(Gallery gallery) {
        this.gallery = gallery;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPoll(final Poll poll) {
        this.poll = poll;
    }

    public void setSubtitle(final String subtitle) {
        this.subtitle = subtitle;
    }

    public void setHeadline(final String headline) {
        this.headline = headline;
    }

    /**
     * A null or empty id hides the cover and disables clicks on the content.
     */
    public void setYouTubeVideoId(String videoId) {
        this.youTubeVideoId = videoId;
    }
}
