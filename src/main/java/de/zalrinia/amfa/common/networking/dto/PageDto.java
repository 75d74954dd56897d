/*
 * Content page with headline, body, image id, a video id kept as a string under the key videoid,
 * and a nested gallery.
 */
package de.zalrinia.amfa.common.networking.dto;

import com.google.gson.annotations.SerializedName;

public class PageDto extends AdlerDto {
	public String headline;
	public String content;
	@SerializedName ("imageid")
	public int imageId;
	@SerializedName ("videoid")
	public String youTubeVideoId;
	public GalleryDto gallery;
}
