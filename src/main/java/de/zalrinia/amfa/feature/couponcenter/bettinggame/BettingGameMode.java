/*
 * Lists the three betting-game modes; TeamPickerFragment titles only SEASON and MATCH_DAY.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

public enum BettingGameMode {

	SEASON,
	MATCH_DAY,
	CHANGE_NICKNAME
}
