/*
 * Converts agent data between the Agent entity, this API-side DTO and the admin-side AgentAdmDto.
 * The instance methods objectToDto and dtoToObject map field for field between the entity and this
 * DTO. The static methods serve the admin DTO, which carries dates as Date values taken from
 * Calendar.getTime and the loader type as text. Load parameters travel as a name-to-value string
 * map in both DTOs and are rebuilt into LoadParam objects on the way back to an entity.
 * updateObjectAdm differs from admDtoToObject in that it changes an existing entity in place and
 * writes only some of its fields.
 */
package ru.lanteno.acs.api.dto;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import ru.lanteno.acs.admin.dto.AgentAdmDto;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.LoadParam;
import ru.lanteno.acs.model.LoaderType;
import ru.lanteno.acs.model.Owner;

/**
 * @see Agent
 */
public class AgentDto extends Dto<Agent, AgentDto> {

    private Long idAgent;
    private Calendar lastUpdate;
    private Boolean autoAdd;
    private String name;
    private String fullName;
    private Calendar lastPrint;
    private Boolean allowPrint;
    private Boolean autoLoad;
    private LoaderType loaderType;
    private Boolean lock;
    private Calendar lockDate;
    private String lastError;
    /**
     * Load parameters as name to value pairs; the entity keeps them as LoadParam objects under the
     * same keys, and the conversions rebuild one form from the other.
     */
    private Map<String, String> loadParams;

    public Long getIdAgent() {
        return idAgent;
    }

