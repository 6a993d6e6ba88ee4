/*
 * Admin-side service for access points, using AccessPointDao as the store for the Manager base
 * class. It maps points to admin DTOs that include their inbound and outbound areas, and it
 * creates or updates points within one Owner's scope. It removes a point by deleting its rules
 * through AccessRuleManager and then hiding the point. Writes are saved and flushed at once, so
 * later queries see them.
 */
package ru.lanteno.acs.manager;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

import ru.lanteno.acs.admin.dto.AccessPointAdmDto;
import ru.lanteno.acs.api.dto.AccessPointDto;
import ru.lanteno.acs.api.dto.AreaDto;
import ru.lanteno.acs.dao.AccessPointDao;
import ru.lanteno.acs.dao.AccessRuleDao;
import ru.lanteno.acs.dao.AreaDao;
import ru.lanteno.acs.dao.HibernateDao;
import ru.lanteno.acs.model.AccessPoint;
import ru.lanteno.acs.model.AccessRule;
import ru.lanteno.acs.model.Owner;

public class AccessPointManager extends Manager<AccessPoint> {
    @Autowired
    AccessPointDao accessPointDao;

    @Autowired
    AreaDao areaDao;

    @Autowired
    private AccessRuleManager accessRuleManager;

    @Autowired
    private AccessRuleDao accessRuleDao;

    @Override
    protected HibernateDao getDao() {
        return accessPointDao;
    }

    public List<AccessPointAdmDto> getAccessPointsAdm(Long idOwner) {
        List<AccessPointAdmDto> result = new ArrayList<>();
        List<AccessPoint> points = accessPointDao.getAccessPointsEager(idOwner);
        for (AccessPoint ap: points) {
            AccessPointAdmDto dto = new AccessPointAdmDto();
            dto.setName(ap.getName());
            dto.setIdAccessPoint(ap.getIdAccessPoint());
            dto.setHidden(ap.getHidden());
            dto.setDescription(ap.getDescription());
            dto.setCheckOut(ap.getCheckOut());
            // Areas are optional on a point; a null area leaves the matching DTO field unset
            // instead of failing the conversion.
            if (ap.getAreaIn()!=null)
                dto.setAreaIn(AreaDto.objectToAdmDto(ap.getAreaIn()));
            if (ap.getAreaOut()!=null)
                dto.setAreaOut(AreaDto.objectToAdmDto(ap.getAreaOut()));

            result.add(dto);
        }
        return result;
    }

    /**
     * A null ID means create, so a fresh point bound to the owner is filled from the DTO.
     * Otherwise the point is loaded within the owner's scope, and an ID that belongs to another
     * owner is reported as not found.
     */
    public void updateAccessPointAdm(Owner owner, AccessPointAdmDto dto) throws Exception {
        AccessPoint ap = new AccessPoint();
        ap.setOwner(owner);
        if (dto.getIdAccessPoint()!=null) {
            ap = accessPointDao.getAccessPointEagerById(owner.getIdOwner(),dto.getIdAccessPoint());
            if (ap==null)
                throw new Exception("Could not find AccessPoint with ID="+dto.getIdAccessPoint()+" for Owner="+owner.toString());
        }

        AccessPointDto.updateObjectAdm(ap, dto);

        // Saving through this method always unhides the point, so editing a hidden point brings it
        // back.
        ap.setHidden(false);

        accessPointDao.save(ap);
        accessPointDao.flush();
    }

    public void createNewAccessPoint(Owner owner) {
        AccessPoint ap = new AccessPoint();
        ap.setName("New Access Point");
        ap.setDescription("New Access Point");
        ap.setCheckOut(true);
        ap.setHidden(false);
        // New points default to checking out into the owner's area named OUT.
        ap.setAreaOut(areaDao.getByName(owner.getId(),"OUT"));
        ap.setOwner(owner);

        accessPointDao.save(ap);
        accessPointDao.flush();
    }

    /**
     * Returns the number of records affected: each rule's count from AccessRuleManager.deleteById
     * plus one for the hidden point, or 0 if the point is not found for this owner. For example,
     * two rules with three contents each give 4 + 4 + 1 = 9.
     */
    public int deleteById(Owner owner, Long idAccessPoint) {
        int counter = 0;
        AccessPoint ap = accessPointDao.getAccessPointEagerById(owner.getIdOwner(), idAccessPoint);
        if (ap == null)
            return counter;

        List<AccessRule> rules = accessRuleDao.getAccessRulesEager(owner.getId(), idAccessPoint);
        for (AccessRule ar: rules) {
            counter+=accessRuleManager.deleteById(owner,ar.getIdAccessRule());
        }

        // the access point itself is only hidden, not deleted
        ap.setHidden(true);
        accessPointDao.save(ap);
        counter++;
        return counter;
    }

    /**
     * Finds the point tied to a login name and returns null when none matches.
     */
    public AccessPointAdmDto getByUser(Long idOwner, String user) {
        AccessPoint accessPoint = accessPointDao.getByLogin(idOwner, user);
        if (accessPoint==null)
            return null;

        return AccessPointDto.objectToAdmDto(accessPoint);
    }
}
