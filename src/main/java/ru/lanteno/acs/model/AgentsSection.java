/*
 * Persists one owner's link from an agent's own section id and name, within a given HallScheme, to
 * a Section. Unlike the hall mapping, equality and hashing also take the hall scheme into account.
 * So the same section id and name under one owner counts as distinct for each scheme. The agent,
 * the target section and the generated key are left out.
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
 * Rows are restricted to the owner parameter when the filterOwner filter is active.
 */
@Entity
@Table(name = "agents_section")
@Filter(name = "filterOwner", condition = ":owner = id_owner")
public class AgentsSection implements ISerial {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id_agents_section")
    private Long idAgentsSection;

    @ManyToOne
    @JoinColumn(name = "id_owner")
    private Owner owner;

    @ManyToOne
    @JoinColumn(name = "id_agent")
    private Agent agent;

    /**
     * Part of equality, so changing the scheme of a row held in a hash set or map breaks lookups
     * for it.
     */
    @ManyToOne
    @JoinColumn(name = "id_hall_scheme")
    private HallScheme hallScheme;

    @ManyToOne
    @JoinColumn(name = "id_section")
    private Section section;

    @Column(name = "agents_section_id")
    @Index(name = "agents_section_id_index")
    private String agentSectionId;

    @Column(name = "agents_section_name")
    @Index(name = "agents_section_name_index")
    private String agentSectionName;

    @Override
    public Long getId() {
        return getIdAgentsSection();
    }

    public Long getIdAgentsSection() {
        return idAgentsSection;
    }

    public void setIdAgentsSection(Long idAgentsSection) {
        this.idAgentsSection = idAgentsSection;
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

    public Section getSection() {
        return section;
    }

    public void setSection(Section section) {
        this.section = section;
    }

    public String getAgentSectionId() {
        return agentSectionId;
    }

    public void setAgentSectionId(String agentSectionId) {
        this.agentSectionId = agentSectionId;
    }

    public String getAgentSectionName() {
        return agentSectionName;
    }

    public void setAgentSectionName(String agentSectionName) {
        this.agentSectionName = agentSectionName;
    }

    /**
     * Uses the same fields as equals, so instances that differ in scheme hash apart.
     */
    @Override
    public final int hashCode() {
        int result = (getAgentSectionId() != null ? getAgentSectionId().hashCode() : 0);
        result = 31 * result + (getOwner() != null ? getOwner().hashCode() : 0);
        result = 31 * result + (getAgentSectionName() != null ? getAgentSectionName().hashCode() : 0);
        // Example: with only the scheme set, with hash h, the result is h, since every earlier
        // term is 0.
        result = 31 * result + (getHallScheme() != null ? getHallScheme().hashCode() : 0);
        return result;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;

        // Unwraps Hibernate proxies before comparing classes, so a proxy matches its loaded
        // counterpart.
        if (Hibernate.getClass(this) != Hibernate.getClass(o)) return false;

        AgentsSection other = (AgentsSection) o;
        // Each pair of fields matches when both are null or both are equal, and any mismatch
        // returns false at once.
        if (getAgentSectionId() != null ? !getAgentSectionId().equals(other.getAgentSectionId()) : other.getAgentSectionId() != null)
            return false;
        if (getOwner() != null ? !getOwner().equals(other.getOwner()) : other.getOwner() != null) return false;
        if (getHallScheme() != null ? !getHallScheme().equals(other.getHallScheme()) : other.getHallScheme() != null)
            return false;
        if (getAgentSectionName() != null ? !getAgentSectionName().equals(other.getAgentSectionName()) : other.getAgentSectionName() != null)
            return false;

        return true;
    }

    @Override
    public final String toString() {
        // Prints the id, the external id and the name. The scheme is not shown even though it
        // takes part in equality.
        return "(" + getId() + ") " +
                "Id: " + getAgentSectionId() + " Name: " + getAgentSectionName();
    }
}
