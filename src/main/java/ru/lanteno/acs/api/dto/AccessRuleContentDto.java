/*
 * Converts one entry of an access rule's content between the AccessRuleContent entity and the
 * admin DTO. The property type is held as the name of the PropertyType enum and mapped with name()
 * and valueOf. valueOf throws for a name that is not an enum constant. The instance converters
 * inherited from Dto return null, so conversion goes through the static methods.
 */
package ru.lanteno.acs.api.dto;

import ru.lanteno.acs.admin.dto.AccessRuleAdmDto;
import ru.lanteno.acs.admin.dto.AccessRuleContentAdmDto;
import ru.lanteno.acs.model.AccessRule;
import ru.lanteno.acs.model.AccessRuleContent;
import ru.lanteno.acs.model.Owner;
import ru.lanteno.acs.model.PropertyType;

public class AccessRuleContentDto extends Dto<AccessRuleContent, AccessRuleContentDto> {
    private Long idAccessRuleContent;
    private AccessRuleDto accessRule;
    private String properyType;
    private String value;

    public Long getIdAccessRuleContent() {
        return idAccessRuleContent;
    }

    public void setIdAccessRuleContent(Long idAccessRuleContent) {
        this.idAccessRuleContent = idAccessRuleContent;
    }

    public AccessRuleDto getAccessRule() {
        return accessRule;
    }

    public void setAccessRule(AccessRuleDto accessRule) {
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

    @Override
    public IDto<AccessRuleContent> objectToDto(AccessRuleContent object) {
        return null;
    }

    @Override
    public AccessRuleContent dtoToObject() {
        return null;
    }
    /**
     * The parent DTO is supplied by the caller and set as is, so every content entry refers back
     * to the same rule DTO object. An entity with a null property type fails at name().
     */
    public static AccessRuleContentAdmDto objectToAdmDto(AccessRuleAdmDto dto, AccessRuleContent arc) {
        AccessRuleContentAdmDto result = new AccessRuleContentAdmDto();
        result.setIdAccessRuleContent(arc.getIdAccessRuleContent());
        result.setProperyType(arc.getProperyType().name());
        result.setValue(arc.getValue());
        result.setAccessRule(dto);
        return result;
    }

    /**
     * rule is the parent entity being built by the caller, and it is attached directly instead of
     * being converted from the DTO.
     */
    public static AccessRuleContent admDtoToObject(Owner o, AccessRule rule, AccessRuleContentAdmDto content) {
        AccessRuleContent result = new AccessRuleContent();
        result.setOwner(o);
        result.setIdAccessRuleContent(content.getIdAccessRuleContent());
        result.setAccessRule(rule);
        result.setProperyType(PropertyType.valueOf(content.getProperyType()));
        result.setValue(content.getValue());
        return result;
    }

    /**
     * The parent rule is rebuilt from the DTO's nested rule, which also converts that rule's
     * access point and content list. Id and owner of the entry stay unchanged.
     */
    public static void updateObjectAdm(AccessRuleContent arc, AccessRuleContentAdmDto dto) {
        arc.setAccessRule(AccessRuleDto.admDtoToObject(arc.getOwner(), dto.getAccessRule()));
        arc.setProperyType(PropertyType.valueOf(dto.getProperyType()));
        arc.setValue(dto.getValue());
    }

}
