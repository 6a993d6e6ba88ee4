/*
 * Stores AgentsShow matches that link an agent's own show ID and name to a Show of the same owner.
 * createMatch runs in one transaction: it resolves the agent and show by the IDs in the DTO's
 * nested objects, within the owner's scope, then saves and flushes the new match.
 */
package ru.lanteno.acs.manager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import ru.lanteno.acs.admin.dto.AgentsShowAdmDto;
import ru.lanteno.acs.dao.AgentDao;
import ru.lanteno.acs.dao.AgentsShowDao;
import ru.lanteno.acs.dao.HibernateDao;
import ru.lanteno.acs.dao.ShowDao;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.AgentsShow;
import ru.lanteno.acs.model.Owner;
import ru.lanteno.acs.model.Show;

public class AgentsShowManager extends Manager<AgentsShow> {
    @Autowired
    AgentsShowDao agentsShowDao;

    @Autowired
    AgentDao agentDao;

    @Autowired
    ShowDao showDao;

    /**
     * Lets the DAO be supplied directly instead of by autowiring.
     */
    public void setAgentsShowDao(AgentsShowDao agentsShowDao) {
        this.agentsShowDao = agentsShowDao;
    }

    @Override
    protected HibernateDao getDao() {
        return agentsShowDao;
    }

    @Transactional
    public void createMatch(Owner owner, AgentsShowAdmDto dto) {
        AgentsShow as = new AgentsShow();
        as.setOwner(owner);
        as.setAgentShowId(dto.getAgentShowId());
        as.setAgentShowName(dto.getAgentShowName());

        Agent a = agentDao.getAgentEagerById(owner.getId(), dto.getAgent().getIdAgent());
        Show s = showDao.getById(owner.getIdOwner(), dto.getShow().getIdShow());

        as.setAgent(a);
        as.setShow(s);

        agentsShowDao.save(as);
        agentsShowDao.flush();
    }
}
