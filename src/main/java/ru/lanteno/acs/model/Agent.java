/*
 * Persists an agent row that belongs to one owner, with its timestamps, printing and loading
 * switches, lock state, last error text and a name-keyed map of LoadParam rows. Equality and
 * hashing rest on name, owner and full name rather than the generated id, so they stay the same
 * before and after the row is saved. The owner filter keeps each owner's agents separate, and the
 * unique pair of owner and name keeps their names distinct.
 */
package ru.lanteno.acs.model;

import java.util.Calendar;
import java.util.Map;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapKey;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.hibernate.Hibernate;
import org.hibernate.annotations.Filter;
import org.hibernate.annotations.Index;

/**
 * When the filterOwner filter is enabled on a session, only rows whose id_owner equals the owner
 * parameter are returned. The database rejects a second agent with the same name under one owner.
 */
@Entity
@Filter(name = "filterOwner", condition = ":owner = id_owner")
@Table(uniqueConstraints =
        @UniqueConstraint(columnNames = {"id_owner", "name"}))
public class Agent implements ISerial{

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id_agent")
    private Long idAgent;

    @ManyToOne
    @JoinColumn(name = "id_owner")
    private Owner owner;

    @Column(name = "last_update")
    private Calendar lastUpdate;

    @Column(name = "auto_add")
    private Boolean autoAdd;

    @Column(name = "name")
    @Index(name = "agent_name_index")
    private String name;

    @Column(name = "full_name")
    private String fullName;

    @Column(name = "last_print")
    private Calendar lastPrint;

    @Column(name = "allow_print")
    private Boolean allowPrint;

    @Column(name = "auto_load")
    private Boolean autoLoad;

    // The foreign key id_agent sits in the LoadParam table. Entries are keyed by each LoadParam's
    // name and load only when first read. Only refresh cascades, so saving or deleting an agent
    // leaves its parameters untouched.
    @OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "id_agent")
    @MapKey(name = "name")
    private Map<String, LoadParam> loadParams;

    @Enumerated(EnumType.STRING)
    @Column(name = "loader_type")
    private LoaderType loaderType;

    @Override
    public Long getId() {
        return getIdAgent();
    }

    // Starts as false, so a new agent is unlocked. It has no column annotation but is still
    // persisted under its field name by default mapping.
    private Boolean lock = false;

    @Column(name = "lock_date")
    private Calendar lockDate;

    @Column(name = "last_error")
    private String lastError;

    public Long getIdAgent() {
        return idAgent;
    }

    public void setIdAgent(Long idAgent) {
        this.idAgent = idAgent;
    }

    public Owner getOwner() {
        return owner;
    }

    @Override
    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    public Calendar getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(Calendar lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public Boolean getAutoAdd() {
        return autoAdd;
    }

    public void setAutoAdd(Boolean autoAdd) {
        this.autoAdd = autoAdd;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public Calendar getLastPrint() {
        return lastPrint;
    }

    public void setLastPrint(Calendar lastPrint) {
        this.lastPrint = lastPrint;
    }

    public Boolean getAllowPrint() {
        return allowPrint;
    }

    public void setAllowPrint(Boolean allowPrint) {
        this.allowPrint = allowPrint;
    }

    public Boolean getAutoLoad() {
        return autoLoad;
    }

    public void setAutoLoad(Boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public Map<String, LoadParam> getLoadParams() {
        return loadParams;
    }

    public void setLoadParams(Map<String, LoadParam> loadParams) {
        this.loadParams = loadParams;
    }

    public LoaderType getLoaderType() {
        return loaderType;
    }

    public void setLoaderType(LoaderType loaderType) {
        this.loaderType = loaderType;
    }

    public Boolean getLock() {
        return lock;
    }

    public void setLock(Boolean lock) {
        this.lock = lock;
    }

    public Calendar getLockDate() {
        return lockDate;
    }

    public void setLockDate(Calendar lockDate) {
        this.lockDate = lockDate;
    }

    public String getLastError() {
        return lastError;
    }

    public void setLastError(String lastError) {
        this.lastError = lastError;
    }

    @Override
    public final int hashCode() {
        // Example: a name of "A" (hash 65) with a null owner and a null full name gives
        // (65*31+0)*31+0 = 62465.
        int result = (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + (getOwner() != null ? getOwner().hashCode() : 0);
        result = 31 * result + (getFullName() != null ? getFullName().hashCode() : 0);
        return result;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;

        // Hibernate.getClass unwraps lazy proxies, so a proxy and a loaded agent for the same row
        // are compared by their fields instead of failing on class.
        if (Hibernate.getClass(this) != Hibernate.getClass(o)) return false;

        Agent other = (Agent) o;
        // Each field pair matches when both values are null or both are equal, and the first
        // mismatch returns false.
        if (getName() != null ? !getName().equals(other.getName()) : other.getName() != null) return false;
        if (getOwner() != null ? !getOwner().equals(other.getOwner()) : other.getOwner() != null) return false;
        if (getFullName() != null ? !getFullName().equals(other.getFullName()) : other.getFullName() != null)
            return false;

        return true;
    }

    @Override
    public final String toString() {
        // Prints the id and the name, for example "(7) Box office"; the id shows as null before
        // insert.
        return "(" + getId() + ") " +
                getName();
    }


}
