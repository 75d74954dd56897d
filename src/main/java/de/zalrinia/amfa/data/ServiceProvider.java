/*
 * Hands out one shared instance of each data service class. Each instance is created the first
 * time its getter runs, and every later call returns the same object. All state is in static
 * fields, one per service, and nothing clears them, so an instance lasts as long as the process.
 * Getters need no call order; the only side effect is running a no-argument service constructor on
 * first use.
 */
package de.zalrinia.amfa.data;

import de.zalrinia.amfa.data.service.AccountService;
import de.zalrinia.amfa.data.service.AchievementService;
import de.zalrinia.amfa.data.service.AnswerService;
import de.zalrinia.amfa.data.service.ArenaFaqService;
import de.zalrinia.amfa.data.service.AvatarService;
import de.zalrinia.amfa.data.service.CareerService;
import de.zalrinia.amfa.data.service.CompetitionService;
import de.zalrinia.amfa.data.service.CouponService;
import de.zalrinia.amfa.data.service.CssService;
import de.zalrinia.amfa.data.service.EventService;
import de.zalrinia.amfa.data.service.FaqService;
import de.zalrinia.amfa.data.service.FlyerService;
import de.zalrinia.amfa.data.service.GalleryImageRelationService;
import de.zalrinia.amfa.data.service.GalleryService;
import de.zalrinia.amfa.data.service.GamePlayerStatisticService;
import de.zalrinia.amfa.data.service.GameService;
import de.zalrinia.amfa.data.service.LiveCenterTickerSponsorService;
import de.zalrinia.amfa.data.service.NewsService;
import de.zalrinia.amfa.data.service.PageService;
import de.zalrinia.amfa.data.service.ParkingLotStateService;
import de.zalrinia.amfa.data.service.PlayerService;
import de.zalrinia.amfa.data.service.PollService;
import de.zalrinia.amfa.data.service.PriceService;
import de.zalrinia.amfa.data.service.ReceiptService;
import de.zalrinia.amfa.data.service.ShopItemService;
import de.zalrinia.amfa.data.service.TeamService;
import de.zalrinia.amfa.data.service.TeamStatisticsService;
import de.zalrinia.amfa.data.service.TickerEventService;
import de.zalrinia.amfa.data.service.UserService;

/**
 * Every member is static, so the class is used without an instance.
 */
public class ServiceProvider {
	/**
	 * Each of the 29 fields is written only by its own getter and stays null until that getter's
	 * first call.
	 */
	private static GameService<?> gameService;
	private static CareerService careerService;
	private static TeamService teamService;
    private static PlayerService playerService;
	private static GalleryService galleryService;
	private static TeamStatisticsService teamStatisticsService;
	private static NewsService newsService;
	private static GamePlayerStatisticService gamePlayerStatisticService;
    private static TickerEventService tickerEventService;
    private static PriceService priceService;
    private static LiveCenterTickerSponsorService liveCenterTickerSponsorService;
	private static PageService pageService;
	private static UserService userService;
	private static CompetitionService competitionService;
	private static AchievementService achievementService;
	private static GalleryImageRelationService galleryImageRelationService;
	private static AvatarService avatarService;
	private static CssService cssService;
	private static FaqService faqService;
    private static ArenaFaqService arenaFaqService;
    private static ShopItemService shopItemService;
    private static ReceiptService receiptService;
    private static EventService eventService;
    private static AccountService accountService;
    private static CouponService couponService;
    private static ParkingLotStateService parkingLotStateService;
    private static PollService pollService;
    private static FlyerService flyerService;
    private static AnswerService answerService;

    /**
     * If the constructor throws, the field stays null and the exception reaches the caller, so the
     * next call tries again.
     */
    public static TeamStatisticsService getTeamStatisticsService() {
		if(teamStatisticsService == null) {
			teamStatisticsService = new TeamStatisticsService();
		}
		return teamStatisticsService;
	}

    /**
     * Because creation is lazy, code that never asks for this service never constructs it.
     */
    public static TickerEventService getTickerEventService() {
        if(tickerEventService == null) {
            tickerEventService = new TickerEventService();
        }
        return tickerEventService;
    }

