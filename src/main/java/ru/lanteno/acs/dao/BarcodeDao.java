/*
 * Hibernate data access for Barcode records that tie a scanned code to a ticket, an agent and an
 * area. It counts and looks up barcodes, optionally narrowed to one agent, and loads tickets
 * together with their event, hall scheme, hall and section. It also counts expected and passed
 * tickets on an event and bulk-deletes the barcodes of an event. Only the SOLD and DOUBLE states
 * count in the counting and place-state queries.
 */
package ru.lanteno.acs.dao;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.Area;
import ru.lanteno.acs.model.Barcode;
import ru.lanteno.acs.model.Event;
import ru.lanteno.acs.model.Section;
import ru.lanteno.acs.model.Ticket;
import ru.lanteno.acs.model.TicketState;

public class BarcodeDao extends HibernateDao<Barcode> {

    public BarcodeDao() {
    }

    @Override
    public Class<Barcode> getObjClass() {
        return Barcode.class;
    }

    /**
     * Every barcode in scope, with no joins or ordering.
     */
    @Transactional(readOnly = true)
    public List<Barcode> getBarcodes(final Long idOwner) {
        return getFilteredSession(idOwner).createQuery("from Barcode").list();
    }

    /**
     * With a null agent the count covers all agents, so a code issued by two agents counts as 2.
     * With an agent it counts only that agent's rows. count(*) always returns a Long, which is 0
     * when nothing matches.
     */
    @Transactional(readOnly = true)
    public Long getBarcodeCount(final Long idOwner, final String barcode, final Agent agent) {

        if (agent != null) {
            return (Long) getFilteredSession(idOwner).createQuery("select count(*) from Barcode b where b.barcode=:barcode and b.agent = :agent")
                    .setParameter("barcode", barcode)
                    .setParameter("agent", agent)
                    .uniqueResult();
        } else {
            return (Long) getFilteredSession(idOwner).createQuery("select count(*) from Barcode b where b.barcode=:barcode")
                    .setParameter("barcode", barcode)
                    .uniqueResult();
        }
    }

    /**
     * Lists every barcode with this code across agents, with the agents fetched, so callers can
     * tell which agent issued each one.
     */
    @Transactional(readOnly = true)
    public List<Barcode> getBarcodeWithAgent(final Long idOwner, final String barcode) {
        return getFilteredSession(idOwner).createQuery("from Barcode b join fetch b.agent where b.barcode = :barcode ")
                .setParameter("barcode", barcode).list();
    }

    /**
     * Selects the ticket behind the agent's barcode and fetches its event, hall scheme, hall and
     * section. Returns null when not found; the inner joins drop tickets missing any of these.
     */
    @Transactional(readOnly = true)
    public Ticket getTicket(final Long idOwner, final String barcode, final Agent agent){
         return (Ticket)getFilteredSession(idOwner).createQuery("select b.ticket from Barcode b "+
                    "join fetch b.ticket.event e "+
                    "join fetch e.hallScheme hs "+
		    "join fetch hs.hall h "+
                    "join fetch b.ticket.section "+
                    "where b.barcode = :barcode and b.agent = :agent")
                    .setParameter("agent", agent)
                    .setParameter("barcode", barcode)
                    .uniqueResult();
    }

    /**
     * The barcode of the given ticket id; uniqueResult throws if the ticket has more than one
     * barcode.
     */
    @Transactional(readOnly = true)
    public Barcode getByTicket(final Long idOwner, final Long idTicket) {
        return (Barcode)getFilteredSession(idOwner)
                .createQuery("from Barcode where ticket.idTicket = :ticket")
                .setParameter("ticket", idTicket).uniqueResult();
    }

    /**
     * Returns the barcode itself with the same ticket graph fetched. A null agent searches all
     * agents, and uniqueResult then throws if two agents issued the same code.
     */
    public Barcode getByBarcode(final Long idOwner, final String barcode, final Agent agent){
        if (agent != null) {
            return (Barcode) getFilteredSession(idOwner).createQuery("from Barcode b "
                    + "join fetch b.ticket t "
                    + "join fetch t.event e "
                    + "join fetch e.hallScheme hs "
                    + "join fetch hs.hall h "
                    + "join fetch t.section s "
                    + "where b.barcode = :barcode and b.agent = :agent")
                    .setParameter("barcode", barcode)
                    .setParameter("agent", agent)
                    .uniqueResult();
        } else {
            return (Barcode) getFilteredSession(idOwner).createQuery("from Barcode b "
                    + "join fetch b.ticket t "
                    + "join fetch t.event e "
                    + "join fetch e.hallScheme hs "
                    + "join fetch hs.hall h "
                    + "join fetch t.section s "
                    + "where b.barcode = :barcode")
                    .setParameter("barcode", barcode)
                    .uniqueResult();
        }
    }


