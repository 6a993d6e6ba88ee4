/*
 * GWT-RPC transfer object holding one agent's brief: ID, name, the autoAdd and autoLoad flags, the
 * last error with its update time, and the lock flag with its lock date. Every field is a nullable
 * wrapper type, so null stands apart from false.
 */
package ru.lanteno.acs.admin.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.Date;

/**
 * One row of the agents brief on the main page. name carries the agent's full name.
 */
public class AgentsBriefDto implements IsSerializable {
    private Long id;
    private String name;
    private Boolean autoAdd;
    private Boolean autoLoad;
    private String lastError;
    private Date lastUpdate;
    /**
     * lock and lockDate are separate fields, and this class does not keep them consistent with
     * each other.
     */
    private Boolean lock;
    private Date lockDate;

    /**
     * GWT-RPC needs this no-argument constructor to build the object when it is deserialized.
     */
    public AgentsBriefDto() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAutoAdd(Boolean autoAdd) {
        this.autoAdd = autoAdd;
    }

    public Boolean getAutoLoad() {
        return autoLoad;
    }

    public void setAutoLoad(Boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public String getLastError() {
        return lastError;
    }

    public void setLastError(String lastError) {
        this.lastError = lastError;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public Boolean getLock() {
        return lock;
    }

    public void setLock(Boolean lock) {
        this.lock = lock;
    }

    public Date getLockDate() {
        return lockDate;
    }

    public void setLockDate(Date lockDate) {
        this.lockDate = lockDate;
    }
}
