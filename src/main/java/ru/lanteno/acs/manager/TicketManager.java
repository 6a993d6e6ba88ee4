/*
 * Builds a per-day sales summary for one owner. The given date is cut back to local midnight and a
 * 24-hour window is formed from it. The ticket DAO returns aggregated rows for that window, and
 * each row is unpacked by position into an EventsSalesDto. Other persistence operations come from
 * the generic Manager base through getDao.
 */
package ru.lanteno.acs.manager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

import ru.lanteno.acs.admin.dto.EventsSalesDto;
import ru.lanteno.acs.dao.HibernateDao;
import ru.lanteno.acs.dao.TicketDao;
import ru.lanteno.acs.model.Ticket;

public class TicketManager extends Manager<Ticket>{

    @Autowired
    TicketDao dao;

    @Override
    protected HibernateDao getDao() {
        return dao;
    }

    public List<EventsSalesDto> getEventsSales(Long idOwner, Date date){
        List<EventsSalesDto> result = new ArrayList<EventsSalesDto>();

        Calendar fromDate = Calendar.getInstance();
        Calendar toDate = Calendar.getInstance();
        
        // The time is truncated in the default time zone. For a time of 14:35 the window runs from
        // 00:00 that day to 00:00 twenty-four hours later.
        fromDate.setTime(date);
        fromDate.set(Calendar.HOUR_OF_DAY, 0);
        fromDate.set(Calendar.MINUTE, 0);
        fromDate.set(Calendar.SECOND, 0);
        fromDate.set(Calendar.MILLISECOND, 0);
        toDate.setTime(fromDate.getTime());
        toDate.add(Calendar.HOUR, 24);

        List<Object[]> stats = dao.getEventsSales(idOwner, fromDate, toDate);

        // The column order is fixed by the DAO query: count, amount, agent, event time, show,
        // hall, event id and actual flag.
        for (Object[] o : stats) {
            Integer tixNum = ((Long) o[0]).intValue();
            BigDecimal amount = ((BigDecimal) o[1]);
            String agentName = (String) o[2];
            Date eventDateTime = ((Calendar) o[3]).getTime();
            String showName = (String) o[4];
            String hallName = (String) o[5];
            Long idEvent = (Long) o[6];
            Boolean isActual = (Boolean) o[7];

            EventsSalesDto dto = new EventsSalesDto();

            dto.setHallName(hallName);
            dto.setAgentName(agentName);
            dto.setAmount(amount);
            dto.setTixNum(tixNum);
            dto.setEventDateTime(eventDateTime);
            dto.setShowName(showName);
            dto.setActual(isActual);
            dto.setIdEvent(idEvent);

            result.add(dto);
        }

        return result;
    }
}
