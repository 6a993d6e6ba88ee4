/*
 * Computes per-show statistics for the admin side from TicketDao aggregate queries. These cover
 * sales and compl counts by agent or by event, daily counts and daily advance amounts for charts,
 * and upcoming shows. Most methods truncate the given date to midnight and count a window back
 * from it. They then turn the untyped Object[] rows into DTOs or date-keyed maps, joining agent or
 * event DTOs by id.
 */
package ru.lanteno.acs.manager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

import ru.lanteno.acs.admin.dto.AgentAdmDto;
import ru.lanteno.acs.admin.dto.EventAdmDto;
import ru.lanteno.acs.admin.dto.StatShowAdvanceSalesDto;
import ru.lanteno.acs.admin.dto.StatShowAgentSalesDto;
import ru.lanteno.acs.api.dto.AgentDto;
import ru.lanteno.acs.api.dto.EventDto;
import ru.lanteno.acs.dao.AgentDao;
import ru.lanteno.acs.dao.EventDao;
import ru.lanteno.acs.dao.ShowDao;
import ru.lanteno.acs.dao.TicketDao;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.Event;
import ru.lanteno.acs.model.Show;

public class StatManager extends HibernateDaoSupport {

    @Autowired
    TicketDao ticketDao;

    @Autowired
    EventDao eventDao;
    
    @Autowired
    AgentDao agentDao;

    @Autowired
    ShowManager showManager;

    @Autowired
    ShowDao showDao;

    /**
     * For one show, reports ticket count, amount and compl count per agent over the day before the
     * given date. Two queries are merged by agent id: sales rows create the entries, and compl
     * rows either fill them in or add an agent with zero sales.
     */
    public List<StatShowAgentSalesDto> getShowAgentSales(Long idOwner, Long idShow, Date date) {
        Map<Long, StatShowAgentSalesDto> agentsStatMap = new LinkedHashMap<>();

        // Agent DTOs are keyed by id for the join. An id missing from the owner's agents leaves a
        // null agent in its DTO.
        Map<Long, AgentAdmDto> agentsMap = new LinkedHashMap<>();
        List<Agent> agents = agentDao.getAgents(idOwner);
        for(Agent a : agents) {
            agentsMap.put(a.getIdAgent(), AgentDto.objectToAdmDto(a));
        }

        // toDate is midnight at the start of the given date, and fromDate is midnight one day
        // earlier. For example, a date at 14:30 gives the window from the previous day's midnight
        // to this day's midnight.
        Calendar toDate = Calendar.getInstance();
        toDate.setTime(date);
        toDate.set(Calendar.HOUR_OF_DAY, 0);
        toDate.set(Calendar.MINUTE, 0);
        toDate.set(Calendar.SECOND, 0);
        toDate.set(Calendar.MILLISECOND, 0);

        Calendar fromDate = Calendar.getInstance();
        fromDate.setTime(toDate.getTime());
        fromDate.add(Calendar.DAY_OF_YEAR, -1);

        List<Object[]> stats = ticketDao.getShowAgentSales(idOwner, idShow, fromDate, toDate);
        for(Object[] row : stats) {
            StatShowAgentSalesDto dto = new StatShowAgentSalesDto();
            // The query's row layout is count, sum, agent id. The casts throw ClassCastException
            // if the column types differ.
            Long tixCount = (Long) row[0];
            BigDecimal amount = (BigDecimal) row[1];
            Long idAgent = (Long) row[2];

            dto.setTixCount(tixCount);
            dto.setAmount(amount);
            // compl starts at 0, so an agent without a compl row reports zero rather than null.
            dto.setCompl(0L);
            dto.setAgent(agentsMap.get(idAgent));

            // LinkedHashMap keeps the order in which the sales query returned agents. Agents found
            // only by the compl query are appended after them.
            agentsStatMap.put(idAgent, dto);
        }

        List<Object[]> statsCompl = ticketDao.getShowAgentsCompl(idOwner, idShow, fromDate, toDate);
        for(Object[] row : statsCompl) {
            Long complCount = (Long) row[0];
            Long idAgent = (Long) row[1];

            if(agentsStatMap.get(idAgent) != null) {
                agentsStatMap.get(idAgent).setCompl(complCount);
            }
            else {
                StatShowAgentSalesDto dto = new StatShowAgentSalesDto();
                dto.setAgent(agentsMap.get(idAgent));
                dto.setTixCount(0L);
                dto.setCompl(complCount);
                dto.setAmount(BigDecimal.valueOf(0));
                agentsStatMap.put(idAgent, dto);
            }
        }

        return new ArrayList<>(agentsStatMap.values());
    }

    /**
     * Produces daily counts for a chart over the days before the date. Each row gives count, year,
     * month and day, and that day becomes the map key, in query order.
     */
    public Map<Date, Long> getShowWrapChartData(Long idOwner, Long idShow, Date date, int days) {
        Map<Date, Long> result = new LinkedHashMap<>();

        Calendar toDate = Calendar.getInstance();
        toDate.setTime(date);
        toDate.set(Calendar.HOUR_OF_DAY, 0);
        toDate.set(Calendar.MINUTE, 0);
        toDate.set(Calendar.SECOND, 0);
        toDate.set(Calendar.MILLISECOND, 0);

        Calendar fromDate = Calendar.getInstance();
        fromDate.setTime(toDate.getTime());
        // With days = 7 and a date at 09:00, the window runs from midnight seven days earlier to
        // midnight of that date.
        fromDate.add(Calendar.DAY_OF_YEAR, -days);

        List<Object[]> stats = ticketDao.getShowWrapData(idOwner, idShow, fromDate, toDate);
        for(Object[] row : stats) {
            Long num = (Long) row[0];
            Integer year = (Integer) row[1];
            Integer month = (Integer) row[2];
            Integer day = (Integer) row[3];

            Calendar dayCal = Calendar.getInstance();
            // Calendar months are zero-based, hence month - 1. Only year, month and day are set,
            // so the time fields of the key keep the values of the moment of the call.
            dayCal.set(year, month - 1, day);

            result.put(dayCal.getTime(), num);
        }

        return result;
    }

