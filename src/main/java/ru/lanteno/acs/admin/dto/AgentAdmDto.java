/*
 * Describes one agent for GWT RPC: identity and display names, update, print and lock dates, flags
 * for automatic adding, loading and printing, the loader type, the last error text and a map of
 * loading parameters. All members are plain fields with getters and setters, and none of them
 * validates or copies what it is given.
 */
package ru.lanteno.acs.admin.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.Date;
import java.util.Map;

public class AgentAdmDto implements IsSerializable {
    private Long idAgent;
    private Date lastUpdate; // Последнее обновление БД продавца
    private Boolean autoAdd; // Автодобавление новых представлений
    private String name;
    private String fullName;
    private Date lastPrint; // Последняя печать
    private Boolean allowPrint; // Разрешить печать в принтер
    private Boolean autoLoad; // Автозагрузка новых БД
    private String loaderType; // Тип загрузчика
    /**
     * The lock flag and lockDate are separate fields that the setters never tie together, so code
     * that sets one must also set the other if it wants them to match.
     */
    private Boolean lock;
    private Date lockDate;
    /**
     * Holds free text and is null until set; nothing here clears it when lastUpdate changes.
     */
    private String lastError;
    /**
     * The setter keeps the caller's map itself and the getter hands the same map back, so entries
     * added or removed through either reference show in this object.
     */
    private Map<String, String> loadParams; // Параметры для загрузки

    public Long getIdAgent() {
        return idAgent;
    }

    public void setIdAgent(Long idAgent) {
        this.idAgent = idAgent;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(Date lastUpdate) {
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

    public Date getLastPrint() {
        return lastPrint;
    }

    public void setLastPrint(Date lastPrint) {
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

    public String getLoaderType() {
        return loaderType;
    }

    public void setLoaderType(String loaderType) {
        this.loaderType = loaderType;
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

    public String getLastError() {
        return lastError;
    }

    public void setLastError(String lastError) {
        this.lastError = lastError;
    }

    public Map<String, String> getLoadParams() {
        return loadParams;
    }

    public void setLoadParams(Map<String, String> loadParams) {
        this.loadParams = loadParams;
    }
}
