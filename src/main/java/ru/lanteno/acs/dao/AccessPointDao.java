/*
 * Hibernate data access for AccessPoint entities, with each query run on the session that
 * getFilteredSession returns for the owner id.
 */
package ru.lanteno.acs.dao;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

import ru.lanteno.acs.model.AccessPoint;

public class AccessPointDao extends HibernateDao<AccessPoint> {

    public AccessPointDao() {
    }

    @Override
    public Class<AccessPoint> getObjClass() {
       return AccessPoint.class;
    }

    /**
     * Finds the access point of the Device whose login has the given name. Returns null when none
     * matches; uniqueResult throws if several devices share that login.
     */
    @Transactional(readOnly = true)
    public AccessPoint getByLogin(final Long idOwner, final String login) {
        return (AccessPoint) getFilteredSession(idOwner).createQuery("select d.accessPoint from Device as d join " 
                + " d.login l where l.name = :login")
                .setParameter("login", login).uniqueResult();
    }
    
    /**
     * The left fetch joins keep access points that lack an entry or exit area, and load both areas
     * in the same query. Results are sorted by name.
     */
    public List<AccessPoint> getAccessPointsEager(final Long idOwner) {
        return getFilteredSession(idOwner).createQuery("from AccessPoint ap " +
            "left join fetch ap.areaIn ain " +
            "left join fetch ap.areaOut aout " +
                "order by ap.name")
                .list();

    }
    
    /**
     * Despite its name it uses no fetch joins, so the areas load as the mapping dictates; returns
     * null when the id is unknown.
     */
    public AccessPoint getAccessPointEagerById(final Long idOwner,final Long idAccessPoint) {
        return (AccessPoint)getFilteredSession(idOwner).createQuery("select distinct ap from  AccessPoint ap " +
                " where ap.idAccessPoint = :idAccessPoint")
                .setParameter("idAccessPoint", idAccessPoint).uniqueResult();
    }

}
