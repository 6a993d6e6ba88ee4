/*
 * Stores AgentsSection matches that map an agent's own section ID and name to a Section and a
 * HallScheme of the same owner. createMatch builds the match from the DTO and resolves the agent,
 * section and scheme by ID within the owner's scope. It then saves the match and flushes at once,
 * so the new row is written immediately.
 */
package ru.lanteno.acs.manager;

import org.springframework.beans.factory.annotation.Autowired;

import ru.lanteno.acs.admin.dto.AgentsSectionAdmDto;
import ru.lanteno.acs.dao.AgentDao;
import ru.lanteno.acs.dao.AgentsSectionDao;
import ru.lanteno.acs.dao.HallSchemeDao;
import ru.lanteno.acs.dao.HibernateDao;
import ru.lanteno.acs.dao.SectionDao;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.AgentsSection;
import ru.lanteno.acs.model.HallScheme;
import ru.lanteno.acs.model.Owner;
import ru.lanteno.acs.model.Section;

public class AgentsSectionManager extends Manager<AgentsSection> {
    @Autowired
    AgentsSectionDao agentsSectionDao;

    @Autowired
    AgentDao agentDao;

    @Autowired
    SectionDao sectionDao;

    @Autowired
    HallSchemeDao hallSchemeDao;

    @Override
    protected HibernateDao getDao() {
        return agentsSectionDao;
    }

    public void setAgentsSectionDao(AgentsSectionDao agentsSectionDao) {
        this.agentsSectionDao = agentsSectionDao;
    }

    public void createMatch(Owner owner, AgentsSectionAdmDto o) {
        AgentsSection as = new AgentsSection();
        as.setOwner(owner);
        as.setAgentSectionId(o.getAgentsSectionId());
        as.setAgentSectionName(o.getAgentsSectionName());
        Agent a = agentDao.getAgentEagerById(owner.getId(), o.getAgent().getIdAgent());
        Section s = sectionDao.getById(owner.getIdOwner(), o.getSection().getIdSection());
        // The scheme ID is read straight from the DTO, while the agent and section IDs come from
        // its nested DTOs.
        HallScheme hs = hallSchemeDao.getEagerById(owner.getIdOwner(), o.getIdHallScheme());

        as.setAgent(a);
        as.setSection(s);
        as.setHallScheme(hs);

        agentsSectionDao.save(as);
        agentsSectionDao.flush();
    }
}
