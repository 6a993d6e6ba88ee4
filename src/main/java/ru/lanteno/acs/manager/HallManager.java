/*
 * Builds a complete hall from an agent's hall description: the hall, one scheme, its sections and
 * each section's places. All of them are owned by the given owner and created with hidden set to
 * false. The build runs in one transaction, and it returns the new hall's id. Lists of an owner's
 * halls are also mapped to brief admin DTOs.
 */
package ru.lanteno.acs.manager;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import ru.lanteno.acs.admin.dto.HallAdmDto;
import ru.lanteno.acs.api.dto.AgentsHallContentDto;
import ru.lanteno.acs.dao.HallDao;
import ru.lanteno.acs.dao.HallSchemeDao;
import ru.lanteno.acs.dao.HibernateDao;
import ru.lanteno.acs.dao.PlaceDao;
import ru.lanteno.acs.dao.SectionDao;
import ru.lanteno.acs.model.Hall;
import ru.lanteno.acs.model.HallScheme;
import ru.lanteno.acs.model.Owner;
import ru.lanteno.acs.model.Place;
import ru.lanteno.acs.model.Section;

/**
 * Handles "Hall Dictionary"
 *
 */
public class HallManager extends Manager<Hall> {
    @Autowired
    HallDao hallDao;
    @Autowired
    HallSchemeDao hallSchemeDao;
    @Autowired
    SectionDao sectionDao;
    @Autowired
    PlaceDao placeDao;

    @Override
    protected HibernateDao getDao() {
        return hallDao;
    }

    /**
     * Save order matters. The hall is saved first so the scheme can refer to it, and each section
     * is saved before its places point to it. The scheme is saved last, once its section
     * collection is complete; this needs getSections() on a new HallScheme to return a modifiable
     * collection. The id is read after hallDao.save.
     */
    @Transactional
    public Long createHallFromDto(Owner o, AgentsHallContentDto hDto) {
        Hall h = new Hall();
        h.setOwner(o);
        h.setHidden(false);
        h.setName(hDto.getName());
        hallDao.save(h);
        HallScheme hs = new HallScheme();
        hs.setOwner(o);
        hs.setName(hDto.getSchemeName());
        hs.setHidden(false);
        hs.setHall(h);
        for (AgentsHallContentDto.SectionDto sDto : hDto.getSections()) {
            Section s = new Section();
            s.setName(sDto.getName());
            s.setHidden(false);
            s.setOwner(o);
            sectionDao.save(s);
            hs.getSections().add(s);
            for (AgentsHallContentDto.PlaceDto pDto : sDto.getPlaces()) {
                Place p = new Place();
                p.setRow(pDto.getRow());
                p.setSeat(pDto.getSeat());
                p.setX(pDto.getX());
                p.setY(pDto.getY());
                p.setHidden(false);
                p.setOwner(o);
                p.setSection(s);
                placeDao.save(p);
            }
        }
        hallSchemeDao.save(hs);
        return h.getIdHall();
    }

    /**
     * Copies name, description, id and hidden flag for each hall the DAO returns for the owner.
     */
    public List<HallAdmDto> getHallsBrief(Long idOwner) {
        List<HallAdmDto> result = new ArrayList<>();
        for (Hall h : hallDao.getHalls(idOwner)) {
            HallAdmDto dto = new HallAdmDto();
            dto.setName(h.getName());
            dto.setDescription(h.getDescription());
            dto.setIdHall(h.getIdHall());
            dto.setHidden(h.getHidden());
            result.add(dto);
        }
        return result;
    }
}
