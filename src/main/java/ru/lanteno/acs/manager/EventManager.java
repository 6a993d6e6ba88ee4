/*
 * Manages events and their "actual" state. Making an event actual rebuilds its barcodes from its
 * tickets, and making it not actual removes them; both steps run only while holding an event-level
 * lock taken through the event DAO. Two time-window queries use the current clock and each event's
 * start, lead time and duration: one picks non-actual events whose admission window is open, the
 * other picks actual events whose duration has passed. The remaining methods turn owner-scoped
 * event lists into admin DTOs, or save and delete events for an owner.
 */
package ru.lanteno.acs.manager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

import ru.lanteno.acs.admin.dto.ActualEventsBriefDto;
import ru.lanteno.acs.admin.dto.EventAdmDto;
import ru.lanteno.acs.api.dto.EventDto;
import ru.lanteno.acs.dao.AreaDao;
import ru.lanteno.acs.dao.BarcodeDao;
import ru.lanteno.acs.dao.EventDao;
import ru.lanteno.acs.dao.HibernateDao;
import ru.lanteno.acs.dao.PassDao;
import ru.lanteno.acs.dao.TicketDao;
import ru.lanteno.acs.model.Area;
import ru.lanteno.acs.model.Barcode;
import ru.lanteno.acs.model.Event;
import ru.lanteno.acs.model.Owner;
import ru.lanteno.acs.model.Ticket;

/**
 * Handles "Events Dictionary"
 *
 */
public class EventManager extends Manager<Event> {
    @Autowired
    EventDao eventDao;
    @Autowired
    BarcodeDao barcodeDao;
    @Autowired
    TicketDao ticketDao;
    @Autowired
    PassDao passDao;
    @Autowired
    AreaDao areaDao;

    private static final Logger log = LoggerFactory.getLogger(EventManager.class);

    /**
     * Gives the event DAO to the Manager base class, so inherited operations and deleteById below
     * act on events.
     */
    @Override
    protected HibernateDao getDao() {
        return eventDao;
    }

    /**
     * Precondition: the event exists and is not yet actual, otherwise a RuntimeException is
     * thrown. If the lock cannot be taken, the method throws instead of waiting.
     */
    public void setActual(Long idEvent) {
        Event e = eventDao.get(idEvent);
        if (e.getActual())
            throw new RuntimeException("Event with ID=" + idEvent + " is already actual");
        // The rebuild runs only while the lock is held, and the finally block releases it even
        // when a save throws partway through.
        if (eventDao.lock(idEvent)) {
            try {
                // The event's existing barcodes are deleted first, so the rebuild does not stack
                // new rows on top of barcodes left from an earlier activation.
                barcodeDao.deleteByEvent(idEvent);
                eventDao.setActual(idEvent);
                // Creates one barcode per ticket. It copies the owner, agent, code and state, and
                // keeps a link back to the ticket.
                for (Ticket t : ticketDao.getTicketsOnEvent(idEvent)) {
                    Barcode b = new Barcode();
                    b.setOwner(t.getOwner());
                    b.setAgent(t.getAgent());
                    // A ticket with no area gets the owner's area named "OUT".
                    if (t.getArea() == null) {
                        b.setArea(areaDao.getByName(t.getOwner().getId(), "OUT"));
                    } else {
                        b.setArea(t.getArea());
                    }
                    b.setBarcode(t.getBarcode());
                    b.setTicket(t);
                    b.setState(t.getState());
                    barcodeDao.save(b);
                }
            } finally {
                eventDao.unlock(idEvent);
            }
        } else {
            throw new RuntimeException("Event with ID=" + idEvent + " is already locked");
        }
    }

    /**
     * Mirrors setActual. It requires the event to be actual, takes the same lock, clears the flag
     * and deletes the event's barcodes, and it throws if the lock is unavailable.
     */
    public void unsetActual(Long idEvent) {
        Event e = eventDao.get(idEvent);
        if (!e.getActual())
            throw new RuntimeException("Event with ID=" + idEvent + " is not actual");
        if (eventDao.lock(idEvent)) {
            try {
                eventDao.unsetActual(idEvent);
                barcodeDao.deleteByEvent(idEvent);
            } finally {
                eventDao.unlock(idEvent);
            }
        } else throw new RuntimeException("Event with ID=" + idEvent + " is not locked");
    }

    // Non-actual events whose window (timeBefore minutes before start up to the end) contains now
    public List<Event> getComingEvents() {
        // Example: start 19:00, timeBefore 60 and duration 180 give a window from 18:00 to 22:00.
        // Both ends are exclusive, so at exactly 18:00 the event is not yet returned. With no
        // duration, the window closes at the start time.
        Calendar now = Calendar.getInstance();
        List<Event> result = new ArrayList<>();
        List<Event> nearest = eventDao.getNearestEvents(now);
        for (Event e : nearest) {
            // Skips events that are already actual and events with no timeBefore.
            if ((!e.getActual()) && (e.getTimeBefore() != null)) {
                Calendar maxDate = Calendar.getInstance();
                maxDate.setTime(e.getDateTime().getTime());
                if (e.getDuration() != null)
                    maxDate.add(Calendar.MINUTE, e.getDuration());
                Calendar minDate = Calendar.getInstance();
                minDate.setTime(e.getDateTime().getTime());
                minDate.add(Calendar.MINUTE, -e.getTimeBefore().intValue());
                if (now.after(minDate) && now.before(maxDate))
                    result.add(e);
            }
        }
        return result;
    }

