package de.zalrinia.amfa.common.networking.dto;

/**
 * Same shape as CareerDto; both only extend PeriodicTitleDto.
 */
public class AchievementDto extends PeriodicTitleDto {
	//All information are inherited
}
