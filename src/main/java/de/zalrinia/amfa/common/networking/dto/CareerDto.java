package de.zalrinia.amfa.common.networking.dto;

/**
 * Same shape as AchievementDto; both only extend PeriodicTitleDto.
 */
public class CareerDto extends PeriodicTitleDto {
	//All information are inherited
}
