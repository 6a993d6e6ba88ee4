/*
 * Maps an external agent's event references to internal Event records through AgentsEvent link
 * rows. Lookups go either by hall and event time or by the agent's own event id.
 */
package ru.lanteno.acs.dao;

import java.util.Calendar;

import org.springframework.transaction.annotation.Transactional;

import ru.lanteno.acs.model.AgentsEvent;
import ru.lanteno.acs.model.Event;

public class AgentsEventDao extends HibernateDao<AgentsEvent> {

    public AgentsEventDao() {
    }

    @Override
    public Class<AgentsEvent> getObjClass() {
        return AgentsEvent.class;
    }

    /**
     * Matches agent id, hall id and the exact event date-time. Returns null when no link exists;
     * uniqueResult throws if several do.
     */
    @Transactional(readOnly = true)
    public Event getByAgentDate(Long idOwner, Long idAgent, Long idHall, Calendar eventTime) {
        return (Event) getFilteredSession(idOwner).createQuery("select ae.event from AgentsEvent as ae "
                + "where ae.agent.idAgent = :agent and ae.hall.idHall = :hall and ae.agentEventDateTime = :datetime")
                .setParameter("agent", idAgent)
                .setParameter("hall", idHall)
                .setParameter("datetime", eventTime)
                .uniqueResult();
    }


    /**
     * Looks up by the agent's own event id string instead of by hall and time.
     */
    @Transactional(readOnly = true)
    public Event getByAgentId(Long idOwner, Long idAgent, String agentEventId) {
        return (Event) getFilteredSession(idOwner).createQuery("select ae.event from AgentsEvent as ae "
                + "where ae.agent.idAgent = :agent and ae.agentEventId = :id")
                .setParameter("agent", idAgent)
                .setParameter("id", agentEventId)
                .uniqueResult();
    }
}
