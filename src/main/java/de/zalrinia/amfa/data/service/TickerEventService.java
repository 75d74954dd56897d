/*
 * Stores a game's live-ticker events from the server and serves them back. syncEvents walks the
 * event list, skips entries without a type and upserts the rest by server id. Each event is
 * mapped, linked to its players through the player service when it is a goal or a penalty, tied to
 * the game and saved. getCountdown and getAll read events back through DAO queries.
 */
package de.zalrinia.amfa.data.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.zalrinia.amfa.common.networking.dto.TickerEventDto;
import de.zalrinia.amfa.common.networking.dto.TickerEventListDto;
import de.zalrinia.amfa.common.networking.dto.TickerEventPlayerDto;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.dao.TickerEventDao;
import de.zalrinia.amfa.data.entity.Game;
import de.zalrinia.amfa.data.entity.TickerEvent;

import java.util.List;

public class TickerEventService extends BaseService<TickerEvent, TickerEventDao> {

    public TickerEventService() {
        super(TickerEventDao.getInstance());
    }

    private void saveEvent(@NonNull TickerEventDto eventDto, @NonNull Game game) {
        TickerEvent event = findOrCreate(eventDto.id);

        mapFields(event, eventDto);

        TickerEventPlayerDto playerDto = null;
        // getType is non-null here because mapFields always sets a type. Only GOAL uses the scorer
        // and only PENALTY uses the penalised player; other types get no players.
        switch (event.getType()) {
            case GOAL:
                playerDto = eventDto.playerScorer;
                break;
            case PENALTY:
                playerDto = eventDto.playerPenalty;
                break;
            default:
        }

        // Assists are saved only inside this branch, so an assist on an event that is neither a
        // goal nor a penalty is not stored. Each player is upserted through the player service,
        // and the returned entity is linked.
        if (playerDto != null) {
            event.setPlayer(ServiceProvider.getPlayerService().savePlayer(playerDto));
            if (eventDto.playerAssistOne != null) {
                event.setPlayerAssistOne(ServiceProvider.getPlayerService().savePlayer(eventDto.playerAssistOne));
            }

            if (eventDto.playerAssistTwo != null) {
                event.setPlayerAssistTwo(ServiceProvider.getPlayerService().savePlayer(eventDto.playerAssistTwo));
            }
        }

        event.setGame(game);

        getDao().save(event);
    }

    private TickerEvent findOrCreate(int serverId) {
        TickerEvent event = getDao().findByServerId(serverId);
        if (event == null) {
            event = new TickerEvent();
        }

        return event;
    }

    private void mapFields(TickerEvent event, TickerEventDto eventDto) {
        event.setServerId(eventDto.id);
        event.setPeriod(eventDto.period);
        event.setMinutes(eventDto.min);
        event.setSeconds(eventDto.sec);

        // A null type becomes UNKOWN, though syncEvents never passes a null type. GIPHY events are
        // stored as COMMENT, so no stored event has type GIPHY.
        event.setType(eventDto.type == null ? TickerEvent.Type.UNKOWN : eventDto.type);

        if (event.getType() == TickerEvent.Type.GIPHY) {
            event.setType(TickerEvent.Type.COMMENT);
        }

        event.setHeadline(eventDto.headline);
        event.setText(eventDto.text);
        event.setCountdownTitle(eventDto.countdownTitle);
        event.setCountdownTill(eventDto.countdownTill);
        event.setTeamName(eventDto.teamName);
        // A missing side defaults to HOME and a missing severity to MINOR.
        event.setSide(eventDto.side == null ? TickerEvent.Side.HOME : eventDto.side);
        event.setPenaltyTime(eventDto.penaltyTime);
        event.setInfraction(eventDto.infraction);
        event.setSeverity(eventDto.severity == null ? TickerEvent.Severity.MINOR : eventDto.severity);
        event.setHomeScore(eventDto.homeScore);
        event.setAwayScore(eventDto.awayScore);
        event.setGoalType(eventDto.goalType);
        event.setBackgroundColor(eventDto.backgroundColor);
        event.setImageId(eventDto.imageId);
        event.setButtonUrl(eventDto.buttonUrl);
        event.setButtonText(eventDto.buttonText);
        event.setLikeCount(eventDto.likeCount);
        event.setGifImageUrl(eventDto.gifImageUrl);
        event.setGifLinkUrl(eventDto.gifLinkUrl);
        event.setGifAspectRatio(eventDto.gifAspectRatio);
    }

    public void syncEvents(@NonNull TickerEventListDto events, @NonNull Game game) {
        for (TickerEventDto event : events.tickerEvents) {
            // Entries without a type are skipped entirely, so they neither create nor update a
            // row. Events are saved in list order.
            if (event.type != null) {
                saveEvent(event, game);
            }
        }
    }

    public void clear() {
        getDao().deleteAll();
    }

    @Nullable
    public TickerEvent getCountdown() {
        // An active countdown counts only when both its title and its end time are set; otherwise
        // null is returned. For example, a countdown with a title but no till date gives null.
        TickerEvent countdownEvent = getDao().getActiveCountdown();

        if (countdownEvent == null ||
                countdownEvent.getCountdownTitle() == null ||
                countdownEvent.getCountdownTill() == null) {
            return null;
        }

        return countdownEvent;
    }

    public List<TickerEvent> getAll() {
        return getDao().getTickerEvents();
    }
}
