/*
 * A Quartz job that sends an owner's pending tickets through agentImpl. It holds a lock on the
 * owner's send settings rather than on the agent. It resumes after the id of the last ticket
 * stored in those settings. After each ticket sent, it saves a SendLog with the returned state and
 * moves the settings' last ticket forward, so progress already made survives a later failure. An
 * exception from sending ends the batch with JobExecutionException.
 */
package ru.lanteno.acs.agent.task;

import java.util.Calendar;
import java.util.List;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.quartz.QuartzJobBean;

import ru.lanteno.acs.agent.api.IAgent;
import ru.lanteno.acs.agent.api.SendTicketRequest;
import ru.lanteno.acs.manager.AgentManager;
import ru.lanteno.acs.manager.SendLogManager;
import ru.lanteno.acs.manager.SendSettingsManager;
import ru.lanteno.acs.manager.SendTicketManager;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.SendLog;
import ru.lanteno.acs.model.SendSettings;
import ru.lanteno.acs.model.SendState;
import ru.lanteno.acs.model.Ticket;

public class Sender extends QuartzJobBean {
    private IAgent agentImpl;
    private Agent agent;
    private AgentManager agentManager;
    private SendLogManager sendLogManager;
    private SendTicketManager sendTicketManager;
    private SendSettingsManager sendSettingsManager;

    private static final Logger log = LoggerFactory.getLogger(Sender.class);

    @Override
    protected void executeInternal(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        // Reloaded by id so the owner and its send settings come from stored state and not from
        // the injected instance.
        agent = agentManager.getAgentEager(agent.getId());
        SendSettings settings = agent.getOwner().getSendSettings();
        log.info("Lock sending, Owner: "+agent.getOwner().getName());
        // When another run holds the owner's sending lock, this run returns without sending or
        // unlocking.
        if (!sendSettingsManager.lock(settings)) {
            log.info("Sending is locked. Skipping...");
            return;
        }
        try {
            // Re-read after locking so that lastTicket reflects what the previous holder saved.
            settings = sendSettingsManager.get(settings.getId());
            Long lastTicketId = null;
            // lastTicketId stays null when the owner has never sent anything, and null is passed
            // on as is.
            if (settings.getLastTicket() != null) lastTicketId = settings.getLastTicket().getId();
            List<SendTicketRequest> tickets = sendTicketManager.getTicketsToSend(agent.getOwner(), agent, lastTicketId);
            for (SendTicketRequest ticket : tickets) {
                SendState sendState;
                try {
                    log.info("Sending ticket "+ticket.getIdTicket().toString()+" of agent "+ticket.getAgent());
                    // On an exception the remaining tickets are left unsent. The settings still
                    // point at the last ticket that succeeded, so the next run resumes after it.
                    sendState = agentImpl.sendTicket(agent, ticket);
                } catch (Exception e) {
                    log.info("Error sending ticket "+ticket.getIdTicket().toString()+" --- "+e.getMessage());
                    log.info("Stack trace:", e);
                    log.info("Unlock sending, Owner: "+agent.getOwner().getName());
                    sendSettingsManager.unlock(settings);
                    throw new JobExecutionException(e.getMessage());
                }
                // A Ticket carrying only the id serves as the reference for both the log entry and
                // the settings.
                Ticket t = new Ticket();
                t.setIdTicket(ticket.getIdTicket());
                SendLog sendLog = new SendLog();
                sendLog.setState(sendState);
                sendLog.setOwner(agent.getOwner());
                sendLog.setOperTime(Calendar.getInstance());
                sendLog.setTicket(t);
                sendLogManager.save(sendLog);

                // Progress is saved after every ticket rather than once at the end, so a later
                // failure keeps the position reached so far.
                settings.setLastTicket(t);
                settings.setLastUpdate(Calendar.getInstance());
                sendSettingsManager.save(settings);
            }
        } finally {
            log.info("Unlock sending, Owner: "+agent.getOwner().getName());
            // Runs on every path after a successful lock.
            sendSettingsManager.unlock(settings);
        }

        log.info("Finish sending tickets");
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

    public SendTicketManager getSendTicketManager() {
        return sendTicketManager;
    }

    public void setSendTicketManager(SendTicketManager sendTicketManager) {
        this.sendTicketManager = sendTicketManager;
    }

    public SendLogManager getSendLogManager() {
        return sendLogManager;
    }

    public void setSendLogManager(SendLogManager sendLogManager) {
        this.sendLogManager = sendLogManager;
    }

    public SendSettingsManager getSendSettingsManager() {
        return sendSettingsManager;
    }

    public void setSendSettingsManager(SendSettingsManager sendSettingsManager) {
        this.sendSettingsManager = sendSettingsManager;
    }

}
