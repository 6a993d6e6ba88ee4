/*
 * Stores AgentsHall matches that link an agent's own hall ID and name to a HallScheme of the same
 * owner. It also resolves a hall name reported for an agent back to its scheme. createMatch loads
 * the agent and scheme by the IDs in the DTO's nested objects, within the owner's scope, then
 * saves and flushes the new match in one transaction.
 */
package ru.lanteno.acs.manager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import ru.lanteno.acs.admin.dto.AgentsHallAdmDto;
import ru.lanteno.acs.dao.AgentDao;
import ru.lanteno.acs.dao.AgentsHallDao;
import ru.lanteno.acs.dao.HallSchemeDao;
import ru.lanteno.acs.dao.HibernateDao;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.AgentsHall;
import ru.lanteno.acs.model.HallScheme;
import ru.lanteno.acs.model.Owner;

public class AgentsHallManager extends Manager<AgentsHall> {
    @Autowired
    AgentsHallDao agentsHallDao;

    @Autowired
    AgentDao agentDao;

    @Autowired
    HallSchemeDao hallSchemeDao;

    public void setAgentsHallDao(AgentsHallDao agentsHallDao) {
        this.agentsHallDao = agentsHallDao;
    }

    @Override
    protected HibernateDao getDao() {
        return agentsHallDao;
    }

    @Transactional
    public void createMatch(Owner owner, AgentsHallAdmDto dto) {
        AgentsHall ah = new AgentsHall();
        ah.setAgentHallId(dto.getAgentHallId());
        ah.setAgentHallName(dto.getAgentHallName());
        ah.setOwner(owner);

        Agent a = agentDao.getAgentEagerById(owner.getId(), dto.getAgent().getIdAgent());
        HallScheme hs = hallSchemeDao.getEagerById(owner.getIdOwner(), dto.getHallScheme().getIdHallScheme());

        ah.setAgent(a);
        ah.setHallScheme(hs);

        agentsHallDao.save(ah);
        agentsHallDao.flush();
    }

    /**
     * Returns the scheme matched to hallName for that agent and owner; note that the DAO takes the
     * agent ID before the hall name.
     */
    public HallScheme getHallByNameMatch(Long idOwner, String hallName, Long idAgent) {
        return agentsHallDao.getByAgentName(idOwner, idAgent, hallName);
    }
}
