/*
 * Lists the entity classes behind the app's tables. DatabaseHelper walks this array in onCreate
 * and creates one table per class in array order, so a class missing here gets no table in a new
 * database. The class extends OrmLiteConfigUtil, the ORMLite tool for writing the table
 * configuration file; DatabaseHelper loads that file from a raw resource.
 */
package de.zalrinia.amfa.data;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import de.zalrinia.amfa.data.entity.Account;
import de.zalrinia.amfa.data.entity.Achievement;
import de.zalrinia.amfa.data.entity.Answer;
import de.zalrinia.amfa.data.entity.ArenaFaq;
import de.zalrinia.amfa.data.entity.BettingGame;
import de.zalrinia.amfa.data.entity.BettingGameBettor;
import de.zalrinia.amfa.data.entity.BettingGameResults;
import de.zalrinia.amfa.data.entity.BettingQuestion;
import de.zalrinia.amfa.data.entity.BettingRules;
import de.zalrinia.amfa.data.entity.Career;
import de.zalrinia.amfa.data.entity.Competition;
import de.zalrinia.amfa.data.entity.Coupon;
import de.zalrinia.amfa.data.entity.Css;
import de.zalrinia.amfa.data.entity.Event;
import de.zalrinia.amfa.data.entity.Faq;
import de.zalrinia.amfa.data.entity.Flyer;
import de.zalrinia.amfa.data.entity.Gallery;
import de.zalrinia.amfa.data.entity.GalleryImageRelation;
import de.zalrinia.amfa.data.entity.Game;
import de.zalrinia.amfa.data.entity.GamePlayerStatistic;
import de.zalrinia.amfa.data.entity.Goal;
import de.zalrinia.amfa.data.entity.Image;
import de.zalrinia.amfa.data.entity.LiveCenterTickerSponsor;
import de.zalrinia.amfa.data.entity.News;
import de.zalrinia.amfa.data.entity.NewsGameRelation;
import de.zalrinia.amfa.data.entity.Official;
import de.zalrinia.amfa.data.entity.OfficialGameRelation;
import de.zalrinia.amfa.data.entity.Page;
import de.zalrinia.amfa.data.entity.ParkingLotState;
import de.zalrinia.amfa.data.entity.Penalty;
import de.zalrinia.amfa.data.entity.Player;
import de.zalrinia.amfa.data.entity.Poll;
import de.zalrinia.amfa.data.entity.Price;
import de.zalrinia.amfa.data.entity.Receipt;
import de.zalrinia.amfa.data.entity.ShopItem;
import de.zalrinia.amfa.data.entity.StartPageElement;
import de.zalrinia.amfa.data.entity.Team;
import de.zalrinia.amfa.data.entity.TeamStatistics;
import de.zalrinia.amfa.data.entity.TickerEvent;
import de.zalrinia.amfa.data.entity.User;
import de.zalrinia.amfa.data.entity.ticket.TicketEntity;
import de.zalrinia.amfa.feature.team.season.standings.StandingsCompetition;
import de.zalrinia.amfa.feature.team.season.standings.StandingsScore;

/**
 * Package-private, so only code in the data package can read the list.
 */
class DatabaseConfig extends OrmLiteConfigUtil {

	/**
	 * Holds 43 classes, two from the standings feature package and the rest from data.entity. A
	 * class added here reaches only newly created databases. Existing installs get a new table
	 * only from an onUpgrade step together with a raised CURRENT_DB_VERSION, as TicketEntity does
	 * through createTicketTable. Array order is the order in which onCreate creates tables.
	 */
	static final Class<?>[] ENTITY_CLASSES =
    {
        Event.class,
        User.class,
        Account.class,
        Coupon.class,
        ShopItem.class,
        Price.class,
        Receipt.class,
        News.class,
        NewsGameRelation.class,
        Game.class,
        StartPageElement.class,
        Image.class,
        GalleryImageRelation.class,
        Gallery.class,
        Team.class,
        Player.class,
        Css.class,
        TeamStatistics.class,
        Penalty.class,
        Competition.class,
        StandingsCompetition.class,
        StandingsScore.class,
		Career.class,
		Achievement.class,
        GamePlayerStatistic.class,
        Faq.class,
        Official.class,
        Goal.class,
        OfficialGameRelation.class,
        TicketEntity.class,
        Page.class,
        TickerEvent.class,
        BettingRules.class,
        BettingQuestion.class,
        BettingGame.class,
        BettingGameBettor.class,
        BettingGameResults.class,
        ArenaFaq.class,
        ParkingLotState.class,
        LiveCenterTickerSponsor.class,
        Poll.class,
        Answer.class,
        Flyer.class
    };
}
