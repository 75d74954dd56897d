/*
 * FAQ questions plus an image id; id and timestamp come from AdlerDto.
 */
package de.zalrinia.amfa.common.networking.dto;

public class ArenaFaqDto extends AdlerDto {
	public QuestionDto[] questions;
	public int imageId;
}
