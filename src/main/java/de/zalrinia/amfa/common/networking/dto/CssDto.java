package de.zalrinia.amfa.common.networking.dto;

import org.joda.time.DateTime;

/**
 * Holds the raw stylesheet text with its timestamp.
 */
public class CssDto extends BaseDto {
	public String css;
	public DateTime timestamp;
}
