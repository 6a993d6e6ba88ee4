/*
 * Maps an area's id, name and description between the Area entity and AreaAdmDto through two
 * static methods.
 */
package ru.lanteno.acs.api.dto;

import ru.lanteno.acs.admin.dto.AreaAdmDto;
import ru.lanteno.acs.model.Area;
import ru.lanteno.acs.model.Owner;

/**
 * @see Area
 */
public class AreaDto extends Dto<Area, AreaDto> {

    private Long idArea;
    private String name;
    private String description;

    public Long getIdArea() {
        return idArea;
    }

    public void setIdArea(Long idArea) {
        this.idArea = idArea;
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

    @Override
    public IDto<Area> objectToDto(Area object) {
        return null;
    }

    @Override
    public Area dtoToObject() {
        return null;
    }

    /**
     * o must be non-null; the three fields are copied as they are.
     */
    public static AreaAdmDto objectToAdmDto(Area o) {
        AreaAdmDto result = new AreaAdmDto();
        result.setIdArea(o.getIdArea());
        result.setName(o.getName());
        result.setDescription(o.getDescription());
        return result;
    }

    /**
     * Creates a new entity owned by o and copies all three fields as given, nulls and empty text
     * included, unlike the name handling in AgentDto.
     */
    public static Area admDtoToObject(Owner o, AreaAdmDto area) {
        Area result = new Area();
        result.setOwner(o);

        result.setName(area.getName());
        result.setIdArea(area.getIdArea());
        result.setDescription(area.getDescription());
        return result;
    }
}
