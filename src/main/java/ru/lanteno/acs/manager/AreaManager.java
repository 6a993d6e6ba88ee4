/*
 * Admin-side read service for areas. getAreasAdm loads every area of an owner through AreaDao and
 * converts each one to an admin DTO, so the result holds one DTO per area, in the DAO's order.
 */
package ru.lanteno.acs.manager;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

import ru.lanteno.acs.admin.dto.AreaAdmDto;
import ru.lanteno.acs.api.dto.AreaDto;
import ru.lanteno.acs.dao.AreaDao;
import ru.lanteno.acs.dao.HibernateDao;
import ru.lanteno.acs.model.Area;

public class AreaManager extends Manager<Area> {
    @Autowired
    private AreaDao areaDao;

    @Override
    protected HibernateDao getDao() {
        return areaDao;
    }

    public List<AreaAdmDto> getAreasAdm(Long idOwner) {
        List<AreaAdmDto> result = new ArrayList<>();
        List<Area> areas = areaDao.getAreaList(idOwner);
        for (Area a: areas) {
            result.add(AreaDto.objectToAdmDto(a));
        }
        return result;
    }
}
