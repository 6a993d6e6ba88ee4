/*
 * Persists one owner's mapping from an agent's own event id, hall and time to an Event row.
 * Equality and hashing use the agent's event id, owner, hall and event time. They leave out the
 * generated key, the agent and the linked event. So the same external event at the same hall and
 * time compares equal whichever Event it is linked to.
 */
package ru.lanteno.acs.model;

import java.util.Calendar;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.Hibernate;
import org.hibernate.annotations.Filter;
import org.hibernate.annotations.Index;

/**
 * Rows are limited to the session's owner parameter when the filterOwner filter is enabled.
 */
@Entity
@Table(name = "agents_event")
@Filter(name = "filterOwner", condition = ":owner = id_owner")
public class AgentsEvent implements ISerial {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id_agents_event")
    private Long idAgentsEvent;

    @ManyToOne
    @JoinColumn(name = "id_owner")
    private Owner owner;

    @ManyToOne
    @JoinColumn(name = "id_agent")
    private Agent agent;

    @ManyToOne
    @JoinColumn(name = "id_event")
    private Event event;

    /**
     * Indexed on its own, separately from the hall and date pair.
     */
    @Column(name = "agents_event_id")
    @Index(name = "agents_event_id_index")
    private String agentEventId;

    /**
     * Shares the index name agents_event_date_index with agentEventDateTime, so Hibernate builds
     * one index over both columns.
     */
    @ManyToOne
    @JoinColumn(name = "id_hall")
    @Index(name = "agents_event_date_index")
    private Hall hall;

    @Basic
    @Column(name = "agents_event_date")
    @Index(name = "agents_event_date_index")
    private Calendar agentEventDateTime;

    @Override
    public Long getId() {
        return getIdAgentsEvent();
    }

    public Long getIdAgentsEvent() {
        return idAgentsEvent;
    }

    public void setIdAgentsEvent(Long idAgentsEvent) {
        this.idAgentsEvent = idAgentsEvent;
    }

    public Owner getOwner() {
        return owner;
    }

    @Override
    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    public Agent getAgent() {
        return agent;
    }

    public void setAgent(Agent agent) {
        this.agent = agent;
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public String getAgentEventId() {
        return agentEventId;
    }

    public void setAgentEventId(String agentEventId) {
        this.agentEventId = agentEventId;
    }

    public Calendar getAgentEventDateTime() {
        return agentEventDateTime;
    }

    public void setAgentEventDateTime(Calendar agentEventDateTime) {
        this.agentEventDateTime = agentEventDateTime;
    }

    public Hall getHall() {
        return hall;
    }

    public void setHall(Hall hall) {
        this.hall = hall;
    }

    @Override
    public final int hashCode() {
        int result = (getAgentEventId() != null ? getAgentEventId().hashCode() : 0);
        result = 31 * result + (getOwner() != null ? getOwner().hashCode() : 0);
        result = 31 * result + (getHall() != null ? getHall().hashCode() : 0);
        // Calendar hashing and equality include the time zone and other settings, so the same
        // instant held in two zones compares unequal.
        result = 31 * result + (getAgentEventDateTime() != null ? getAgentEventDateTime().hashCode() : 0);
        return result;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;

        // Compares the unproxied classes, so a lazy proxy equals a loaded instance with the same
        // fields.
        if (Hibernate.getClass(this) != Hibernate.getClass(o)) return false;

        AgentsEvent other = (AgentsEvent) o;
        // A null id on both sides counts as a match; a null on one side only does not.
        if (getAgentEventId() != null ? !getAgentEventId().equals(other.getAgentEventId()) : other.getAgentEventId() != null)
            return false;
        if (getOwner() != null ? !getOwner().equals(other.getOwner()) : other.getOwner() != null) return false;
        if (getHall() != null ? !getHall().equals(other.getHall()) : other.getHall() != null) return false;
        if (getAgentEventDateTime() != null ? !getAgentEventDateTime().equals(other.getAgentEventDateTime()) : other.getAgentEventDateTime() != null)
            return false;

        return true;
    }

    /**
     * A date that is not set shows as null.
     */
    @Override
    public final String toString() {
        // Converts the Calendar to a Date, so the time prints readably instead of as Calendar
        // internals.
        return "(" + getId() + ") " +
                "Id: " + getAgentEventId() + " Date: " + (getAgentEventDateTime() != null ? getAgentEventDateTime().getTime() : null);
    }
}
