/*
 * Hibernate data access for Agent. It lists agents due for automatic loading or sending, loads
 * single agents with their owner, and keeps a flag-based lock on an agent row. Most queries
 * fetch-join owner, and several also fetch loadParams, so those associations come back in the same
 * query. lock and unlock read the row with a pessimistic UPGRADE lock, change the lock flag and
 * flush. A concurrent caller on the same agent therefore waits for the first transaction and then
 * sees the flag it left.
 */
package ru.lanteno.acs.dao;

import java.util.Calendar;
import java.util.List;

import org.hibernate.LockOptions;
import org.hibernate.Session;
import org.springframework.transaction.annotation.Transactional;

import ru.lanteno.acs.model.Agent;

public class AgentDao extends HibernateDao<Agent> {


    
    public AgentDao() { }

    @Override
    public Class<Agent> getObjClass() {
        return Agent.class;
    }
    
    /**
     * Agents with autoLoad set. The inner fetch joins drop agents without loadParams or owner, and
     * distinct removes duplicate rows that the fetch joins can produce. Returns null rather than
     * an empty list when nothing matches, so callers must check for null.
     */
    @Transactional(readOnly = true)
    public List<Agent> getAgentsListForLoad() {
        List<Agent> result =  getCurrentSession()
                .createQuery("select distinct a from Agent a join fetch a.loadParams join fetch a.owner where a.autoLoad = :autoLoad")
                .setParameter("autoLoad", true)
                .list();
        if (result.isEmpty()) {
            return null;
        }
        return result;
    }

    /**
     * Agents whose owner has a send setting with send = true that points back at the same agent.
     * Like getAgentsListForLoad, it returns null when empty.
     */
    @Transactional(readOnly = true)
    public List<Agent> getAgentsListForSend() {
        List<Agent> result =  getCurrentSession()
                .createQuery("select distinct a from Agent a join fetch a.loadParams join fetch a.owner " +
                        "o join fetch o.sendSettings ss "+
                        "where ss.send = :send and a = ss.agent")
                .setParameter("send", true)
                .list();
        if (result.isEmpty()) {
            return null;
        }
        return result;
    }

    /**
     * Looks up by id on the plain current session, without an owner id. The sendSettings join is
     * not fetched, and the inner join means an agent without loadParams is not found.
     */
    @Transactional(readOnly = true)
    public Agent getAgentEager(final Long id) {
        return (Agent)getCurrentSession()
                .createQuery("select distinct a from Agent a join fetch a.loadParams join fetch a.owner o " +
                        "left outer join o.sendSettings where a.idAgent = :idAgent")
                .setParameter("idAgent", id).uniqueResult();
    }

    /**
     * Same lookup scoped by owner, but loadParams is only outer-joined and not fetched, so agents
     * without load parameters are still found.
     */
    @Transactional(readOnly = true)
    public Agent getAgentEagerById(final Long idOwner, final Long id) {
        return (Agent)getFilteredSession(idOwner)
                .createQuery("select distinct a from Agent a left outer join a.loadParams join fetch a.owner o " +
                        "left outer join o.sendSettings where a.idAgent = :idAgent")
                .setParameter("idAgent", id).uniqueResult();
    }


    /**
     * Lookup by name. uniqueResult throws if two agents in scope share the name, and the inner
     * fetch join on loadParams excludes agents that have none.
     */
    @Transactional(readOnly = true)
    public Agent getAgentEagerByName(final Long idOwner,final String name) {
        return (Agent)getFilteredSession(idOwner)
                .createQuery("select distinct a from Agent a join fetch a.loadParams join fetch a.owner o " +
                        "left outer join o.sendSettings where a.name = :name")
                .setParameter("name", name).uniqueResult();
    }

    /**
     * All agents in scope, highest id first, including those without loadParams.
     */
    @Transactional(readOnly = true)
    public List<Agent> getAgents(Long idOwner){
        return getFilteredSession(idOwner)
                .createQuery("select distinct a from Agent a left outer join a.loadParams " +
                        "join fetch a.owner o " +
                        "left outer join o.sendSettings "+
                        "order by a.idAgent desc ")
                .list();
    }

    /**
     * Returns false if the flag is already set; otherwise sets it with the current time and
     * returns true. The UPGRADE lock makes a concurrent call on the same agent wait for this
     * transaction, and flush writes the change before returning.
     */
    public boolean lock(Long idAgent){
        Session s = getCurrentSession();
        Agent a =(Agent) s.get(Agent.class,idAgent, LockOptions.UPGRADE);
        Boolean lock = a.getLock();
        if (lock!=null && lock) return false;
        a.setLock(true);
        a.setLockDate(Calendar.getInstance());
        update(a);
        flush();
        return true;
    }

    /**
     * Clears the flag and the date only when the flag is set, then returns true. Returns false
     * when the agent was not locked, for example on a second unlock.
     */
    public boolean unlock(Long idAgent){
        Session s = getCurrentSession();
        Agent a =(Agent) s.get(Agent.class,idAgent, LockOptions.UPGRADE);
        Boolean lock = a.getLock();
        if (lock!=null && lock) {
            a.setLock(false);
            a.setLockDate(null);
            update(a);
            flush();
            return true;
        }
        return false;
    }
}
