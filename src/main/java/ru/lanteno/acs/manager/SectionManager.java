/*
 * Lists and creates an owner's sections through SectionDao, returning either entities or admin
 * DTOs converted by SectionDto. getDao narrows its return type to SectionDao, so section-specific
 * queries can be called on it while Manager still uses it as its HibernateDao.
 */
package ru.lanteno.acs.manager;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

import ru.lanteno.acs.admin.dto.SectionAdmDto;
import ru.lanteno.acs.api.dto.SectionDto;
import ru.lanteno.acs.dao.SectionDao;
import ru.lanteno.acs.model.Owner;
import ru.lanteno.acs.model.Section;

public class SectionManager extends Manager<Section> {

    @Autowired
    private SectionDao sectionDao;

    @Override
    protected SectionDao getDao() {
        return sectionDao;
    }

    public List<Section> getAllSections(Owner owner) {
        return getDao().getAllSections(owner.getId());
    }

    /**
     * Assigns the owner before saving. The result is the id read back from request itself after
     * the save, and the object returned by save is ignored.
     */
    public Long createSection(Owner owner, Section request) {
        request.setOwner(owner);
        this.save(request);
        return request.getId();
    }

    /**
     * Lets the DAO be supplied directly instead of by autowiring.
     */
    public void setSectionDao(SectionDao sectionDao) {
        this.sectionDao = sectionDao;
    }

    public List<SectionAdmDto> getSectionsOnEvent(Long idOwner, Long idEvent) {
        List<SectionAdmDto> result = new ArrayList<>();

        List<Section> resp = sectionDao.getSectionsOnEvent(idOwner, idEvent);
        for(Section s : resp) {
            result.add(SectionDto.objectToAdmDto(s));
        }

        return result;
    }

    public List<SectionAdmDto> getAllSectionsAdm(Owner owner) {
        List<SectionAdmDto> result = new ArrayList<>();

        List<Section> list = sectionDao.getAllSections(owner.getIdOwner());
        for(Section s : list) {
            result.add(SectionDto.objectToAdmDto(s));
        }

        return result;
    }

}
