/*
 * Common root of the DTOs, with an explicit empty no-argument constructor.
 */
package de.zalrinia.amfa.common.networking.dto;

public class BaseDto {

	public BaseDto () {
		//no-op
	}
}
