/*
 * A list of photo frames with a single timestamp for the whole list.
 */
package de.zalrinia.amfa.common.networking.dto;

import java.util.List;

import org.joda.time.DateTime;

public class PhotoFramesDto {

    public List<PhotoFrameDto> frames;
    public DateTime timestamp;

}
