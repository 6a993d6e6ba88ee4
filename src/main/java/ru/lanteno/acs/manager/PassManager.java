/*
 * Builds the admin list of an owner's passes within a time range, which can be narrowed to one
 * access point and one device. The dates are converted to Calendar for the DAO query, and each
 * returned Pass is flattened into a PassAdmDto with readable names and a ticket summary. Lookups
 * by ticket and check state are forwarded to the DAO unchanged.
 */
package ru.lanteno.acs.manager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

import ru.lanteno.acs.admin.dto.PassAdmDto;
import ru.lanteno.acs.dao.HibernateDao;
import ru.lanteno.acs.dao.PassDao;
import ru.lanteno.acs.model.CheckState;
import ru.lanteno.acs.model.Pass;
import ru.lanteno.acs.model.Ticket;

public class PassManager extends Manager<Pass> {

    @Autowired
    PassDao passDao;

    @Override
    protected HibernateDao getDao() {
        return passDao;
    }

    public List<PassAdmDto> getPass(Long idOwner, Date begin, Date end, Long accessPointId, Long deviceId) {
        Calendar beginTime = Calendar.getInstance();
        beginTime.setTime(begin);
        Calendar endTime = Calendar.getInstance();
        endTime.setTime(end);
        // Zero stands for no filter and becomes null before the query. Both ids must be non-null,
        // because the comparison with 0L unboxes them.
        if(accessPointId == 0L) {
            accessPointId = null;
        }
        if(deviceId == 0L) {
            deviceId = null;
        }

        List<PassAdmDto> result = new ArrayList<>();
        for (Pass pass : passDao.getPass(idOwner, beginTime, endTime, accessPointId, deviceId)) {
            PassAdmDto dto = new PassAdmDto();
            dto.setIdPass(pass.getIdPass());
            dto.setBarcode(pass.getBarcode());
            dto.setState(pass.getState().name());
            dto.setPassTime(pass.getPassTime().getTime());
            // A pass of an info device (no access point) shows no access point.
            dto.setAccessPoint(pass.getAccessPoint() != null ? pass.getAccessPoint().getName() : null);
            // Unlike the access point, the device is dereferenced without a check, so every pass
            // returned by the query must have one.
            dto.setDevice(pass.getDevice().getDescription());
            if(pass.getTicket() != null) {
                // The description is the show name and the event time as dd.MM.yyyy HH:mm:ss,
                // followed by the section name and "row/seat" when present, all joined by spaces.
                // An example is "Show A <date time> Stalls 3/12", or just "Show A <date time>"
                // with no section or place.
                String desc = "";
                desc += pass.getTicket().getEvent().getShow().getName();
                // SimpleDateFormat is not thread-safe. Creating it per pass keeps each instance
                // local to this call.
                SimpleDateFormat fmt = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                desc += " " + fmt.format(pass.getTicket().getEvent().getDateTime().getTime());
                if(pass.getTicket().getSection() != null) {
                    desc += " " + pass.getTicket().getSection().getName();
                }
                if(pass.getTicket().getPlace() != null) {
                    desc += " " + pass.getTicket().getPlace().getRow() + "/" + pass.getTicket().getPlace().getSeat();
                }
                dto.setTicketDescription(desc);
            }
            result.add(dto);
        }

        return result;
    }

    public List<Pass> getPassByTicketAndState(Long ownerId, Ticket ticket, CheckState checkState) {
        return passDao.getPassByTicketAndState(ownerId, ticket, checkState);
    }
}
