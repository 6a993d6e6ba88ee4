/*
 * GWT-RPC transfer object for an access rule: its ID, name, priority, active flag, the access
 * point it belongs to and its list of content entries. The fields are nullable wrapper types, so
 * null means not set.
 */
package ru.lanteno.acs.admin.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

public class AccessRuleAdmDto implements IsSerializable {
    private Long idAccessRule;
    private String name;
    private Integer priority;
    private Boolean active;
    private AccessPointAdmDto accessPoint;
    /**
     * Starts as an empty list, so a new rule can take content entries at once; setContent replaces
     * the list outright.
     */
    private List<AccessRuleContentAdmDto> content = new ArrayList<AccessRuleContentAdmDto>();

    /**
     * GWT-RPC needs this no-argument constructor to build the object when it is deserialized.
     */
    public AccessRuleAdmDto() {
    }

    /**
     * A new rule of the given access point.
     */
    public AccessRuleAdmDto(AccessPointAdmDto accessPoint) {
        this.accessPoint = accessPoint;
    }

    public Long getIdAccessRule() {
        return idAccessRule;
    }

    public void setIdAccessRule(Long idAccessRule) {
        this.idAccessRule = idAccessRule;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public AccessPointAdmDto getAccessPoint() {
        return accessPoint;
    }

    public void setAccessPoint(AccessPointAdmDto accessPoint) {
        this.accessPoint = accessPoint;
    }

    public List<AccessRuleContentAdmDto> getContent() {
        return content;
    }

    public void setContent(List<AccessRuleContentAdmDto> content) {
        this.content = content;
    }
}
