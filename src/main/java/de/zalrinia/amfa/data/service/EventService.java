/*
 * Mirrors the server's event list locally. Each event is upserted by its int server id, then
 * deleteNotInIds receives every id from the list. getLatest reads whichever event the DAO returns
 * as the countdown event.
 */
package de.zalrinia.amfa.data.service;

import de.zalrinia.amfa.common.networking.dto.EventDto;
import de.zalrinia.amfa.common.networking.dto.EventsDto;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.dao.EventDao;
import de.zalrinia.amfa.data.entity.Event;

public class EventService extends BaseService<Event, EventDao> {
    public EventService() {
        super(EventDao.getInstance());
    }

    private void saveEvent(EventDto eventDto) {
        Event event = findOrCreate((int) eventDto.id);
        mapFields(event, eventDto);

        getDao().save(event);
    }

    private Event findOrCreate(int serverId) {
        Event event = getDao().findByServerId(serverId);
        if (event == null) {
            event = new Event();
        }

        return event;
    }

    private void mapFields(Event event, EventDto eventDto) {
        event.setHeadline(eventDto.title);
        event.setServerId((int) eventDto.id);
        event.setContent(eventDto.description);
        // Flags arrive as numeric strings. "1" gives true, and "0" or any other number gives
        // false. Null or non-numeric text makes parseInt throw NumberFormatException, which stops
        // the sync.
        event.setCountdown(Integer.parseInt(eventDto.countdown) == 1);
        event.setShowTime(Integer.parseInt(eventDto.showTime) == 1);
        event.setStartTime(eventDto.startTime);
        event.setEndTime(eventDto.endTime);
    }

    public Event getLatest() {
        return getDao().getCountdownEvent();
    }

    public void saveEvents(EventsDto events) {
        // The id array matches the events array index for index, and it is passed on only after
        // every event is saved.
        Long[] eventIds = new Long[events.events.length];
        for (int i = 0; i < events.events.length; i++) {
            saveEvent(events.events[i]);

            eventIds[i] = events.events[i].id;
        }

        getDao().deleteNotInIds(eventIds);
    }
}
