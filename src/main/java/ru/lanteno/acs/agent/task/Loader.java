/*
 * A Quartz job that pulls new tickets for one agent and loads each of them for the agent's owner.
 * A per-agent lock in AgentManager guards each run. On the first run it records the current time
 * as the starting point and fetches nothing. On later runs it fetches through agentImpl from the
 * stored last-update time, loads every ticket through loadTicketManager, and then advances
 * last-update to the time the response reports. A failure outside per-ticket load errors stores
 * the message as the agent's last error and ends the job with JobExecutionException. A run that
 * finishes clears any earlier error.
 */
package ru.lanteno.acs.agent.task;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.quartz.QuartzJobBean;

import ru.lanteno.acs.agent.api.AgentTicketsResponse;
import ru.lanteno.acs.agent.api.IAgent;
import ru.lanteno.acs.api.dto.LoadTicketDto;
import ru.lanteno.acs.exception.LoadTicketException;
import ru.lanteno.acs.manager.AgentManager;
import ru.lanteno.acs.manager.LoadTicketManager;
import ru.lanteno.acs.model.Agent;

public class Loader extends QuartzJobBean {
    private IAgent agentImpl;
    private Agent agent;
    private AgentManager agentManager;
    private LoadTicketManager loadTicketManager;

    private static final Logger log = LoggerFactory.getLogger(Loader.class);

    @Override
    protected void executeInternal(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        // The injected agent is only used for its id. The record is reloaded so this run works on
        // stored state, and the agent must be set with an id before the job fires.
        agent = agentManager.getAgentEager(agent.getId());
        log.info("Lock agent "+agent.getName()+", Owner: "+agent.getOwner().getName());
        // lock returns false while another run holds it. This run then exits at once without
        // fetching or unlocking anything.
        if (!agentManager.lock(agent)) {
            log.info("Agent is locked. Skipping...");
            return;
        }

        // Re-read after locking so that later steps see the record as it is once the lock is held.
        agent = agentManager.getAgentEager(agent.getId());

        // The suffix is built once and reused in every log line of this run.
        final String logAdd = " for Agent: " + agent.getName()+", Owner: "+agent.getOwner().getName();

        try {
            final SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            log.info("Start load tickets"+logAdd);

            Calendar lastUpdate = agent.getLastUpdate();
            // With no baseline yet, it sets the current time and skips fetching, so the next run
            // fetches tickets starting from this moment.
            if (lastUpdate == null) {
                log.info("lastUpdate didn't set" + logAdd);
                lastUpdate = Calendar.getInstance();
                agentManager.setLastUpdateTime(agent, lastUpdate);
                // Every write through agentManager is followed by a reload, so the field always
                // holds the stored version.
                agent = agentManager.getAgentEager(agent.getId());
            }
            else {
                log.info("Fetching from " + fmt.format(lastUpdate.getTime()) + logAdd);

                AgentTicketsResponse tix;
                try {
                    // If the fetch throws, the lock is released, the message is stored as last
                    // error, and the job fails. last-update is not moved, so the next run asks for
                    // the same period again.
                    tix = agentImpl.getTickets(agent, lastUpdate);
                }
                catch (Exception e) {
                    log.info("Error fetching tickets"+logAdd+" --- "+e.getMessage());
                    log.info("Stack trace:", e);
                    log.info("Unlock "+agent.getName()+", Owner: "+agent.getOwner().getName());
                    agentManager.unlock(agent);
                    agent = agentManager.getAgentEager(agent.getId());
                    agentManager.setLastError(agent, e.getMessage());
                    throw new JobExecutionException(e.getMessage());
                }
                log.info("Tickets fetched"+logAdd);

                log.info("Start loading tickets" + logAdd);

                for (LoadTicketDto dto : tix.getTicketList()) {
                    log.info("Processing barcode: '" + dto.getBarcode() + "'" + logAdd);

                    // id stays null when the load throws LoadTicketException or returns null, and
                    // then the success line is not logged.
                    Long id = null;
                    try {
                        id = loadTicketManager.loadTicket(agent.getOwner(), dto);
                    } catch (LoadTicketException lte) {
                        log.info("Error load ticket '" + dto.getBarcode() + "'" + logAdd + " --- " + lte.getMessage());
                    } catch (Throwable throwable) {
                        log.info("Error load ticket '" + dto.getBarcode() + "'" + logAdd + " --- " + throwable.getMessage());
                        log.info("Stack trace:", throwable);
                        log.info("Unlock "+agent.getName()+", Owner: "+agent.getOwner().getName());
                        agentManager.unlock(agent);
                        agent = agentManager.getAgentEager(agent.getId());
                        agentManager.setLastError(agent, throwable.getMessage());
                        throw new JobExecutionException(throwable.getMessage());
                    }
                    if (id != null) {
                        log.info("Load barcode '" + dto.getBarcode() + "' success! id = " + id);
                    }
                }
                log.info("Loading tickets finished"+logAdd);

                // This uses the time from the response rather than the local clock, and it is set
                // only after every ticket has been handled.
                agentManager.setLastUpdateTime(agent, tix.getUpdateTime());
                log.info("Set lastUpdate time"+logAdd);
                agent = agentManager.getAgentEager(agent.getId());

            }

            // Reached only when no step aborted. It removes an error left by an earlier failed
            // run.
            if (agent.getLastError() != null && !agent.getLastError().isEmpty()) {
                agentManager.clearLastError(agent);
                agent = agentManager.getAgentEager(agent.getId());
            }
        } finally {
            // Runs on every path after a successful lock, including the exceptions rethrown above.
            log.info("Unlock "+agent.getName()+", Owner: "+agent.getOwner().getName());
            agentManager.unlock(agent);
        }
        log.info("Finish load tickets"+logAdd);
    }

    public IAgent getAgentImpl() {
        return agentImpl;
    }

    public void setAgentImpl(IAgent agentImpl) {
        this.agentImpl = agentImpl;
    }

    public Agent getAgent() {
        return agent;
    }

    public void setAgent(Agent agent) {
        this.agent = agent;
    }

    public AgentManager getAgentManager() {
        return agentManager;
    }

    public void setAgentManager(AgentManager agentManager) {
        this.agentManager = agentManager;
    }

    public LoadTicketManager getLoadTicketManager() {
        return loadTicketManager;
    }

    public void setLoadTicketManager(LoadTicketManager loadTicketManager) {
        this.loadTicketManager = loadTicketManager;
    }
}
