/*
 * Service for Agent records along with their load parameters, lock flag, last update time and last
 * error. Most read methods pass straight through to AgentDao. Admin methods turn agents into brief
 * or full DTOs, and the admin update rewrites an agent's load parameters as a whole. The status
 * setters change one field and then update and flush the agent, so the change is written at once.
 */
package ru.lanteno.acs.manager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.RandomStringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import ru.lanteno.acs.admin.dto.AgentAdmDto;
import ru.lanteno.acs.admin.dto.AgentsBriefDto;
import ru.lanteno.acs.api.dto.AgentDto;
import ru.lanteno.acs.dao.AgentDao;
import ru.lanteno.acs.dao.HibernateDao;
import ru.lanteno.acs.dao.LoadParamDao;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.LoadParam;
import ru.lanteno.acs.model.Owner;

public class AgentManager extends Manager<Agent> {
	@Autowired
	private AgentDao agentDao;

	@Autowired
	private LoadParamDao loadParamDao;

	@Override
	protected HibernateDao getDao() {
		return agentDao;
	}

	public List<Agent> getAgentsListForLoad() {
		return agentDao.getAgentsListForLoad();
	}

	public List<Agent> getAgentsListForSend() {
		return agentDao.getAgentsListForSend();
	}

	public Agent getAgentEager(Long id) {
		return agentDao.getAgentEager(id);
	}

	public Agent getAgentEagerByName(Long idOwner, String agentName) {
		return agentDao.getAgentEagerByName(idOwner, agentName);
	}

	/**
	 * Passes the agent's ID to the DAO and returns its boolean result; the Agent object itself is
	 * not changed here.
	 */
	public boolean lock(Agent agent) {
		return agentDao.lock(agent.getId());
	}

	public boolean unlock(Agent agent) {
		return agentDao.unlock(agent.getId());
	}

	public void setAgentDao(AgentDao agentDao) {
		this.agentDao = agentDao;
	}

	/**
	 * An empty last-error string and null dates are left unset in the DTO. The DTO's name is the
	 * agent's full name, not its short name.
	 */
	public List<AgentsBriefDto> getAgentsBrief(Long idOwner) {
		List<AgentsBriefDto> result = new ArrayList<AgentsBriefDto>();
		for (Agent a : agentDao.getAgents(idOwner)) {
			AgentsBriefDto dto = new AgentsBriefDto();
			dto.setAutoAdd(a.getAutoAdd());
			dto.setAutoLoad(a.getAutoLoad());
			dto.setId(a.getId());
			if ((a.getLastError() != null) && (!a.getLastError().isEmpty()))
				dto.setLastError(a.getLastError());
			if (a.getLastUpdate() != null)
				dto.setLastUpdate(a.getLastUpdate().getTime());
			dto.setLock(a.getLock());
			if (a.getLockDate() != null)
				dto.setLockDate(a.getLockDate().getTime());
			dto.setName(a.getFullName());
			result.add(dto);
		}
		return result;
	}

	@Transactional(readOnly = true)
	public List<AgentAdmDto> getAgentsAdm(Long idOwner) {
		List<AgentAdmDto> result = new ArrayList<AgentAdmDto>();
		for (Agent a : agentDao.getAgents(idOwner)) {
			AgentDto dto = new AgentDto();
			result.add(dto.objectToDto(a).toAdmDto());
		}
		return result;
	}

	/**
	 * Replaces the load parameters outright. Every old LoadParam is deleted and flushed before the
	 * map is cleared, then one new LoadParam per DTO key is saved and put back, so keys absent
	 * from the DTO are dropped. For example, old {a, b} and DTO {b, c} leave {b, c}, with b as a
	 * new row.
	 */
	@Transactional
	public void updateAgentAdm(Owner o, AgentAdmDto dto) throws Exception {
		Agent a = agentDao.getAgentEagerById(o.getIdOwner(), dto.getIdAgent());
		if (a == null) {
			throw new Exception("Could not find Agent with ID="
					+ dto.getIdAgent() + " for Owner=" + o.toString());
		}

		for (LoadParam param : a.getLoadParams().values())
			loadParamDao.delete(param);

		// Flushing here writes the deletes before any new rows for the same names are inserted.
		loadParamDao.flush();

		a.getLoadParams().clear();

		AgentDto.updateObjectAdm(a, dto);

		for (String param : dto.getLoadParams().keySet()) {
			LoadParam newParam = new LoadParam(o, a, param, dto.getLoadParams()
					.get(param));
			loadParamDao.save(newParam);
			a.getLoadParams().put(param, newParam);
		}

		agentDao.update(a);
		agentDao.flush();
	}

	public void setLastUpdateTime(Agent a, Calendar lastUpdateTime) {
		a.setLastUpdate(lastUpdateTime);
		agentDao.update(a);
		agentDao.flush();
	}

	public void setLastError(Agent a, String error) {
		// текст ошибки обрезается до 200 символов
		if ((error != null) && (error.length() > 200))
			a.setLastError(error.substring(0, 200));
		else
			a.setLastError(error);
		agentDao.update(a);
		agentDao.flush();
	}

	public void clearLastError(Agent a) {
		a.setLastError(null);
		agentDao.update(a);
		agentDao.flush();
	}

	public void createBlankAgent(Owner owner) {
		Agent a = new Agent();
		a.setAutoAdd(false);
		a.setAllowPrint(false);
		a.setAutoLoad(false);
		a.setLock(false);
		// The random three-digit suffix gives names from agent000 to agent999, and the full name
		// starts out equal to it.
		a.setName("agent" + RandomStringUtils.randomNumeric(3));
		a.setFullName(a.getName());
		a.setOwner(owner);
		agentDao.save(a);
		agentDao.flush();
	}

	/**
	 * Deletes each listed agent found for the owner, together with its load parameters, and skips
	 * IDs that are not found. Returns how many agents were deleted; for IDs {1, 2, 3} where 2
	 * belongs to another owner, the result is 2.
	 */
	@Transactional
	public int deleteByIds(Long idOwner, Long[] ids) {
		int counter = 0;
		for (Long id : ids) {
			Agent a = agentDao.getAgentEagerById(idOwner, id);
			if (a == null)
				continue;
			if (a.getLoadParams() != null)
				for (String param : a.getLoadParams().keySet())
					loadParamDao.delete(a.getLoadParams().get(param));
			agentDao.delete(a);
			counter++;
		}

		return counter;
	}
}