    /**
     * Uses the same merge as getShowAgentSales, keyed by event. The show's events in the window
     * are loaded for the DTO join, sales rows create entries, and compl rows fill them in or add
     * zero-sales entries.
     */
    public List<StatShowAdvanceSalesDto> getShowGrossSales(Long idOwner, Long idShow, Date date, int days) {
        Map<Long, EventAdmDto> eventsMap = new LinkedHashMap<>();
        Map<Long, StatShowAdvanceSalesDto> statsMap = new LinkedHashMap<>();

        Calendar toDate = Calendar.getInstance();
        toDate.setTime(date);
        toDate.set(Calendar.HOUR_OF_DAY, 0);
        toDate.set(Calendar.MINUTE, 0);
        toDate.set(Calendar.SECOND, 0);
        toDate.set(Calendar.MILLISECOND, 0);

        Calendar fromDate = Calendar.getInstance();
        fromDate.setTime(toDate.getTime());
        fromDate.add(Calendar.DAY_OF_YEAR, -days);

        List<Event> events = eventDao.getEventsByShow(idOwner, idShow, fromDate, toDate);
        for(Event e : events) {
            eventsMap.put(e.getIdEvent(), EventDto.objectToAdmDto(e));
        }

        List<Object[]> stats = ticketDao.getShowGrossSales(idOwner, idShow, fromDate, toDate);
        for(Object[] row : stats) {
            Long num = (Long) row[0];
            BigDecimal amount = (BigDecimal) row[1];
            Long idEvent = (Long) row[2];

            StatShowAdvanceSalesDto dto = new StatShowAdvanceSalesDto();
            // An event id not among the loaded events gives a null event in the DTO.
            dto.setEvent(eventsMap.get(idEvent));
            dto.setTixCount(num);
            dto.setAmount(amount);
            dto.setCompl(0L);

            statsMap.put(idEvent, dto);
        }

        List<Object[]> statsCompl = ticketDao.getShowGrossCompl(idOwner, idShow, fromDate, toDate);
        for(Object[] row : statsCompl) {
            Long complCount = (Long) row[0];
            Long idEvent = (Long) row[1];

            if(statsMap.get(idEvent) != null) {
                statsMap.get(idEvent).setCompl(complCount);
            }
            else {
                StatShowAdvanceSalesDto dto = new StatShowAdvanceSalesDto();
                dto.setEvent(eventsMap.get(idEvent));
                dto.setTixCount(0L);
                dto.setCompl(complCount);
                dto.setAmount(BigDecimal.valueOf(0));
                statsMap.put(idEvent, dto);
            }
        }

        return new ArrayList<>(statsMap.values());
    }

    /**
     * Makes one DAO call per day, reading the amount from the second column of each returned row
     * and keying it by a day before the date.
     */
    public Map<Date, BigDecimal> getShowAdvanceChartData(Long idOwner, Long idShow, Date date, int days) {
        Map<Date, BigDecimal> result = new LinkedHashMap<>();

        Calendar toDate = Calendar.getInstance();
        toDate.setTime(date);
        toDate.set(Calendar.HOUR_OF_DAY, 0);
        toDate.set(Calendar.MINUTE, 0);
        toDate.set(Calendar.SECOND, 0);
        toDate.set(Calendar.MILLISECOND, 0);

        Calendar fromDate = Calendar.getInstance();
        fromDate.setTime(toDate.getTime());
        fromDate.add(Calendar.DAY_OF_YEAR, -days);

        for(int daysBack = -days; daysBack < 0; daysBack++) {
            Calendar reqDate = Calendar.getInstance();
            reqDate.setTime(date);
            // Trace for days = 3: daysBack runs -3, -2, -1, so the query dates are date - 2, date
            // - 1 and date itself. Each key is one day earlier than its query date: date - 3, date
            // - 2 and date - 1. The keys keep the time of day of date, since reqDate is not
            // truncated.
            reqDate.add(Calendar.DAY_OF_YEAR, daysBack + 1);
            Object[] advStat = ticketDao.getShowAdvanceData(idOwner, idShow, reqDate);
            // advStat must be non-null with at least two elements, and only index 1 is read.
            BigDecimal amount = (BigDecimal) advStat[1];
            reqDate.add(Calendar.DAY_OF_YEAR, -1);
            result.put(reqDate.getTime(), amount);
        }

        return result;
    }

    /**
     * Moves the date to midnight of the previous day and passes it to the same ShowDao query that
     * ShowManager.getUpcomingShows calls with a caller's Calendar.
     */
    public List<Show> getUpcomingShows(Long idOwner, Date date, int limit) {
        Calendar dayAgo = Calendar.getInstance();
        dayAgo.setTime(date);
        // The day is subtracted before truncating, so a date at 10:00 yields midnight at the start
        // of the previous day.
        dayAgo.add(Calendar.DAY_OF_YEAR, -1);
        dayAgo.set(Calendar.HOUR_OF_DAY, 0);
        dayAgo.set(Calendar.MINUTE, 0);
        dayAgo.set(Calendar.SECOND, 0);
        dayAgo.set(Calendar.MILLISECOND, 0);

        return showDao.getUpcomingShows(idOwner, dayAgo, limit);
    }
}
