/*
 * Holds the fields of an access point and provides static conversions between the AccessPoint
 * entity and the admin AccessPointAdmDto. The conversion of the entry and exit areas is delegated
 * to AreaDto. The inherited instance converters return null, so callers use the static methods.
 * The owner is not copied from entity to DTO; it is supplied by the caller or taken from the
 * existing entity when converting back.
 */
package ru.lanteno.acs.api.dto;

import ru.lanteno.acs.admin.dto.AccessPointAdmDto;
import ru.lanteno.acs.model.AccessPoint;
import ru.lanteno.acs.model.Owner;

public class AccessPointDto extends Dto<AccessPoint, AccessPointDto> {
    private Long idAccessPoint;
    private String name;
    private String description;
    private Boolean isHidden;
    private AreaDto areaIn;
    private AreaDto areaOut;
    private Boolean checkOut;

    public Long getIdAccessPoint() {
        return idAccessPoint;
    }

    public void setIdAccessPoint(Long idAccessPoint) {
        this.idAccessPoint = idAccessPoint;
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
    public IDto<AccessPoint> objectToDto(AccessPoint object) {
        return null;
    }

    @Override
    public AccessPoint dtoToObject() {
        return null;
    }

    /**
     * Areas that are null on the entity stay unset on the DTO, and only present ones go through
     * AreaDto. The owner is not carried into the DTO.
     */
    public static AccessPointAdmDto objectToAdmDto(AccessPoint o) {
        AccessPointAdmDto dto = new AccessPointAdmDto();
        dto.setName(o.getName());
        dto.setIdAccessPoint(o.getIdAccessPoint());
        dto.setHidden(o.getHidden());
        dto.setDescription(o.getDescription());
        dto.setCheckOut(o.getCheckOut());
        if (o.getAreaIn() != null) {
            dto.setAreaIn(AreaDto.objectToAdmDto(o.getAreaIn()));
        }
        if (o.getAreaOut() != null) {
            dto.setAreaOut(AreaDto.objectToAdmDto(o.getAreaOut()));
        }

        return dto;
    }

    /**
     * The given owner is set on the access point and passed down to both area conversions, so the
     * whole graph belongs to one owner. The id is copied as is, so a DTO without an id yields an
     * entity without one.
     */
    public static AccessPoint admDtoToObject(Owner owner, AccessPointAdmDto dto) {
        AccessPoint result = new AccessPoint();
        result.setOwner(owner);
        result.setName(dto.getName());
        result.setIdAccessPoint(dto.getIdAccessPoint());
        result.setHidden(dto.getHidden());
        result.setDescription(dto.getDescription());
        result.setCheckOut(dto.getCheckOut());
        if (dto.getAreaIn() != null) {
            result.setAreaIn(AreaDto.admDtoToObject(owner, dto.getAreaIn()));
        }
        if (dto.getAreaOut() != null) {
            result.setAreaOut(AreaDto.admDtoToObject(owner, dto.getAreaOut()));
        }

        return result;
    }

    /**
     * Changes the entity in place. Id, owner and hidden flag are left as they were. Both areas are
     * replaced by objects built from the DTO with the entity's current owner.
     */
    public static void updateObjectAdm(AccessPoint ap, AccessPointAdmDto dto) {
        ap.setDescription(dto.getDescription());
        ap.setName(dto.getName());
        ap.setCheckOut(dto.getCheckOut());
        ap.setAreaIn(AreaDto.admDtoToObject(ap.getOwner(), dto.getAreaIn()));
        ap.setAreaOut(AreaDto.admDtoToObject(ap.getOwner(), dto.getAreaOut()));
    }
}
