/*
 * Persists one owner's link from an agent's own show id and name to a Show. The unique constraint
 * on owner, show id and show name matches the fields used by equals and hashCode. So two objects
 * that compare equal would also clash in the table if both were saved.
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
import javax.persistence.UniqueConstraint;

import org.hibernate.Hibernate;
import org.hibernate.annotations.Filter;
import org.hibernate.annotations.Index;

/**
 * Filtered to the owner parameter when filterOwner is enabled. The database rejects a repeated
 * triple of owner, id and name.
 */
@Entity
@Filter(name = "filterOwner", condition = ":owner = id_owner")
@Table(name = "agents_show",
        uniqueConstraints =
        @UniqueConstraint(columnNames = {"id_owner", "agent_show_id", "agent_show_name"})
)
public class AgentsShow implements ISerial {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id_agents_show")
    private Long idAgentsShow;

    @ManyToOne
    @JoinColumn(name = "id_owner")
    private Owner owner;

    @ManyToOne
    @JoinColumn(name = "id_agent")
    private Agent agent;

    // Not part of equality, so pointing the row at another show does not change how it compares.
    @ManyToOne
    @JoinColumn(name = "id_show")
    private Show show;

    // Unlike the other agent mappings, the id column has no index of its own; only the name is
    // indexed.
    @Column(name = "agent_show_id")
    private String agentShowId;

    @Column(name = "agent_show_name")
    @Index(name = "agents_show_name_index")
    private String agentShowName;

    @Override
    public Long getId() {
        return getIdAgentsShow();
    }

    public Long getIdAgentsShow() {
        return idAgentsShow;
    }

    public void setIdAgentsShow(Long idAgentsShow) {
        this.idAgentsShow = idAgentsShow;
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

    public Show getShow() {
        return show;
    }

    public void setShow(Show show) {
        this.show = show;
    }

    public String getAgentShowId() {
        return agentShowId;
    }

    public void setAgentShowId(String agentShowId) {
        this.agentShowId = agentShowId;
    }

    public String getAgentShowName() {
        return agentShowName;
    }

    public void setAgentShowName(String agentShowName) {
        this.agentShowName = agentShowName;
    }

    @Override
    public final int hashCode() {
        // Example: an id of "5" (hash 53) with a null owner and a null name gives 53*31*31 =
        // 50933.
        int result = (getAgentShowId() != null ? getAgentShowId().hashCode() : 0);
        result = 31 * result + (getOwner() != null ? getOwner().hashCode() : 0);
        result = 31 * result + (getAgentShowName() != null ? getAgentShowName().hashCode() : 0);
        return result;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;

        // Proxy classes are unwrapped first, so a lazy AgentsShow equals a loaded one with
        // matching fields.
        if (Hibernate.getClass(this) != Hibernate.getClass(o)) return false;

        AgentsShow other = (AgentsShow) o;
        if (getAgentShowId() != null ? !getAgentShowId().equals(other.getAgentShowId()) : other.getAgentShowId() != null)
            return false;
        if (getOwner() != null ? !getOwner().equals(other.getOwner()) : other.getOwner() != null) return false;
        if (getAgentShowName() != null ? !getAgentShowName().equals(other.getAgentShowName()) : other.getAgentShowName() != null)
            return false;

        return true;
    }

    @Override
    public final String toString() {
        // Prints the generated id plus the external id and the name, showing null for any value
        // that is unset.
        return "(" + getId() + ") " +
                "Id: " + getAgentShowId() + " Name: " + getAgentShowName();
    }

}
