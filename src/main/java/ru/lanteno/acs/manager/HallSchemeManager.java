/*
 * Serves hall schemes to the admin side. It lists an owner's schemes as DTOs and returns the
 * sections of a scheme found by name. If the exact name finds nothing, the name is resolved
 * through an agent-specific match in AgentsHallManager and the same exact lookup is repeated with
 * the matched scheme's name.
 */
package ru.lanteno.acs.manager;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

import ru.lanteno.acs.admin.dto.HallSchemeAdmDto;
import ru.lanteno.acs.admin.dto.SectionAdmDto;
import ru.lanteno.acs.api.dto.HallSchemeDto;
import ru.lanteno.acs.dao.HallSchemeDao;
import ru.lanteno.acs.dao.HibernateDao;
import ru.lanteno.acs.model.HallScheme;
import ru.lanteno.acs.model.Owner;
import ru.lanteno.acs.model.Section;

public class HallSchemeManager extends Manager<HallScheme> {
    @Autowired
    HallSchemeDao hallSchemeDao;
    @Autowired
    AgentsHallManager agentsHallManager;

    /**
     * Replaces the injected scheme DAO.
     */
    public void setHallSchemeDao(HallSchemeDao hallSchemeDao) {
        this.hallSchemeDao = hallSchemeDao;
    }

    @Override
    protected HibernateDao getDao() {
        return hallSchemeDao;
    }

    public List<HallSchemeAdmDto> getHallSchemasAdm(Long idOwner){
        List<HallSchemeAdmDto> result = new ArrayList<>();
        List<HallScheme> schemas = hallSchemeDao.getSchemeList(idOwner);
        for (HallScheme hs: schemas){
            result.add(HallSchemeDto.objectToAdmDto(hs));
        }
        return result;
    }

    /**
     * An exact name lookup within the owner. If no scheme is found, the result is an empty list;
     * otherwise each section DTO also carries the scheme's id.
     */
    public List<SectionAdmDto> getSectionsByName(Owner owner, String hallName){
        List<SectionAdmDto> result = new ArrayList<>();
        HallScheme hallScheme = hallSchemeDao.getByName(owner.getIdOwner(), hallName);
        if (hallScheme != null){
            for (Section section : hallScheme.getSections()) {
                SectionAdmDto s = new SectionAdmDto();
                s.setIdSection(section.getIdSection());
                s.setName(section.getName());
                s.setHidden(section.getHidden());
                s.setDescription(section.getDescription());
                s.setEntryCount(section.getEntryCount());
                s.setIdHallScheme(hallScheme.getIdHallScheme());
                result.add(s);
            }
        }
        return result;
    }

    /**
     * An exact match wins whenever it yields at least one section. The fallback's result goes
     * through getSectionsByName again, so an empty list comes back when neither lookup succeeds.
     */
    public List<SectionAdmDto> getSectionsByNameMatch(Owner owner, String hallName, Long idAgent){
        List<SectionAdmDto> result = getSectionsByName(owner, hallName);
        if(result.size() > 0)
            return result;
        // тогда будем искать match
        result = new ArrayList<>();
        HallScheme hc = agentsHallManager.getHallByNameMatch(owner.getId(),hallName, idAgent);
        if(hc != null){
            result = getSectionsByName(owner, hc.getName());
        }
        return result;
    }
}
