/*
 * Hibernate data access for Area, with a lookup by name and a list ordered by id.
 */
package ru.lanteno.acs.dao;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

import ru.lanteno.acs.model.Area;

public class AreaDao extends HibernateDao<Area> {

    public AreaDao() {
    }

    @Override
    public Class<Area> getObjClass() {
        return Area.class;
    }

    /**
     * Returns null when no area has the name; uniqueResult throws if the name is not unique in
     * scope.
     */
    @Transactional(readOnly = true)
    public Area getByName(final Long idOwner, final String name) {
           return (Area)getFilteredSession(idOwner).createQuery("from Area a where a.name = :name")
                .setParameter("name", name).uniqueResult();
    }

    public List<Area> getAreaList(Long idOwner){
        return getFilteredSession(idOwner).createQuery("from Area a order by a.id").list();
    }


}