    /**
     * Bulk HQL delete on the current session, without an owner id. It bypasses the session cache,
     * so Barcode objects already loaded are not updated. Returns the number of rows deleted.
     */
    @Transactional
    public int deleteByEvent(final Long idEvent){
        //TODO filter
        return getCurrentSession().createQuery("delete Barcode where ticket in ( from Ticket where event.idEvent = :idEvent )")
                .setParameter("idEvent", idEvent).executeUpdate();
    }

    /**
     * Counts the event's barcodes in SOLD or DOUBLE state; for example, 8 SOLD and 2 DOUBLE give
     * 10.
     */
    @Transactional(readOnly = true)
    public Long getExpectedTixOnEvent(final Long idOwner, final Event e) {
        return (Long) getFilteredSession(idOwner).createQuery("select count(*) from Barcode where ticket.event = :event and state in (:states)")
                .setParameter("event", e)
                .setParameterList("states", Arrays.asList(TicketState.SOLD, TicketState.DOUBLE))
                .uniqueResult();
    }

    /**
     * Counts the same states, but only where the barcode's area is not areaOut; with 10 such
     * barcodes, 3 of them in areaOut, it returns 7. Under SQL comparison rules a barcode with no
     * area is not counted either.
     */
    @Transactional(readOnly = true)
    public Long getPassedTixOnEvent(final Long idOwner, final Area areaOut, final Event e) {
        return (Long) getFilteredSession(idOwner).createQuery("select count(*) from Barcode where ticket.event = :event and area != :areaOut and state in (:states)")
                .setParameter("event", e).setParameter("areaOut", areaOut)
                .setParameterList("states", Arrays.asList(TicketState.SOLD, TicketState.DOUBLE))
                .uniqueResult();
    }

    /**
     * Возвращает штрихкоды проданных и дублированных билетов на событии
     * в секциях схемы зала этого события
     *
     * @param idEvent - id события
     * @return list barcode'ов
     */
    @Transactional(readOnly = true)
    public List<Barcode> getPlacesStateOnEvent(final Long idOwner, Long idEvent) {
        // First finds the sections of the event's hall scheme. If the event is unknown or its
        // scheme has no sections, it returns an empty list before the second query binds the list
        // to in (:sections).
        List<Section> sections = getFilteredSession(idOwner).createQuery("select hs.sections from HallScheme hs, Event e where e.hallScheme = hs and e.idEvent = :idEvent")
                .setParameter("idEvent", idEvent).list();
        if (sections.isEmpty()) {
            return Collections.emptyList();
        }

        // The inner fetch joins on area, ticket and place leave out barcodes lacking any of them,
        // and only SOLD or DOUBLE barcodes are kept.
        return getFilteredSession(idOwner).createQuery("from Barcode b join fetch b.area join fetch b.ticket "
                + "join fetch b.ticket.place "
                + "where b.ticket.event.idEvent = :idEvent "
                + "and b.ticket.section in (:sections) "
                + "and b.state in (:states)")
                .setParameter("idEvent", idEvent)
                .setParameterList("sections", sections)
                .setParameterList("states", Arrays.asList(TicketState.SOLD, TicketState.DOUBLE))
                .list();
    }

    /**
     * distinct removes duplicate root rows that the fetch joins can produce. Area, agent, section,
     * event, show, hall scheme and hall are inner-joined, so a barcode missing any of them is left
     * out. Because the joins through the ticket are inner, a barcode without a ticket is left out
     * too, despite the outer join on ticket.
     */
    @Transactional(readOnly = true)
    public List<Barcode> getBarcodesEager(final Long idOwner) {
        return getFilteredSession(idOwner).createQuery("select distinct b from Barcode b " +
                "join fetch b.area ar  "+
                "join fetch b.agent a "+
                "left outer join fetch a.loadParams lp "+
                "left outer join fetch b.ticket t "+
                "left outer join fetch t.area tar "+
                "join fetch t.section s  "+
                "left outer join fetch t.place p "+
                "join fetch t.event e "+
                "join fetch e.show sh "+
                "join fetch e.hallScheme hs "+
		"join fetch hs.hall h"
             ).list();
    }


}
