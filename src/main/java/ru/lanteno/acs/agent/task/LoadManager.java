/*
 * Keeps the Quartz scheduler in step with the agents that AgentManager lists for loading and
 * sending. Each such agent gets one load job and one send job, named load:<agent> and send:<agent>
 * and grouped under the owner's name. checkJobs reads the job names already scheduled and diffs
 * them against the agent lists as (owner, agent) pairs. It deletes jobs whose agent is no longer
 * listed, then builds the missing ones from a JobDetailBean running Loader or Sender and a
 * SimpleTriggerBean. getService picks the IAgent implementation that each new job carries.
 */
package ru.lanteno.acs.agent.task;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.quartz.JobDetailBean;
import org.springframework.scheduling.quartz.SimpleTriggerBean;

import ru.lanteno.acs.agent.api.IAgent;
import ru.lanteno.acs.agent.api.abilet.ABILETImpl;
import ru.lanteno.acs.agent.api.concert.CONCERTImpl;
import ru.lanteno.acs.agent.api.cts.CTSImpl;
import ru.lanteno.acs.agent.api.cultserv.CULTSRVImpl;
import ru.lanteno.acs.agent.api.cultserv2.CULTSRV2Impl;
import ru.lanteno.acs.agent.api.dilyaver.DILVERImpl;
import ru.lanteno.acs.agent.api.kassir.KASSIRImpl;
import ru.lanteno.acs.agent.api.mastergroup.MGROUPImpl;
import ru.lanteno.acs.agent.api.mosbilet.MOSBILImpl;
import ru.lanteno.acs.agent.api.redkassa.REDKASImpl;
import ru.lanteno.acs.agent.api.stage.STAGEImpl;
import ru.lanteno.acs.agent.api.t1.T1Impl;
import ru.lanteno.acs.agent.api.uat.UATImpl;
import ru.lanteno.acs.agent.api.uat2.UAT2Impl;
import ru.lanteno.acs.manager.AgentManager;
import ru.lanteno.acs.manager.LoadTicketManager;
import ru.lanteno.acs.manager.SendLogManager;
import ru.lanteno.acs.manager.SendSettingsManager;
import ru.lanteno.acs.manager.SendTicketManager;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.LoadParam;
import ru.lanteno.acs.model.LoaderType;
import ru.lanteno.acs.model.SendSettings;

public class LoadManager {

	@Autowired
	private Scheduler scheduler;

	@Autowired
	private AgentManager agentManager;

	@Autowired
	private LoadTicketManager loadTicketManager;

	@Autowired
	private SendTicketManager sendTicketManager;

	@Autowired
	private SendSettingsManager sendSettingsManager;

	@Autowired
	private SendLogManager sendLogManager;

	/**
	 * These fourteen implementations, injected by bean name, are what getService chooses from, and
	 * each job receives one of them as its agentImpl entry.
	 */
	@Autowired
	@Qualifier(value = "agentCTS")
	private CTSImpl cts;

	@Autowired
	@Qualifier(value = "agentUAT")
	private UATImpl uat;

	@Autowired
	@Qualifier(value = "agentUAT2")
	private UAT2Impl uat2;

	@Autowired
	@Qualifier(value = "agentKASSIR")
	private KASSIRImpl kassir;

    @Autowired
    @Qualifier(value = "agentCONCERT")
    private CONCERTImpl concert;

    @Autowired
    @Qualifier(value = "agentSTAGE")
    private STAGEImpl stage;
    
    @Autowired
    @Qualifier(value = "agentREDKAS")
    private REDKASImpl redkass;

    @Autowired
    @Qualifier(value = "agentT1")
    private T1Impl t1;

    @Autowired
    @Qualifier(value = "agentMGROUP")
    private MGROUPImpl mgroup;

    @Autowired
    @Qualifier(value = "agentCULTSRV")
    private CULTSRVImpl cultsrv;

    @Autowired
    @Qualifier(value = "agentCULTSRV2")
    private CULTSRV2Impl cultsrv2;

    @Autowired
    @Qualifier(value = "agentDILVER")
    private DILVERImpl dilver;

    @Autowired
    @Qualifier(value = "agentABILET")
    private ABILETImpl abilet;

    @Autowired
    @Qualifier(value = "agentMOSBIL")
    private MOSBILImpl mosbil;

	private static final Logger log = LoggerFactory.getLogger(LoadManager.class);

