/*
 * Queries Ticket records for lookups by barcode or agent id, checks for another ticket on the same
 * seat, sales reports and batches to send. Nearly every method runs HQL or Criteria on the session
 * from the inherited getFilteredSession for the owner id; getTicketsOnEvent uses getCurrentSession
 * instead. Every query keeps only tickets with actual = true. The report queries also keep only
 * SOLD tickets and separate paid tickets (price > 0) from free ones (price = 0). Report methods
 * return raw Object[] rows whose column order is fixed by the select clause.
 */
package ru.lanteno.acs.dao;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.Owner;
import ru.lanteno.acs.model.Ticket;
import ru.lanteno.acs.model.TicketState;

public class TicketDao extends HibernateDao<Ticket> {
    @Override
    public Class<Ticket> getObjClass()
    {
        return Ticket.class;
    }

    @Transactional(readOnly=true)
    public Long getEventsEntryTicketCount(Long idOwner, Long idEvent, Long idSection)
    {
        return (Long) getFilteredSession(idOwner).createQuery(
            "select count(*) from Ticket where event.idEvent = :event and section.idSection = :section and place.idPlace = null and actual = true and state = :state")
            .setParameter("event", idEvent)
            .setParameter("section", idSection)
            .setParameter("state", TicketState.SOLD)
            .uniqueResult();
    }

    /**
     * Looks up a barcode within one agent; uniqueResult returns null when no ticket matches and
     * throws when several actual tickets match.
     */
    @Transactional(readOnly=true)
    public Ticket getByBarcode(Long idOwner, Long idAgent, String barcode)
    {
        return (Ticket) getFilteredSession(idOwner).createQuery(
            "from Ticket where agent.idAgent = :agent and barcode = :barcode and actual = true")
            .setParameter("agent", idAgent)
            .setParameter("barcode", barcode)
            .uniqueResult();
    }

    /**
     * Returns every actual ticket with this barcode across agents, loading event, hall scheme,
     * hall and section in the same query. These are inner join fetches, so tickets missing any of
     * those links are left out.
     */
    @Transactional(readOnly=true)
    @SuppressWarnings("unchecked")
    public List<Ticket> getByBarcode(Long idOwner, String barcode)
    {
        return (List<Ticket>) getFilteredSession(idOwner).createQuery(
            "from Ticket t join fetch t.event e join fetch e.hallScheme hs join fetch hs.hall h join fetch t.section " +
            "where t.barcode = :barcode and t.actual = true")
            .setParameter("barcode", barcode)
            .list();
    }

    /**
     * Same lookup as the agent-scoped getByBarcode, but keyed on the agent's own ticket id, with
     * the same null-or-throw behaviour of uniqueResult.
     */
    @Transactional(readOnly=true)
    public Ticket getByAgentId(Long idOwner, Long idAgent, String agentTicketId)
    {
        return (Ticket) getFilteredSession(idOwner).createQuery(
            "from Ticket where agent.idAgent = :agent and agentTicketId = :id and actual = true")
                .setParameter("agent", idAgent)
                .setParameter("id", agentTicketId)
                .uniqueResult();
    }

    /**
     * Looks for a different actual SOLD or PRINTED ticket on the same event, section and place.
     * The query orders by idTicket and the first row is returned, or null when there is none. For
     * example, with tickets 5, 9 and 12 on one seat, a call with id 9 returns ticket 5.
     */
    @Transactional(readOnly=true)
    @SuppressWarnings("unchecked")
    public Ticket getAnotherTicket(Long idOwner, Long id, Long idEvent, Long idSection, Long idPlace)
    {
        List<Ticket> result = getFilteredSession(idOwner).createQuery(
            "from Ticket where idTicket != :id and event.idEvent = :event and section.idSection = :section and place.idPlace = :place and " +
            "actual = true and state in (:states) " +
            "order by idTicket")
                .setParameter("id", id)
                .setParameter("event", idEvent)
                .setParameter("section", idSection)
                .setParameter("place", idPlace)
                .setParameterList("states", Arrays.asList(TicketState.SOLD, TicketState.PRINTED))
                .list();
        if (result.size() != 0)
            return result.get(0);
        else
            return null;

    }

