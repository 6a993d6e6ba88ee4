/*
 * Hibernate data access for AccessRule. It lists the rules attached to an access point in
 * descending priority, so the highest-priority rule comes first.
 */
package ru.lanteno.acs.dao;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

import ru.lanteno.acs.model.AccessPoint;
import ru.lanteno.acs.model.AccessRule;

public class AccessRuleDao extends HibernateDao<AccessRule> {

    public AccessRuleDao() {

    }

    @Override
    public Class<AccessRule> getObjClass() {
        return AccessRule.class;
    }

    /**
     * Only active rules are returned; with priorities 5, 10 and 1 the order is 10, 5, 1.
     */
    @Transactional(readOnly = true)
    public List<AccessRule> getRules(final Long idOwner, final AccessPoint accessPoint) {
        return getFilteredSession(idOwner).createQuery("from AccessRule as ar "
                + "where ar.accessPoint = :accessPoint "
                + "and ar.isActive = true "
                + "order by ar.priority desc ")
                .setParameter("accessPoint", accessPoint)
                .list();
    }

    /**
     * Unlike getRules, it filters by access point id, keeps inactive rules and uses no fetch
     * joins.
     */
    @Transactional(readOnly = true)
    public List<AccessRule> getAccessRulesEager(final Long idOwner, final Long idAccessPoint) {
        return getFilteredSession(idOwner).createQuery("select ar from AccessRule as ar "
                + " where ar.accessPoint.idAccessPoint = :idAccessPoint"
                + " order by ar.priority desc "
        )
                .setParameter("idAccessPoint", idAccessPoint)
                .list();
    }

}