	/**
	 * Meant to be called repeatedly. Each call only adds and removes jobs so the scheduler matches
	 * the current agent lists, and an existing job is left untouched even if its interval has
	 * since changed.
	 */
	public void checkJobs() throws SchedulerException {
		log.info("Start loader and sender job");

		// Each entry is a two-element list [group, agent name]. List.equals compares element by
		// element, which lets removeAll below act as a set difference.
		List<List<String>> loadJobNames = new ArrayList<List<String>>();
		List<List<String>> sendJobNames = new ArrayList<List<String>>();
		// get all jobs in scheduler
		String[] groups = scheduler.getJobGroupNames();
		log.info("Found " + groups.length + " group(s)");
		for (String group : groups) {
			// Jobs in the DEFAULT group are never read, so they are never counted as existing and
			// never deleted.
			if (group.equals("DEFAULT"))
				continue;
			String[] names = scheduler.getJobNames(group);
			log.info("Found " + names.length + " job(s) for group " + group);
			for (String name : names) {
				if (name.startsWith("load:")) {
					// split keeps only the part between the first and second colon, so a job named
					// load:A:B is recorded as agent A.
					String[] parts = name.split(":");
					loadJobNames.add(Arrays.asList(group, parts[1]));
				} else if (name.startsWith("send:")) {
					String[] parts = name.split(":");
					sendJobNames.add(Arrays.asList(group, parts[1]));
				}
			}
		}

		// load params and send settings per agent key
		Map<String, Map<String, LoadParam>> agentsParam = new HashMap<String, Map<String, LoadParam>>();
		// Keyed by owner:agent, the same key format the scheduling loops below look up.
		Map<String, SendSettings> agentsSendSettings = new HashMap<String, SendSettings>();

		// get agents for load
		List<Agent> agents = agentManager.getAgentsListForLoad();
		if (agents != null)
			log.info("Found " + agents.size() + " agent(s) for load");
		else
			log.info("Agents for load were not found");
		List<List<String>> agentsForLoad = new ArrayList<List<String>>();
		// Shared by both agent lists. When an agent is listed for loading and for sending, the
		// entry from the send list is put later, and both of its jobs receive that Agent object.
		Map<String, Agent> agentsHash = new HashMap<String, Agent>();
		if (agents != null) {
			for (Agent agent : agents) {
				String agentName = agent.getName();
				// An agent whose getOwner() returns null throws NullPointerException here and
				// stops the whole check.
				String agentOwner = agent.getOwner().getName();
				String key = agentOwner + ":" + agentName;
				log.info("Load job for agent: " + agentName + " owner: " + agentOwner);
				agentsForLoad.add(Arrays.asList(agentOwner, agentName));
				agentsParam.put(key, agent.getLoadParams());
				agentsHash.put(key, agent);
			}
		}

		// get agents for send
		agents = agentManager.getAgentsListForSend();
		if (agents != null)
			log.info("Found " + agents.size() + " agent(s) for send");
		else
			log.info("Agents for send were not found");
		List<List<String>> agentsForSend = new ArrayList<List<String>>();
		if (agents != null) {
			for (Agent agent : agents) {
				String agentName = agent.getName();
				String agentOwner = agent.getOwner().getName();
				String key = agentOwner + ":" + agentName;
				log.info("Send job for agent: " + agentName + " owner: " + agentOwner);
				agentsForSend.add(Arrays.asList(agentOwner, agentName));
				agentsSendSettings.put(key, agent.getOwner().getSendSettings());
				agentsHash.put(key, agent);
			}
		}

		// Example: the scheduler holds [[O,A]] and the load list gives [[O,A],[O,B]], so
		// loadJobsToRun becomes [[O,B]] and loadJobsToDelete below is empty.
		List<List<String>> loadJobsToRun = new ArrayList<List<String>>(agentsForLoad);
		loadJobsToRun.removeAll(loadJobNames);
		log.info("Load jobs to run: " + loadJobsToRun.size());

		List<List<String>> sendJobsToRun = new ArrayList<List<String>>(agentsForSend);
		sendJobsToRun.removeAll(sendJobNames);
		log.info("Send jobs to run: " + sendJobsToRun.size());

		List<List<String>> loadJobsToDelete = new ArrayList<List<String>>(loadJobNames);
		loadJobsToDelete.removeAll(agentsForLoad);
		log.info("Load jobs to delete: " + loadJobsToDelete.size());

		List<List<String>> sendJobsToDelete = new ArrayList<List<String>>(sendJobNames);
		sendJobsToDelete.removeAll(agentsForSend);
		log.info("Send jobs to delete: " + sendJobsToDelete.size());

		// For delete
		for (List<String> jobName : loadJobsToDelete) {
			// Quartz deleteJob removes the job together with its triggers.
			String group = jobName.get(0);
			String name = jobName.get(1);
			log.info("Delete load job for owner: " + group + " agent: " + name);
			scheduler.deleteJob("load:" + name, group);
		}
		for (List<String> jobName : sendJobsToDelete) {
			String group = jobName.get(0);
			String name = jobName.get(1);
			log.info("Delete send job for owner: " + group + " agent: " + name);
			scheduler.deleteJob("send:" + name, group);
		}

		// For run
		// run load jobs
		for (List<String> jobName : loadJobsToRun) {
			// agentsHash and agentsParam always hold this key, because every pair in loadJobsToRun
			// came from the load agent list that filled them.
			String group = jobName.get(0);
			String name = jobName.get(1);
			String key = group + ":" + name;
			log.info("Run load job for owner: " + group + " agent: " + name);

			// set data for job
			Map jobData = new HashMap();
			Map<String, LoadParam> params = agentsParam.get(key);
			LoaderType loaderType = agentsHash.get(key).getLoaderType();
			// An unsupported loader type throws SchedulerException here and ends checkJobs, while
			// jobs already scheduled earlier in this call stay in place.
			IAgent service = getService(loaderType);
			// The data map carries the agent, its IAgent implementation and the managers as
			// objects, so the job receives them rather than looking them up when it fires.
			jobData.put("agentImpl", service);
			jobData.put("agent", agentsHash.get(key));
			jobData.put("agentManager", agentManager);
			jobData.put("loadTicketManager", loadTicketManager);

			JobDetailBean jobDetail = new JobDetailBean();
			jobDetail.setJobClass(Loader.class);
			jobDetail.setJobDataAsMap(jobData);
			jobDetail.setGroup(group);
			// The group and load:<agent> name must keep the form that the scan at the top of
			// checkJobs parses; otherwise later calls would not recognise the job as existing.
			jobDetail.setName("load:" + name);
			// Completes the bean setup that a Spring container would otherwise perform, so it must
			// run after the setters above.
			jobDetail.afterPropertiesSet();

			SimpleTriggerBean triggerBean = new SimpleTriggerBean();
			triggerBean.setJobDetail(jobDetail);
			// The bean name becomes the trigger's name in afterPropertiesSet: owner O and agent A
			// give O-load:A.
			triggerBean.setBeanName(group + "-load:" + name);
			// The load params must hold an interval entry whose value parses as an int. A missing
			// entry throws NullPointerException and a non-numeric one throws
			// NumberFormatException. The value is in milliseconds, so 60000 fires once a minute.
			triggerBean.setRepeatInterval(Integer.parseInt(params.get("interval").getValue()));
			// A ParseException is only logged, and the scheduling below goes ahead anyway.
			try {
				triggerBean.afterPropertiesSet();
			} catch (ParseException e) {
				log.info("Error run trigger: " + e.getMessage());
			}

			// Quartz rejects a job whose name and group already exist, which is why only pairs
			// missing from the scheduler reach this loop.
			scheduler.scheduleJob(jobDetail, triggerBean);
		}
		// run send jobs
		for (List<String> jobName : sendJobsToRun) {
			String group = jobName.get(0);
			String name = jobName.get(1);
			String key = group + ":" + name;
			log.info("Run send job for owner: " + group + " agent: " + name);

			// set data for job
			Map jobData = new HashMap();
			// The settings belong to the agent's owner, so every agent of one owner is given that
			// owner's send interval.
			SendSettings settings = agentsSendSettings.get(key);
			LoaderType loaderType = agentsHash.get(key).getLoaderType();
			IAgent service = getService(loaderType);
			jobData.put("agentImpl", service);
			jobData.put("agent", agentsHash.get(key));
			jobData.put("agentManager", agentManager);
			jobData.put("sendTicketManager", sendTicketManager);
			jobData.put("sendLogManager", sendLogManager);
			jobData.put("sendSettingsManager", sendSettingsManager);

			JobDetailBean jobDetail = new JobDetailBean();
			jobDetail.setJobClass(Sender.class);
			jobDetail.setJobDataAsMap(jobData);
			jobDetail.setGroup(group);
			jobDetail.setName("send:" + name);
			jobDetail.afterPropertiesSet();

			SimpleTriggerBean triggerBean = new SimpleTriggerBean();
			triggerBean.setJobDetail(jobDetail);
			triggerBean.setBeanName(group + "-send:" + name);
			// Read as milliseconds, like the load interval. If the owner has no send settings,
			// settings is null and this line throws NullPointerException.
			triggerBean.setRepeatInterval(settings.getInterval());
			try {
				triggerBean.afterPropertiesSet();
			} catch (ParseException e) {
				log.info("Error run trigger: " + e.getMessage());
			}

			scheduler.scheduleJob(jobDetail, triggerBean);
		}

	}

