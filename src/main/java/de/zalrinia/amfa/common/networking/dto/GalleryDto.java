/*
 * Titled gallery of image entries, each one an ImageDto with a description.
 */
package de.zalrinia.amfa.common.networking.dto;

public class GalleryDto extends AdlerDto {
	public ImageDto[] items;
	public String title;
}
