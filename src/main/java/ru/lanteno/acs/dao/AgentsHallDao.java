/*
 * Resolves an agent's hall references to internal HallScheme records through AgentsHall link rows,
 * either by the agent's hall name or by its hall id.
 */
package ru.lanteno.acs.dao;

import org.springframework.transaction.annotation.Transactional;

import ru.lanteno.acs.model.AgentsHall;
import ru.lanteno.acs.model.HallScheme;

public class AgentsHallDao extends HibernateDao<AgentsHall>{

    public AgentsHallDao() {
    }



    @Override
    public Class<AgentsHall> getObjClass() {
        return AgentsHall.class;
    }

    /**
     * Returns the linked HallScheme, not the AgentsHall row. Returns null when unmapped;
     * uniqueResult throws if the name is mapped twice for the agent.
     */
    @Transactional(readOnly = true)
    public HallScheme getByAgentName(Long idOwner, Long idAgent, String hallName) {
        return (HallScheme) getFilteredSession(idOwner).createQuery("select ah.hallScheme from AgentsHall as ah "
                + "where ah.agent.idAgent = :agent and ah.agentHallName = :hallName")
                .setParameter("agent", idAgent)
                .setParameter("hallName", hallName)
                .uniqueResult();
    }
    /**
     * Same as getByAgentName, but keyed on the agent's hall id string.
     */
    @Transactional(readOnly = true)
    public HallScheme getByAgentId(Long idOwner, Long idAgent, String agentHallId) {
        return (HallScheme) getFilteredSession(idOwner).createQuery("select ah.hallScheme from AgentsHall as ah "
                + "where ah.agent.idAgent = :agent and ah.agentHallId = :hallId")
                .setParameter("agent", idAgent)
                .setParameter("hallId", agentHallId)
                .uniqueResult();
    }

}
