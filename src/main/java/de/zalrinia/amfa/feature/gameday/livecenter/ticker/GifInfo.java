/*
 * Immutable data for one ticker GIF: the url GifView loads, the link opened on tap, and the
 * width-to-height ratio GifView divides its width by.
 */
package de.zalrinia.amfa.feature.gameday.livecenter.ticker;

public class GifInfo {

	private final String url;
	private final String link;
	private final float aspectRatio;

	public GifInfo(String url, String link, float aspectRatio) {
		this.url = url;
		this.link = link;
		this.aspectRatio = aspectRatio;
	}

	public float getAspectRatio() {
		return aspectRatio;
	}

	public String getUrl() {
		return url;
	}

	public String getLink() {
		return link;
	}
}