    public void setIdAgent(Long idAgent) {
        this.idAgent = idAgent;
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

    public Map<String, String> getLoadParams() {
        return loadParams;
    }

    public void setLoadParams(Map<String, String> loadParams) {
        this.loadParams = loadParams;
    }

    /**
     * Builds a fresh DTO from the entity, so this instance acts only as a factory and its own
     * fields are not read; scalar and Calendar values are passed through from the entity getters
     * as returned.
     */
    @Override
    public AgentDto objectToDto(Agent o) {
        AgentDto result = new AgentDto();
        result.setAllowPrint(o.getAllowPrint());
        result.setAutoAdd(o.getAutoAdd());
        result.setAutoLoad(o.getAutoLoad());
        result.setName(o.getName());
        result.setFullName(o.getFullName());
        result.setIdAgent(o.getIdAgent());
        result.setLastPrint(o.getLastPrint());
        result.setLastUpdate(o.getLastUpdate());
        result.setLoaderType(o.getLoaderType());
        result.setLock(o.getLock());
        result.setLockDate(o.getLockDate());
        result.setLastError(o.getLastError());
        // Flattens each LoadParam to its name and value in the entity map's iteration order; the
        // LinkedHashMap keeps that order, and a repeated name keeps the last value.
        Map<String, String> params = new LinkedHashMap<String, String>();
        // Any Throwable here, including one from a null load-param map, is swallowed, so the DTO
        // gets the entries added before the failure, possibly none, and always a non-null map.
        try {
            for (LoadParam param : o.getLoadParams().values()) {
                params.put(param.getName(), param.getValue());
            }
        } catch (Throwable ignore) {
        }
        result.setLoadParams(params);
        return result;
    }

    /**
     * Creates a new entity from this DTO's fields without setting an owner; loadParams must be
     * non-null, because the loop reads its key set directly.
     */
    @Override
    public Agent dtoToObject() {
        Agent result = new Agent();
        result.setIdAgent(this.idAgent);
        result.setAllowPrint(this.allowPrint);
        result.setAutoAdd(this.autoAdd);
        result.setAutoLoad(this.autoLoad);
        result.setName(this.name);
        result.setFullName(this.fullName);
        result.setLastPrint(this.lastPrint);
        result.setLastUpdate(this.lastUpdate);
        result.setLoaderType(this.loaderType);
        result.setLock(this.lock);
        result.setLockDate(this.lockDate);
        result.setLastError(this.lastError);
        // Each entry becomes a LoadParam from the two-argument constructor, so a map holding one
        // key "path" yields one LoadParam named path under the same key.
        Map<String, LoadParam> params = new LinkedHashMap<String, LoadParam>();
        for (String key : loadParams.keySet()) {
            params.put(key, new LoadParam(key, loadParams.get(key)));
        }
        result.setLoadParams(params);
        return result;
    }

    /**
     * Builds the admin form from this DTO: Calendars become Date through getTime and the loader
     * type becomes its toString text, while a null date or loader type leaves that field unset on
     * the result.
     */
    public AgentAdmDto toAdmDto() {
        AgentAdmDto result = new AgentAdmDto();
        result.setIdAgent(idAgent);
        result.setAllowPrint(allowPrint);
        result.setAutoAdd(autoAdd);
        result.setAutoLoad(autoLoad);
        result.setName(name);
        result.setFullName(fullName);
        result.setLock(lock);
        result.setLastError(lastError);
        if (lastPrint != null) {
            result.setLastPrint(lastPrint.getTime());
        }
        if (lastUpdate != null) {
            result.setLastUpdate(lastUpdate.getTime());
        }
        if (loaderType != null) {
            result.setLoaderType(loaderType.toString());
        }
        if (lockDate != null) {
            result.setLockDate(lockDate.getTime());
        }
        // Unlike objectToAdmDto, the map is handed on as held here, with no per-entry rebuild.
        result.setLoadParams(loadParams);
        return result;
    }

    /**
     * Same mapping as toAdmDto, read straight from the entity, so no intermediate AgentDto is
     * built; o must be non-null.
     */
    public static AgentAdmDto objectToAdmDto(Agent o) {
        AgentAdmDto result = new AgentAdmDto();
        result.setIdAgent(o.getIdAgent());
        result.setAllowPrint(o.getAllowPrint());
        result.setAutoAdd(o.getAutoAdd());
        result.setAutoLoad(o.getAutoLoad());
        result.setName(o.getName());
        result.setFullName(o.getFullName());
        result.setLock(o.getLock());
        result.setLastError(o.getLastError());
        if (o.getLastPrint() != null) {
            result.setLastPrint(o.getLastPrint().getTime());
        }
        if (o.getLastUpdate() != null) {
            result.setLastUpdate(o.getLastUpdate().getTime());
        }
        if (o.getLoaderType() != null) {
            result.setLoaderType(o.getLoaderType().toString());
        }
        if (o.getLockDate() != null) {
            result.setLockDate(o.getLockDate().getTime());
        }
        // Same swallow-all flattening as in objectToDto: a failing or missing load-param map
        // yields an empty or partial map, never null.
        Map<String, String> params = new LinkedHashMap<String, String>();
        try {
            for (LoadParam param : o.getLoadParams().values()) {
                params.put(param.getName(), param.getValue());
            }
        } catch (Throwable ignore) {
        }
        result.setLoadParams(params);
        return result;
    }

    /**
     * Builds a new entity owned by o from an admin DTO, the reverse of objectToAdmDto.
     */
    public static Agent admDtoToObject(Owner o, AgentAdmDto dto) {
        Agent result = new Agent();
        result.setOwner(o);
        result.setIdAgent(dto.getIdAgent());
        result.setAllowPrint(dto.getAllowPrint());
        result.setAutoAdd(dto.getAutoAdd());
        result.setAutoLoad(dto.getAutoLoad());
        result.setLastError(dto.getLastError());
        // A null or empty name or full name is skipped, leaving whatever value a new Agent starts
        // with.
        if (dto.getName() != null && !dto.getName().isEmpty()) {
            result.setName(dto.getName());
        }
        if (dto.getFullName() != null && !dto.getFullName().isEmpty()) {
            result.setFullName(dto.getFullName());
        }

        result.setLock(dto.getLock());
        // Each Date becomes a new Calendar in the default time zone and locale, set to the same
        // instant; a null date leaves the field unset.
        if (dto.getLastPrint() != null) {
            result.setLastPrint(Calendar.getInstance());
            result.getLastPrint().setTime(dto.getLastPrint());
        }
        if (dto.getLastUpdate() != null) {
            result.setLastUpdate(Calendar.getInstance());
            result.getLastUpdate().setTime(dto.getLastUpdate());
        }
        if (dto.getLockDate() != null) {
            result.setLockDate(Calendar.getInstance());
            result.getLockDate().setTime(dto.getLockDate());
        }
        // The text must match a LoaderType constant name exactly, or Enum.valueOf throws
        // IllegalArgumentException; null or empty leaves the type unset.
        if (dto.getLoaderType() != null && !dto.getLoaderType().isEmpty()) {
            result.setLoaderType(LoaderType.valueOf(dto.getLoaderType()));
        }

        // Each LoadParam is linked to both the owner and the new agent; dto.getLoadParams() must
        // be non-null, since its key set is read directly.
        Map<String, LoadParam> params = new LinkedHashMap<String, LoadParam>();
        for (String key : dto.getLoadParams().keySet()) {
            params.put(key, new LoadParam(o, result, key, dto.getLoadParams().get(key)));
        }
        result.setLoadParams(params);

        return result;
    }

    /**
     * Applies an admin DTO to an existing entity in place; id, last error, dates and load
     * parameters keep their current values.
     */
    public static void updateObjectAdm(Agent o, AgentAdmDto dto) {
        // These flags, and lock below, are copied even when null, unlike name, full name and
        // loader type, which keep their old values when the DTO holds null or empty text.
        o.setAllowPrint(dto.getAllowPrint());
        o.setAutoAdd(dto.getAutoAdd());
        o.setAutoLoad(dto.getAutoLoad());

        if (dto.getName() != null && !dto.getName().isEmpty()) {
            o.setName(dto.getName());
        }
        if (dto.getFullName() != null && !dto.getFullName().isEmpty()) {
            o.setFullName(dto.getFullName());
        }
        o.setLock(dto.getLock());
        // An unknown name makes valueOf throw after the earlier fields have already been written
        // to the entity.
        if (dto.getLoaderType() != null && !dto.getLoaderType().isEmpty()) {
            o.setLoaderType(LoaderType.valueOf(dto.getLoaderType()));
        }
    }
}