    /**
     * From the actual events the DAO reports as expired, keeps those whose start plus duration is
     * strictly before now. For example, start 19:00 with duration 120 is returned only after
     * 21:00. Events with no duration are never returned.
     */
    public List<Event> getExpiredEvents() {
        Calendar now = Calendar.getInstance();
        List<Event> result = new ArrayList<>();
        List<Event> expired = eventDao.getExpiredActualEvents(now);
        for (Event e : expired) {
            if (e.getDuration() != null) {
                Calendar maxDate = Calendar.getInstance();
                maxDate.setTime(e.getDateTime().getTime());
                maxDate.add(Calendar.MINUTE, e.getDuration());
                if (now.after(maxDate)) result.add(e);
            }
        }
        return result;
    }

    /**
     * Both lock and unlock delegate by the event's id and return the DAO's result unchanged.
     */
    public boolean lock(Event e) {
        return eventDao.lock(e.getId());
    }

    public boolean unlock(Event e) {
        return eventDao.unlock(e.getId());
    }


    /**
     * The owner's "OUT" area is required before any event is processed; without it a checked
     * Exception is thrown. For each actual event, the summary gives the expected ticket count and
     * the passed count, with passes counted against that area.
     */
    public List<ActualEventsBriefDto> getActualEventsBrief(Long idOwner) throws Exception {
        List<ActualEventsBriefDto> result = new ArrayList<>();
        List<Event> events = eventDao.getActualEvents(idOwner);
        Area areaOut = areaDao.getByName(idOwner, "OUT");
        if (areaOut == null)
            throw new Exception("Could not find area 'OUT'");

        for (Event e : events) {
            Integer expected = barcodeDao.getExpectedTixOnEvent(idOwner, e).intValue();
            Integer passed = barcodeDao.getPassedTixOnEvent(idOwner, areaOut, e).intValue();
            ActualEventsBriefDto dto = new ActualEventsBriefDto();
            dto.setEventDateTime(e.getDateTime().getTime());
            dto.setHallName(e.getHallScheme().getHall().getName());
            dto.setShowName(e.getShow().getName());
            dto.setTixExpected(expected);
            dto.setTixPassed(passed);
            dto.setIdEvent(e.getId());
            result.add(dto);
        }
        return result;
    }

    public List<EventAdmDto> getActualEvents(Long idOwner) {
        List<EventAdmDto> result = new ArrayList<>();
        List<Event> events = eventDao.getActualEvents(idOwner);
        for (Event e : events)
            result.add(EventDto.objectToAdmDto(e));
        return result;
    }

    public List<EventAdmDto> getFutureEvents(Long idOwner) {
        List<EventAdmDto> result = new ArrayList<>();
        // Passes null as the show id, while getComingEventsForShow passes a concrete show.
        List<Event> events = eventDao.getFutureEvents(idOwner, null);
        for (Event e : events)
            result.add(EventDto.objectToAdmDto(e));
        return result;
    }

    public List<EventAdmDto> getComingEventsForShow(Long idOwner, Long idShow) {
        List<EventAdmDto> result = new ArrayList<>();
        List<Event> events = eventDao.getFutureEvents(idOwner, idShow);
        for (Event e : events)
            result.add(EventDto.objectToAdmDto(e));
        return result;
    }

    /**
     * With the duration cleared, getExpiredEvents no longer returns the event, and its
     * getComingEvents window ends at the start time.
     */
    public void clearDuration(Long idEvent) {
        eventDao.setDuration(idEvent, null);
    }

    /**
     * Scopes the delete by owner and returns the DAO's int result.
     */
    public int deleteById(Long idOwner, Long idEvent) {
        return getDao().deleteById(idOwner, idEvent);
    }

    public List<EventAdmDto> getEvents(Long idOwner) {
        List<EventAdmDto> result = new ArrayList<>();
        List<Event> events = eventDao.getAllEvents(idOwner);
        for (Event e : events) {
            result.add(EventDto.objectToAdmDto(e));
        }
        return result;
    }

    /**
     * A null id in the dto saves a new event. A non-null id must match an existing event of the
     * owner, or nothing is saved.
     */
    public void update(Owner owner, EventAdmDto dto) throws Exception {
        // The DTO is converted before the ownership check. The check only reads the stored event,
        // and the converted object is what gets saved.
        Event event = EventDto.admDtoToObject(owner, dto);
        if (dto.getIdEvent() != null) {
            Event stored = eventDao.get(dto.getIdEvent());
            if (stored == null || !stored.getOwner().getId().equals(owner.getId())) {
                throw new Exception("Could not find Event with ID=" + dto.getIdEvent() + " for Owner=" + owner.toString());
            }
        }
        // The flush writes the change right away, so database failures surface inside this call.
        getDao().save(event);
        getDao().flush();
    }

}
