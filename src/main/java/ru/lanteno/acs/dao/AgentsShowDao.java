/*
 * Resolves an agent's show references to internal Show records through AgentsShow link rows, by
 * show name or by show id.
 */
package ru.lanteno.acs.dao;

import org.springframework.transaction.annotation.Transactional;

import ru.lanteno.acs.model.AgentsShow;
import ru.lanteno.acs.model.Show;

public class AgentsShowDao extends HibernateDao<AgentsShow> {


    public AgentsShowDao() {
    }
    
    @Override
    public Class<AgentsShow> getObjClass() {
        return AgentsShow.class;
    }

    /**
     * Returns the linked Show, or null when unmapped; uniqueResult throws if the agent has two
     * links with this name.
     */
    @Transactional(readOnly = true)
    public Show getByAgentName(Long idOwner, Long idAgent, String showName){
        return (Show)getFilteredSession(idOwner).createQuery("select ash.show from AgentsShow ash " +
                        "where ash.agent.idAgent = :agent and " +
                                " ash.agentShowName = :showName")
                .setParameter("agent", idAgent)
                .setParameter("showName", showName)
                .uniqueResult();       
    }    
    
    /**
     * Same lookup, keyed on the agent's show id string rather than on its name.
     */
    @Transactional(readOnly = true)
    public Show getByAgentId(Long idOwner, Long idAgent, String showId){
        return (Show)getFilteredSession(idOwner).createQuery("select ash.show from AgentsShow ash " +
                        "where ash.agent.idAgent = :agent and " +
                                " ash.agentShowId = :showId")
                .setParameter("agent", idAgent)
                .setParameter("showId", showId)
                .uniqueResult();
    }
}
