/*
 * Runs one pass that keeps the events' actual flag in step with time. It asks EventManager for
 * coming events and marks each one actual, then asks for expired events and clears the flag on
 * each. The counts and IDs are logged along the way.
 */
package ru.lanteno.acs.jobs;

import java.util.List;

import org.quartz.SchedulerException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

import ru.lanteno.acs.manager.EventManager;
import ru.lanteno.acs.model.Event;

public class ActualEventsManager {
    @Autowired
    EventManager eventManager;

    private static final Logger log = LoggerFactory.getLogger(ActualEventsManager.class);

    public void checkEvents() throws SchedulerException {
        log.info("Start actualizer job");

        log.info("Get list of coming event to actualize...");
        List<Event> coming = eventManager.getComingEvents();
        log.info("Found " + coming.size() + " coming event(s)");

        for (Event e: coming) {
            log.info("Actualize event ID="+e.getId());
            eventManager.setActual(e.getId());
        }

        log.info("Get list of expired events...");
        List<Event> expired = eventManager.getExpiredEvents();
        log.info("Found " + expired.size() + " expired event(s)");

        // Expired events are handled after coming ones, so an event returned by both queries ends
        // this pass with the flag unset.
        for (Event e: expired) {
            log.info("Unset actual event ID="+e.getId());
            eventManager.unsetActual(e.getId());
        }

        log.info("Finish actualizer job");
    }
}
