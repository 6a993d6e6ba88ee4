/*
 * Hibernate data access for AccessRuleContent, with one query that lists the contents belonging to
 * a given AccessRule.
 */
package ru.lanteno.acs.dao;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

import ru.lanteno.acs.model.AccessRule;
import ru.lanteno.acs.model.AccessRuleContent;

public class AccessRuleContentDao extends HibernateDao<AccessRuleContent> {

    public AccessRuleContentDao() {
    }

    @Override
    public Class<AccessRuleContent> getObjClass() {
        return AccessRuleContent.class;
    }

    /**
     * Matches by entity, so accessRule should be a persisted rule with its id set; returns an
     * empty list when the rule has no content.
     */
    @Transactional(readOnly = true)
    public List<AccessRuleContent> getRuleContent(final Long idOwner, final AccessRule accessRule) {
        return getFilteredSession(idOwner).createQuery("from AccessRuleContent as arc"
                +" where arc.accessRule = :accessRule"
                )
                .setParameter("accessRule", accessRule)
                .list();
    }
}
