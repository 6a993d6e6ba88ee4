/*
 * Converts access rules between the AccessRule entity and the admin AccessRuleAdmDto. The
 * conversion covers the nested access point and the list of content entries, through
 * AccessPointDto and AccessRuleContentDto. In both directions the content entries are linked back
 * to the single parent object being built. The area, hidden and checkout fields of this class are
 * not used by the static conversions. The inherited instance converters return null.
 */
package ru.lanteno.acs.api.dto;

import java.util.ArrayList;
import java.util.List;

import ru.lanteno.acs.admin.dto.AccessRuleAdmDto;
import ru.lanteno.acs.admin.dto.AccessRuleContentAdmDto;
import ru.lanteno.acs.model.AccessRule;
import ru.lanteno.acs.model.AccessRuleContent;
import ru.lanteno.acs.model.Owner;

public class AccessRuleDto extends Dto<AccessRule, AccessRuleDto> {
    private Long idAccessRule;
    private String name;
    private String description;
    private Boolean isHidden;
    private AreaDto areaIn;
    private AreaDto areaOut;
    private Boolean checkOut;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getHidden() {
        return isHidden;
    }

    public void setHidden(Boolean hidden) {
        isHidden = hidden;
    }

    public AreaDto getAreaIn() {
        return areaIn;
    }

    public void setAreaIn(AreaDto areaIn) {
        this.areaIn = areaIn;
    }

    public AreaDto getAreaOut() {
        return areaOut;
    }

    public void setAreaOut(AreaDto areaOut) {
        this.areaOut = areaOut;
    }

    public Boolean getCheckOut() {
        return checkOut;
    }

    public void setCheckOut(Boolean checkOut) {
        this.checkOut = checkOut;
    }

    @Override
    public IDto<AccessRule> objectToDto(AccessRule object) {
        return null;
    }

    @Override
    public AccessRule dtoToObject() {
        return null;
    }

    /**
     * The rule must have an access point and a content collection, because both are read here
     * without a null check.
     */
    public static AccessRuleAdmDto objectToAdmDto(AccessRule ar) {
        AccessRuleAdmDto dto = new AccessRuleAdmDto();
        dto.setName(ar.getName());
        dto.setAccessPoint(AccessPointDto.objectToAdmDto(ar.getAccessPoint()));
        dto.setActive(ar.getActive());
        dto.setPriority(ar.getPriority());
        dto.setIdAccessRule(ar.getIdAccessRule());

        List<AccessRuleContentAdmDto> admList = new ArrayList<AccessRuleContentAdmDto>();

        for (AccessRuleContent c : ar.getContent()) {
            // Each entry receives this same dto as its parent. For example, a rule with two
            // content entries produces two entry DTOs that share one parent reference.
            admList.add(AccessRuleContentDto.objectToAdmDto(dto, c));
        }

        dto.setContent(admList);

        return dto;
    }

    /**
     * The access point is converted with the given owner. The DTO must carry both an access point
     * and a content list.
     */
    public static AccessRule admDtoToObject(Owner owner, AccessRuleAdmDto dto) {
        AccessRule result = new AccessRule();
        result.setOwner(owner);
        result.setName(dto.getName());
        result.setAccessPoint(AccessPointDto.admDtoToObject(owner, dto.getAccessPoint()));
        result.setActive(dto.getActive());
        result.setPriority(dto.getPriority());
        result.setIdAccessRule(dto.getIdAccessRule());

        List<AccessRuleContent> contentList = new ArrayList<AccessRuleContent>();
        for (AccessRuleContentAdmDto content : dto.getContent()) {
            // Each entry is given result as its rule, so the entries point to the entity that is
            // returned, not to a copy.
            contentList.add(AccessRuleContentDto.admDtoToObject(owner, result, content));
        }

        result.setContent(contentList);
        return result;
    }

    /**
     * Updates name, priority, active flag and access point in place. Id, owner and the content
     * list are left untouched.
     */
    public static void updateObjectAdm(AccessRule ar, AccessRuleAdmDto dto) {
        ar.setName(dto.getName());
        ar.setPriority(dto.getPriority());
        ar.setActive(dto.getActive());

        if (dto.getAccessPoint() != null) {
            ar.setAccessPoint(AccessPointDto.admDtoToObject(ar.getOwner(), dto.getAccessPoint()));
        }
        else {
            // A DTO without an access point detaches the rule from its current one rather than
            // keeping it.
            ar.setAccessPoint(null);
        }
    }
}