	/**
	 * Uses the same mapping as AgentsFactory.getClient but returns at the first match. It throws
	 * SchedulerException so the error passes through the throws clause of checkJobs.
	 */
	private IAgent getService(LoaderType loaderType) throws SchedulerException {

		if (loaderType.equals(LoaderType.UAT))
			return uat;
		if(loaderType.equals(LoaderType.UAT2))
			return uat2;
		if (loaderType.equals(LoaderType.CTS))
			return cts;
		if (loaderType.equals(LoaderType.KASSIR))
			return kassir;
		if (loaderType.equals(LoaderType.CONCERT))
			return concert;
		if (loaderType.equals(LoaderType.STAGE))
			return stage;
		if (loaderType.equals(LoaderType.REDKASS))
			return redkass;
        if (loaderType.equals(LoaderType.T1))
            return t1;
        if (loaderType.equals(LoaderType.MGROUP))
            return mgroup;
        if (loaderType.equals(LoaderType.CULTSRV))
            return cultsrv;
        if (loaderType.equals(LoaderType.CULTSRV2))
            return cultsrv2;
        if (loaderType.equals(LoaderType.DILYAVER))
            return dilver;
        if (loaderType.equals(LoaderType.ABILET))
            return abilet;
        if (loaderType.equals(LoaderType.MOSBIL))
            return mosbil;

		throw new SchedulerException("Could not find appropriate loader for type: " + loaderType.toString());
	}
}
