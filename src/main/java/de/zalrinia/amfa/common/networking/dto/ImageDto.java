/*
 * Image entry: id and timestamp from AdlerDto plus a description.
 */
package de.zalrinia.amfa.common.networking.dto;

public class ImageDto extends AdlerDto {
	public String description;
}
