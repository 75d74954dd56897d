/*
 * One photo frame as a pair of integer ids, one for the thumbnail and one for the full image.
 */
package de.zalrinia.amfa.common.networking.dto;

public class PhotoFrameDto {
    public int thumb;
    public int img;

}
