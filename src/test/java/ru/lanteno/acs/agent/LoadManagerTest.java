/*
 * Runs LoadManager.checkJobs on agents and send settings made through the back office, then reads
 * the Quartz jobs of the owner's group. Each test turns a flag on, checks the job name, repeat
 * interval, job class and the agent bean in its data map, then turns the flag off and expects an
 * empty group.
 */
package ru.lanteno.acs.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Collections;

import org.junit.Test;
import org.quartz.JobDetail;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import ru.lanteno.acs.agent.api.kassir.KASSIRImpl;
import ru.lanteno.acs.agent.api.stage.STAGEImpl;
import ru.lanteno.acs.agent.task.Loader;
import ru.lanteno.acs.agent.task.Sender;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.LoaderType;

/**
 * Q2: checkJobs keeps the owner's job group in step with the agents' autoLoad flags and the
 * owner's send settings.
 */
public class LoadManagerTest extends AgentTestBase {

  @Autowired
  @Qualifier("agentKASSIR")
  private KASSIRImpl kassir;
  @Autowired
  @Qualifier("agentSTAGE")
  private STAGEImpl stage;

  @Test
  public void aLoadJobRunsWhileTheAgentAutoLoads() throws Exception {
    // Only kassa has autoLoad on, so the idle agent must get no job; its interval 60000 becomes
    // the trigger's repeat interval.
    Agent kassa = agent("kassa", LoaderType.KASSIR, true, "uri", uri("kassir"), "interval", "60000");
    agent("idle", LoaderType.STAGE, false, "uri", uri("stage"), "interval", "60000");

    loadManager.checkJobs();

    assertEquals(Collections.singletonList("load:kassa 60000"), jobs());
    JobDetail job = scheduler.getJobDetail("load:kassa", "acme");
    assertEquals(Loader.class, job.getJobClass());
    // The job must hold the injected bean for the agent's type itself.
    assertSame(kassir, job.getJobDataMap().get("agentImpl"));
    assertEquals(kassa.getId(), ((Agent) job.getJobDataMap().get("agent")).getId());

    setAutoLoad(kassa, false);
    loadManager.checkJobs();

    assertEquals(Collections.emptyList(), jobs());
  }

  @Test
  public void aSendJobRunsWhileTheOwnerSendsThroughTheAgent() throws Exception {
    Agent box = agent("box", LoaderType.STAGE, false, "uri", uri("stage"), "login", LOGIN, "password", PASSWORD);
    // sendTo fixes the interval at 30000, the repeat interval expected below; autoLoad is off, so
    // no load job appears.
    sendTo(box, true);

    loadManager.checkJobs();

    assertEquals(Collections.singletonList("send:box 30000"), jobs());
    JobDetail job = scheduler.getJobDetail("send:box", "acme");
    assertEquals(Sender.class, job.getJobClass());
    assertSame(stage, job.getJobDataMap().get("agentImpl"));

    sendTo(box, false);
    loadManager.checkJobs();

    assertEquals(Collections.emptyList(), jobs());
  }
}