    /**
     * There is no setter or reset, so this instance cannot be replaced through this class.
     */
    public static UserService getUserService() {
        if (userService == null) {
            userService = new UserService();
        }
        return userService;
    }

    public static AccountService getAccountService(){
        if(accountService == null){
            accountService = new AccountService();
        }
        return accountService;
    }

    public static AchievementService getAchievementService(){
        if(achievementService == null){
            achievementService = new AchievementService();
        }
        return achievementService;
    }

    public static AnswerService getAnswerService(){
        if(answerService == null){
            answerService = new AnswerService();
        }
        return answerService;
    }

    public static ArenaFaqService getArenaFaqService(){
        if(arenaFaqService == null){
            arenaFaqService = new ArenaFaqService();
        }
        return arenaFaqService;
    }

	public static CareerService getCareerService(){
		if(careerService == null){
			careerService = new CareerService();
		}
		return careerService;
	}
	
	public static CompetitionService getCompetitionService(){
	    if(competitionService == null){
	        competitionService = new CompetitionService();
	    }
		return competitionService;
	}

	public static CouponService getCouponService(){
        if(couponService == null){
            couponService = new CouponService();
        }
        return couponService;
    }

	public static CssService getCssService() {
		if(cssService == null) {
			cssService = new CssService();
		}
		return cssService;
	}

    public static EventService getEventService() {
        if(eventService == null) {
            eventService = new EventService();
        }
        return eventService;
    }

    public static FaqService getFaqService() {
        if(faqService == null) {
            faqService = new FaqService();
        }
        return faqService;
    }

    public static FlyerService getFlyerService() {
        if(flyerService == null) {
            flyerService = new FlyerService();
        }
        return flyerService;
    }

    public static GalleryImageRelationService getGalleryImageRelationService() {
        if(galleryImageRelationService == null) {
            galleryImageRelationService = new GalleryImageRelationService();
        }
        return galleryImageRelationService;
    }

    public static GalleryService getGalleryService() {
        if (galleryService == null) {
            galleryService = new GalleryService();
        }
        return galleryService;
    }

    public static GamePlayerStatisticService getGamePlayerStatisticService() {
        if (gamePlayerStatisticService == null) {
            gamePlayerStatisticService = new GamePlayerStatisticService();
        }
        return gamePlayerStatisticService;
    }

    /**
     * The field is declared GameService<?>, but the getter returns the raw type, so callers can
     * assign it to any parameterization without a compile-time check.
     */
    public static GameService getGameService() {
        if (gameService == null) {
            gameService = new GameService<>();
        }
        return gameService;
    }

	public static AvatarService getAvatarService() {
		if(avatarService == null) {
			avatarService = new AvatarService();
		}
		return avatarService;
	}

    public static LiveCenterTickerSponsorService getLiveCenterTickerSponsorService() {
        if(liveCenterTickerSponsorService == null) {
            liveCenterTickerSponsorService = new LiveCenterTickerSponsorService();
        }
        return liveCenterTickerSponsorService;
    }

    public static NewsService getNewsService() {
        if ( newsService == null) {
            newsService = new NewsService();
        }
        return newsService;
    }

    public static PageService getPageService() {
        if(pageService == null) {
            pageService = new PageService();
        }
        return pageService;
    }

    public static ParkingLotStateService getParkingLotStateService() {
        if(parkingLotStateService == null) {
            parkingLotStateService = new ParkingLotStateService();
        }
        return parkingLotStateService;
    }

    public static PlayerService getPlayerService() {
        if(playerService == null) {
            playerService = new PlayerService();
        }
        return playerService;
    }

    public static PollService getPollService() {
        if(pollService == null) {
            pollService = new PollService();
        }
        return pollService;
    }

    public static PriceService getPriceService() {
        if(priceService == null) {
			priceService = new PriceService();
		}
		return priceService;
	}

	public static ReceiptService getReceiptService() {
		if(receiptService == null) {
			receiptService = new ReceiptService();
		}
		return receiptService;
	}

	public static ShopItemService getShopItemService() {
		if(shopItemService == null) {
			shopItemService = new ShopItemService();
		}
		return shopItemService;
	}

	public static TeamService getTeamService() {
		if(teamService == null) {
			teamService = new TeamService();
		}
		return teamService;
	}
}
