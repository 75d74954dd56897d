/*
 * Copies server standings into two local tables and reads them back. sync takes the DEL
 * competition from a StandingsDto. It looks it up by server id, overwrites its fields, saves it
 * and passes it to deleteAllExcept. It then does the same for every score in it. getCompetition
 * returns what competitionDao.findLatest gives, possibly null. getScores looks scores up by that
 * competition's server id.
 */
package de.zalrinia.amfa.feature.team.season.standings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.zalrinia.amfa.common.networking.dto.AdlerDto;
import de.zalrinia.amfa.data.entity.AdlerEntity;
import de.zalrinia.amfa.feature.team.season.standings.dao.StandingsCompetitionDao;
import de.zalrinia.amfa.feature.team.season.standings.dao.StandingsScoreDao;
import de.zalrinia.amfa.feature.team.season.standings.dto.StandingsCompetitionDto;
import de.zalrinia.amfa.feature.team.season.standings.dto.StandingsDto;
import de.zalrinia.amfa.feature.team.season.standings.dto.StandingsScoreDto;

import java.util.ArrayList;
import java.util.List;

public class StandingsRepository {
	private final StandingsScoreDao standingsDao = StandingsScoreDao.getInstance();
	private final StandingsCompetitionDao competitionDao = StandingsCompetitionDao.getInstance();

	/**
	 * Reuses the stored entity with this server id, so the existing row, not a duplicate, is the
	 * one passed to save. Otherwise it returns a fresh, empty entity.
	 */
	private StandingsCompetition loadOrCreateCompetition(int serverId) {
		StandingsCompetition standingsCompetition = competitionDao.findByServerId(serverId);
		if (standingsCompetition != null) {
			return standingsCompetition;
		}
		return new StandingsCompetition();
	}

	private StandingsScore loadOrCreateScore(int serverId) {
		StandingsScore standingsScore = standingsDao.findByServerId(serverId);
		if (standingsScore != null) {
			return standingsScore;
		}
		return new StandingsScore();
	}

	/**
	 * Copies the fields that both entity types share; each apply method calls this first.
	 */
	private void applyBaseFields(AdlerEntity entity, AdlerDto dto) {
		entity.setServerId(dto.id);
		entity.setTimestamp(dto.timestamp);
	}

	private void applyCompetitionDto(StandingsCompetition entity, StandingsCompetitionDto dto) {
		applyBaseFields(entity, dto);
		entity.setTitle(dto.title);
		entity.setTopNumberMarkedRed(dto.topNumberMarkedRed);
		entity.setTopNumberMarkedBlue(dto.topNumberMarkedBlue);
		entity.setLegendRed(dto.legendRed);
		entity.setLegendBlue(dto.legendBlue);
	}

	private void applyScoreDto(StandingsScore entity, StandingsScoreDto dto) {
		applyBaseFields(entity, dto);
		entity.setClubID(dto.clubID);
		entity.setClubLogoId(dto.clubLogoID);
		entity.setPoints(dto.points);
		entity.setClubShortTitle(dto.clubShortTitle);
		entity.setClubTitle(dto.clubTitle);
		entity.setGamesPlayed(dto.gamesPlayed);
		entity.setGoalsAgainst(dto.goalsAgainst);
		entity.setGoalsFor(dto.goalsFor);
		entity.setHomeRecord(dto.homeRecord);
		entity.setLosses(dto.losses);
		entity.setOvertimeLosses(dto.overTimeLosses);
		entity.setPenaltyMinutes(dto.penaltyMinutes);
		entity.setRank(dto.rank);
		entity.setRoadRecord(dto.roadRecord);
		entity.setWins(dto.wins);
		entity.setOvertimeWins(dto.overtimeWins);
		entity.setShootOutWins(dto.shootOutWins);
		entity.setTeamStreak(dto.teamStreak);
		entity.setGroupTitle(dto.groupTitle);
		// pointsPerGame is the last field copied. winningPercentage is not set here, so it keeps
		// its previous value, or 0 for a new entity.
		entity.setPointPerGame(dto.pointsPerGame);
	}

	private void saveCompetition(StandingsCompetitionDto competitionDto) {
		StandingsCompetition competition = loadOrCreateCompetition(competitionDto.id);

		applyCompetitionDto(competition, competitionDto);

		// The competition is saved first, and the same entity is then handed to deleteAllExcept.
		competitionDao.save(competition);
		competitionDao.deleteAllExcept(competition);
	}


	/**
	 * Each score is tagged with the competition's server id, the same value getScores later passes
	 * to findByCompetitionId. An empty scores array still reaches both DAO calls, with an empty
	 * list. A null array throws NullPointerException when its length is read.
	 */
	private void saveScores(StandingsCompetitionDto competitionDto) {
		List<StandingsScore> scores = new ArrayList<>(competitionDto.scores.length);

		for (StandingsScoreDto scoreDto : competitionDto.scores) {
			StandingsScore score = loadOrCreateScore(scoreDto.id);
			applyScoreDto(score, scoreDto);
			score.setCompetitionServerId(competitionDto.id);
			scores.add(score);
		}

		standingsDao.storeAll(scores);
		standingsDao.deleteAllExcept(scores);
	}


	@NonNull
	public List<StandingsScore> getScores(StandingsCompetition competition) {
		return standingsDao.findByCompetitionId(competition.getServerId());
	}


	@Nullable
	public StandingsCompetition getCompetition() {
		return competitionDao.findLatest();
	}


	/**
	 * The competition is written before its scores. Only standingsDto.DEL is used. A null DEL
	 * throws NullPointerException in saveCompetition when competitionDto.id is read.
	 */
	public void sync(StandingsDto standingsDto) {
		saveCompetition(standingsDto.DEL);
		saveScores(standingsDto.DEL);
	}
}
