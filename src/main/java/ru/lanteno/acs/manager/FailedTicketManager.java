/*
 * Lists an owner's failed tickets as admin DTOs, deletes them by id and lets an admin correct a
 * ticket's barcode and failure state. Every DAO call is scoped by owner id. The update finds its
 * record by scanning the owner's list, so an id that belongs to another owner is rejected. Changes
 * are flushed as soon as the update is made.
 */
package ru.lanteno.acs.manager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;

import ru.lanteno.acs.admin.dto.FailedTicketAdmDto;
import ru.lanteno.acs.dao.FailedTicketDao;
import ru.lanteno.acs.dao.HibernateDao;
import ru.lanteno.acs.model.FailedState;
import ru.lanteno.acs.model.FailedTicket;

public class FailedTicketManager extends Manager<FailedTicket> {
    @Autowired
    FailedTicketDao failedTicketDao;

    @Override
    protected HibernateDao getDao() {
        return failedTicketDao;
    }

    /**
     * Time fields are converted with getTime only when they are set, and a null state stays null
     * in the DTO. ticketState is converted to a string with no null guard, so it must be set on
     * every record.
     */
    public List<FailedTicketAdmDto> getFailedTicketsListAdmin(Long idOwner) {
        List<FailedTicketAdmDto> result = new ArrayList<>();
        List<FailedTicket> failedTickets = failedTicketDao.getAll(idOwner);
        for (FailedTicket ft : failedTickets) {
            FailedTicketAdmDto dto = new FailedTicketAdmDto();
            dto.setId(ft.getId());
            dto.setIdAgent(ft.getAgent().getIdAgent());
            dto.setAgentName(ft.getAgent().getFullName());
            dto.setBarcode(ft.getBarcode());
            dto.setShowName(ft.getShowName());
            dto.setShowId(ft.getShowId());
            if (ft.getEventTime() != null)
                dto.setEventTime(ft.getEventTime().getTime());
            dto.setEventId(ft.getEventId());
            dto.setHallName(ft.getHallName());
            dto.setHallId(ft.getHallId());
            dto.setSectionName(ft.getSectionName());
            dto.setSectionId(ft.getSectionId());
            dto.setPlaceRow(ft.getPlaceRow());
            dto.setPlaceSeat(ft.getPlaceSeat());
            dto.setCategory(ft.getCategory());
            dto.setPrice(ft.getPrice());
            if (ft.getOperTime() != null)
                dto.setOperTime(ft.getOperTime().getTime());
            dto.setBlankSeries(ft.getBlankSeries());
            dto.setBlankNumber(ft.getBlankNumber());
            dto.setTicketState(ft.getTicketState().toString());
            if (ft.getState() != null)
                dto.setState(ft.getState().toString());
            else
                dto.setState(null);
            result.add(dto);
        }
        return result;
    }

    /**
     * Passes the id array straight through with the owner id and returns the DAO's count.
     */
    public Integer deleteByIds(Long idOwner, Long[] ids) {
        return failedTicketDao.deleteByIds(idOwner, ids);
    }

    public void updateBarcodeAndStateAdm(Long idOwner, FailedTicketAdmDto dto) {
        FailedTicket ft = null;
        // A linear scan over the owner's failed tickets; Objects.equals also tolerates a null id
        // on either side.
        for (FailedTicket candidate : failedTicketDao.getAll(idOwner)) {
            if (Objects.equals(candidate.getId(), dto.getId())) {
                ft = candidate;
                break;
            }
        }
        if (ft == null)
            throw new RuntimeException("Could not find FailedTicket with ID=" + dto.getId() + " for Owner=" + idOwner);
        // The state text must match a FailedState constant name exactly, or Enum.valueOf throws
        // IllegalArgumentException. A null state clears it.
        if (dto.getState() != null)
            ft.setState(FailedState.valueOf(dto.getState()));
        else
            ft.setState(null);
        // Only the barcode and the state change; all other fields keep their stored values.
        ft.setBarcode(dto.getBarcode());
        failedTicketDao.update(ft);
        failedTicketDao.flush();
    }
}
