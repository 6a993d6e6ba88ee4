/*
 * Holds one entry of an access rule for GWT RPC: a back reference to the owning AccessRuleAdmDto
 * plus a type string and a value string.
 */
package ru.lanteno.acs.admin.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class AccessRuleContentAdmDto implements IsSerializable {
    private Long idAccessRuleContent;
    private AccessRuleAdmDto accessRule;
    private String properyType;
    private String value;

    /**
     * GWT RPC needs a no-argument constructor to rebuild the object, and declaring the other
     * constructor removes the implicit one, so this one must stay.
     */
    public AccessRuleContentAdmDto() {
    }

    /**
     * Stores the given rule as the owner; the id, type and value stay null until set.
     */
    public AccessRuleContentAdmDto(AccessRuleAdmDto accessRuleAdmDto) {
        this.accessRule = accessRuleAdmDto;
    }

    public Long getIdAccessRuleContent() {
        return idAccessRuleContent;
    }

    public void setIdAccessRuleContent(Long idAccessRuleContent) {
        this.idAccessRuleContent = idAccessRuleContent;
    }

    public AccessRuleAdmDto getAccessRule() {
        return accessRule;
    }

    public void setAccessRule(AccessRuleAdmDto accessRule) {
        this.accessRule = accessRule;
    }

    public String getProperyType() {
        return properyType;
    }

    public void setProperyType(String properyType) {
        this.properyType = properyType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