    /**
     * Each row is [count, sum of price, agent name, event date, show name, hall name, event id,
     * event isActual] for one agent and event. It covers SOLD actual tickets whose event date lies
     * between dateFrom and dateTo, both ends included. Rows are ordered by hall name, then event
     * date, then agent name.
     */
    @Transactional(readOnly=true)
    @SuppressWarnings("unchecked")
    public List<Object[]> getEventsSales(Long idOwner, Calendar dateFrom, Calendar dateTo)
    {
        return getFilteredSession(idOwner).createQuery("select " +
               "COUNT(t.id), " +
               "SUM(t.price), " +
               "t.agent.name, " +
               "t.event.dateTime, " +
               "t.event.show.name, " +
               "t.event.hallScheme.hall.name, " +
               "t.event.idEvent, " +
               "t.event.isActual " +
               "from Ticket t where t.state = :sold and t.actual = true and t.event.dateTime between :dateFrom and :dateTo " +
               "group by " +
               "t.agent.name, " +
               "t.event.dateTime, " +
               "t.event.show.name, " +
               "t.event.hallScheme.hall.name, " +
               "t.event.idEvent, " +
               "t.event.isActual " +
               "order by " +
               "t.event.hallScheme.hall.name, " +
               "t.event.dateTime, " +
               "t.agent.name")
               .setParameter("dateFrom", dateFrom)
               .setParameter("dateTo", dateTo)
               .setParameter("sold", TicketState.SOLD)
               .list();
    }

    /**
     * Takes no owner id and runs on getCurrentSession rather than getFilteredSession; returns
     * every actual ticket of the event in any state.
     */
    @Transactional(readOnly=true)
    public List<Ticket> getTicketsOnEvent(Long idEvent)
    {
        return getCurrentSession().createQuery("from Ticket where event.idEvent = :idEvent and actual = true")
            .setParameter("idEvent", idEvent)
            .list();
    }

    /**
     * Rows are [count, sum of price, agent id], one per agent, for paid SOLD tickets of the show
     * whose operTime falls in the range, both ends included.
     */
    @Transactional(readOnly=true)
    @SuppressWarnings("unchecked")
    public List<Object[]> getShowAgentSales(Long idOwner, Long idShow, Calendar fromDate, Calendar toDate)
    {
        return getFilteredSession(idOwner).createQuery(
            "select count(t.id), sum(t.price), t.agent.id from Ticket t " +
                "where t.event.show.idShow = :idShow " +
                "and t.operTime between :fromDate and :toDate " +
                "and t.actual = true and t.price > 0 " +
                "and t.state = :state " +
                "group by t.agent.id"
        ).setParameter("idShow", idShow)
            .setParameter("fromDate", fromDate)
            .setParameter("toDate", toDate)
            .setParameter("state", TicketState.SOLD)
            .list();
    }

    /**
     * Counterpart of getShowAgentSales for free tickets (price = 0), so rows are [count, agent id]
     * with no sum.
     */
    @Transactional(readOnly=true)
    @SuppressWarnings("unchecked")
    public List<Object[]> getShowAgentsCompl(Long idOwner, Long idShow, Calendar fromDate, Calendar toDate)
    {
        return getFilteredSession(idOwner).createQuery(
            "select count(t.id), t.agent.id from Ticket t " +
                "where t.event.show.idShow = :idShow " +
                "and t.operTime between :fromDate and :toDate " +
                "and t.actual = true and t.price = 0 " +
                "and t.state = :state " +
                "group by t.agent.id"
        ).setParameter("idShow", idShow)
            .setParameter("fromDate", fromDate)
            .setParameter("toDate", toDate)
            .setParameter("state", TicketState.SOLD)
            .list();
    }

    /**
     * One row per calendar day of operTime, [count, year, month, day], in date order; days without
     * paid sales produce no row.
     */
    @Transactional(readOnly=true)
    @SuppressWarnings("unchecked")
    public List<Object[]> getShowWrapData(Long idOwner, Long idShow, Calendar fromDate, Calendar toDate)
    {
        return getFilteredSession(idOwner).createQuery(
            "select count(t.id), year(t.operTime), month(t.operTime), day(t.operTime) from Ticket t " +
                "where t.event.show.idShow = :idShow " +
                "and t.operTime between :fromDate and :toDate " +
                "and t.actual = true " +
                "and t.price > 0 " +
                "and t.state = :state " +
                "group by year(t.operTime), month(t.operTime), day(t.operTime) " +
                "order by year(t.operTime), month(t.operTime), day(t.operTime)"
        ).setParameter("idShow", idShow)
            .setParameter("fromDate", fromDate)
            .setParameter("toDate", toDate)
            .setParameter("state", TicketState.SOLD)
            .list();
    }

