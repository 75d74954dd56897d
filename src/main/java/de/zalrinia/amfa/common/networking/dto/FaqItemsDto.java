/*
 * FAQ question array, with id and timestamp inherited from AdlerDto.
 */
package de.zalrinia.amfa.common.networking.dto;

public class FaqItemsDto extends AdlerDto {
	public QuestionDto[] questions;
}
