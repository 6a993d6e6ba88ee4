/*
 * Manages an owner's shows through ShowDao. It lists shows as entities or admin DTOs and lists
 * upcoming ones. It also updates a show from an admin DTO, creates a default show and deletes
 * shows by id. Each write calls flush right after save, so the pending changes are sent to the
 * database within the call.
 */
package ru.lanteno.acs.manager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

import ru.lanteno.acs.admin.dto.ShowAdmDto;
import ru.lanteno.acs.api.dto.ShowDto;
import ru.lanteno.acs.dao.HibernateDao;
import ru.lanteno.acs.dao.ShowDao;
import ru.lanteno.acs.model.Owner;
import ru.lanteno.acs.model.Show;

public class ShowManager extends Manager<Show> {

    @Autowired
    ShowDao dao;

    @Override
    protected HibernateDao getDao() {
        return dao;
    }

    public List<Show> getAllShow(Long idOwner) {
        return dao.getAllShows(idOwner);
    }

    public List<ShowAdmDto> getShows(Long idOwner) {
        List<ShowAdmDto> result = new ArrayList<>();

        // DTOs are filled by hand with only the hidden flag, id and name, whereas getUpcomingShows
        // converts through ShowDto.objectToAdmDto.
        for(Show show : dao.getAllShows(idOwner)) {
            ShowAdmDto dto = new ShowAdmDto();
            dto.setHidden(show.getHidden());
            dto.setIdShow(show.getIdShow());
            dto.setName(show.getName());

            result.add(dto);
        }

        return result;
    }

    public List<ShowAdmDto> getUpcomingShows(Long idOwner, Calendar date, int limit) {
        List<ShowAdmDto> result = new ArrayList<>();

        List<Show> shows = dao.getUpcomingShows(idOwner, date, limit);
        for(Show s : shows) {
            result.add(ShowDto.objectToAdmDto(s));
        }

        return result;
    }

    public void updateShow(Owner owner, ShowAdmDto dto) throws Exception {
        // Conversion happens first, but nothing is saved unless the ownership check below passes.
        Show show = ShowDto.admDtoToObject(owner, dto);
        // A null id skips the check. A given id must resolve to a show of this owner.
        if(dto.getIdShow() != null && dao.getById(owner.getId(), dto.getIdShow()) == null) {
            throw new Exception("Could not find Show with ID=" + dto.getIdShow() + " for Owner=" + owner.toString());
        }
        dao.save(show);
        dao.flush();
    }

    /**
     * A default show is named "New show", is visible and belongs to the given owner.
     */
    public void createNewShow(Owner owner) {
        Show show = new Show();
        show.setName("New show");
        show.setOwner(owner);
        show.setHidden(false);
        dao.save(show);
        dao.flush();
    }

    /**
     * Returns the number the DAO reports. The owner id is passed with the ids to scope the
     * deletion.
     */
    public int deleteByIds(Long idOwner, Long[] ids) {
        return dao.deleteByIds(idOwner, ids);
    }
}
