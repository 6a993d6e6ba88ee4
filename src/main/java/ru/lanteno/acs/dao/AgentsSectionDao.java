/*
 * Resolves an agent's section references to internal Section records through AgentsSection link
 * rows. Lookups are scoped to one hall scheme as well as to the agent, so the same section name or
 * id can map to different sections in different schemes.
 */
package ru.lanteno.acs.dao;

import org.springframework.transaction.annotation.Transactional;

import ru.lanteno.acs.model.AgentsSection;
import ru.lanteno.acs.model.Section;

public class AgentsSectionDao extends HibernateDao<AgentsSection> {

    public AgentsSectionDao() {
    }

    @Override
    public Class<AgentsSection> getObjClass() {
        return AgentsSection.class;
    }

    /**
     * For example, name "A" under scheme 1 and name "A" under scheme 2 are separate links, and
     * idHallScheme picks one. Returns null when no link exists.
     */
    @Transactional(readOnly = true)
    public Section getByAgentName(Long idOwner, Long idAgent, Long idHallScheme, String sectionName) {
        return (Section) getFilteredSession(idOwner).createQuery(
                "select ast.section from AgentsSection ast "
                + "where ast.agent.idAgent = :agent and ast.hallScheme.idHallScheme = :hallScheme and ast.agentSectionName = :sectionName")
                .setParameter("agent", idAgent)
                .setParameter("hallScheme", idHallScheme)
                .setParameter("sectionName", sectionName)
                .uniqueResult();
    }


    /**
     * Same lookup, keyed on the agent's section id string.
     */
    @Transactional(readOnly = true)
    public Section getByAgentId(Long idOwner, Long idAgent, Long idHallScheme, String agentSectionId) {
        return (Section) getFilteredSession(idOwner).createQuery(
                "select ast.section from AgentsSection ast "
                + "where ast.agent.idAgent = :agent and ast.hallScheme.idHallScheme = :hallScheme and ast.agentSectionId = :sectionId")
                .setParameter("agent", idAgent)
                .setParameter("hallScheme", idHallScheme)
                .setParameter("sectionId", agentSectionId)
                .uniqueResult();
    }
}
