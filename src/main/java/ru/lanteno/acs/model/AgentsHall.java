/*
 * Persists one owner's link from an agent's own hall id and name to a HallScheme. Equality and
 * hashing use only the hall id, owner and hall name. The agent, the scheme and the generated key
 * do not affect them. So two rows with the same id and name under one owner compare equal even if
 * they point at different schemes.
 */
package ru.lanteno.acs.model;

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
 * With filterOwner enabled, queries return only rows whose id_owner equals the owner parameter.
 */
@Entity
@Table(name = "agents_hall")
@Filter(name = "filterOwner", condition = ":owner = id_owner")
public class AgentsHall implements ISerial {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id_agents_hall")
    private Long idAgentsHall;

    @ManyToOne
    @JoinColumn(name = "id_owner")
    private Owner owner;

    @ManyToOne
    @JoinColumn(name = "id_agent")
    private Agent agent;

    @ManyToOne
    @JoinColumn(name = "id_hall_scheme")
    private HallScheme hallScheme;

    /**
     * The id and the name carry separate indexes, so a lookup by either column can use one.
     */
    @Column(name = "agents_hall_id")
    @Index(name = "agents_hall_id_index")
    private String agentHallId;

    @Column(name = "agents_hall_name")
    @Index(name = "agents_hall_name_index")
    private String agentHallName;

    @Override
    public Long getId() {
        return getIdAgentsHall();
    }

    public Long getIdAgentsHall() {
        return idAgentsHall;
    }

    public void setIdAgentsHall(Long idAgentsHall) {
        this.idAgentsHall = idAgentsHall;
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

    public HallScheme getHallScheme() {
        return hallScheme;
    }

    public void setHallScheme(HallScheme hallScheme) {
        this.hallScheme = hallScheme;
    }

    public String getAgentHallId() {
        return agentHallId;
    }

    public void setAgentHallId(String agentHallId) {
        this.agentHallId = agentHallId;
    }

    public String getAgentHallName() {
        return agentHallName;
    }

    public void setAgentHallName(String agentHallName) {
        this.agentHallName = agentHallName;
    }

    @Override
    public final int hashCode() {
        // Example: if all three fields are null the result is 0; an id alone with hash h gives
        // h*31*31.
        int result = (getAgentHallId() != null ? getAgentHallId().hashCode() : 0);
        result = 31 * result + (getOwner() != null ? getOwner().hashCode() : 0);
        result = 31 * result + (getAgentHallName() != null ? getAgentHallName().hashCode() : 0);
        return result;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;

        // Hibernate.getClass unwraps proxies, so a lazy reference and a loaded row are compared by
        // their fields.
        if (Hibernate.getClass(this) != Hibernate.getClass(o)) return false;

        AgentsHall other = (AgentsHall) o;
        if (getAgentHallId() != null ? !getAgentHallId().equals(other.getAgentHallId()) : other.getAgentHallId() != null)
            return false;
        if (getOwner() != null ? !getOwner().equals(other.getOwner()) : other.getOwner() != null) return false;
        if (getAgentHallName() != null ? !getAgentHallName().equals(other.getAgentHallName()) : other.getAgentHallName() != null)
            return false;

        return true;
    }

    @Override
    public final String toString() {
        // Shows the generated id, the external id and the name, for example "(3) Id: 12 Name:
        // Main".
        return "(" + getId() + ") " +
                "Id: " + getAgentHallId() + " Name: " + getAgentHallName();
    }
}