    /**
     * Like getShowAgentSales, but grouped by event and filtered on the event dateTime instead of
     * operTime; rows are [count, sum of price, event id], and no order is requested.
     */
    @Transactional(readOnly=true)
    @SuppressWarnings("unchecked")
    public List<Object[]> getShowGrossSales(Long idOwner, Long idShow, Calendar fromDate, Calendar toDate)
    {
        return getFilteredSession(idOwner).createQuery(
            "select count(t.id), sum(t.price), t.event.id from Ticket t " +
                "where t.event.show.idShow = :idShow " +
                "and t.event.dateTime between :fromDate and :toDate " +
                "and t.actual = true and t.price > 0 " +
                "and t.state = :state " +
                "group by t.event.id " +
                ""
        ).setParameter("idShow", idShow)
            .setParameter("fromDate", fromDate)
            .setParameter("toDate", toDate)
            .setParameter("state", TicketState.SOLD)
            .list();
    }

    /**
     * Free-ticket counterpart of getShowGrossSales; rows are [count, event id].
     */
    @Transactional(readOnly=true)
    @SuppressWarnings("unchecked")
    public List<Object[]> getShowGrossCompl(Long idOwner, Long idShow, Calendar fromDate, Calendar toDate)
    {
        return getFilteredSession(idOwner).createQuery(
            "select count(t.id), t.event.id from Ticket t " +
                "where t.event.show.idShow = :idShow " +
                "and t.event.dateTime between :fromDate and :toDate " +
                "and t.actual = true and t.price = 0 " +
                "and t.state = :state " +
                "group by t.event.id"
        ).setParameter("idShow", idShow)
            .setParameter("fromDate", fromDate)
            .setParameter("toDate", toDate)
            .setParameter("state", TicketState.SOLD)
            .list();
    }

    /**
     * Returns a single row [count, sum of price] for paid SOLD tickets with operTime before
     * currentDate whose event dateTime is after it. When no ticket matches, the count is 0 and the
     * SQL sum is null.
     */
    @Transactional(readOnly=true)
    public Object[] getShowAdvanceData(Long idOwner, Long idShow, Calendar currentDate)
    {
        return (Object[]) getFilteredSession(idOwner).createQuery(
            "select count(t.id), sum(t.price) from Ticket t " +
                "where t.event.show.idShow = :idShow " +
                "and t.event.dateTime > :currentDate " +
                "and t.operTime < :currentDate " +
                "and t.actual = true and t.price > 0 " +
                "and t.state = :state"
        ).setParameter("idShow", idShow)
            .setParameter("currentDate", currentDate)
            .setParameter("state", TicketState.SOLD)
            .uniqueResult();
    }

    /**
     * Returns actual tickets of every agent except the given one, ordered by ascending idTicket,
     * with agent, event, place, section, show, hall scheme and hall fetched by join. fromId is an
     * exclusive lower bound for resuming: passing 40 returns tickets from 41 onward, and null
     * returns them all. No row limit is set, and owner must be non-null because its id is read.
     */
    @SuppressWarnings("unchecked")
    public List<Ticket> getTicketsToSend(Owner owner, Agent agent, Long fromId)
    {
        Criteria crit = getFilteredSession(owner.getIdOwner()).createCriteria(getObjClass())
            .setFetchMode("agent", FetchMode.JOIN)
            .setFetchMode("event", FetchMode.JOIN)
            .setFetchMode("place", FetchMode.JOIN)
            .setFetchMode("section", FetchMode.JOIN)
            .setFetchMode("event.show", FetchMode.JOIN)
            .setFetchMode("event.hallScheme", FetchMode.JOIN)
            .setFetchMode("event.hallScheme.hall", FetchMode.JOIN)
            .add(Restrictions.eq("actual", true))
            .add(Restrictions.ne("agent", agent))
            .addOrder(Order.asc("idTicket"));
        if (fromId != null)
            crit.add(Restrictions.gt("idTicket", fromId));
        return (List<Ticket>) crit.list();
    }
}
