/*
 * ORMLite entity for one standings table's heading and its highlight settings: a count of top rows
 * and a legend text, for red and for blue. The server id and timestamp come from AdlerEntity.
 * StandingsRepository fills it from a DTO, and StandingsFragment hands it to its adapter.
 */
package de.zalrinia.amfa.feature.team.season.standings;

import com.j256.ormlite.field.DatabaseField;

import de.zalrinia.amfa.data.entity.AdlerEntity;

public class StandingsCompetition extends AdlerEntity {

	@DatabaseField(columnName = "title")
	private String title;

	/**
	 * Primitive int, so a new entity that was never filled holds 0 here, and so does the blue
	 * count below.
	 */
	@DatabaseField(columnName = "topNumberMarkedRed")
	private int topNumberMarkedRed;
	@DatabaseField(columnName = "topNumberMarkedBlue")
	private int topNumberMarkedBlue;
	@DatabaseField(columnName = "legendRed")
	private String legendRed;
	@DatabaseField(columnName = "legendBlue")
	private String legendBlue;


	public String getLegendBlue() {
		return legendBlue;
	}


	public void setLegendBlue(String legendBlue) {
		this.legendBlue = legendBlue;
	}


	public String getLegendRed() {
		return legendRed;
	}


	public void setLegendRed(String legendRed) {
		this.legendRed = legendRed;
	}


	public String getTitle() {
		return title;
	}


	public void setTitle(String title) {
		this.title = title;
	}


	public int getTopNumberMarkedBlue() {
		return topNumberMarkedBlue;
	}


	public void setTopNumberMarkedBlue(int topNumberMarkedBlue) {
		this.topNumberMarkedBlue = topNumberMarkedBlue;
	}


	public int getTopNumberMarkedRed() {
		return topNumberMarkedRed;
	}


	public void setTopNumberMarkedRed(int topNumberMarkedRed) {
		this.topNumberMarkedRed = topNumberMarkedRed;
	}


}
