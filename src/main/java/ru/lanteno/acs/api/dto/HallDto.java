/*
 * Maps halls between the Hall entity, this API DTO and the admin HallAdmDto, field by field, with
 * no nested objects. The two entity builders differ: dtoToObject sets only name, description and
 * the two flags, while admDtoToObject also copies the id and sets the given owner.
 */
package ru.lanteno.acs.api.dto;

import ru.lanteno.acs.admin.dto.HallAdmDto;
import ru.lanteno.acs.model.Hall;
import ru.lanteno.acs.model.Owner;

public class HallDto extends Dto<Hall, HallDto>{
    private Long idHall;
    private String name;
    private String description;
    private Boolean isHidden;
    private Boolean isNavigable;

    public Long getIdHall() {
        return idHall;
    }

    public void setIdHall(Long idHall) {
        this.idHall = idHall;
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

    public Boolean getNavigable() {
        return isNavigable;
    }

    public void setNavigable(Boolean navigable) {
        isNavigable = navigable;
    }

    public void setHidden(Boolean hidden) {
        isHidden = hidden;
    }

    /**
     * Creates a new HallDto from o without reading the receiver, so a blank instance, as used in
     * HallSchemeDto, is enough to call it. o must be non-null.
     */
    @Override
    public HallDto objectToDto(Hall o){
        HallDto result = new HallDto();
        result.setIdHall(o.getIdHall());
        result.setName(o.getName());
        result.setDescription(o.getDescription());
        result.setHidden(o.getHidden());
        result.setNavigable(o.getNavigable());
        return result;
    }

    @Override
    public Hall dtoToObject(){
        Hall result = new Hall();
        result.setName(name);
        result.setDescription(description);
        result.setHidden(isHidden);
        result.setNavigable(isNavigable);
        return result;
    }

    /**
     * Copies the same five fields as objectToDto, but into the admin DTO. Because the method is
     * static, no instance is needed.
     */
    public static HallAdmDto objectToAdmDto(Hall o){
        HallAdmDto result = new HallAdmDto();
        result.setIdHall(o.getIdHall());
        result.setName(o.getName());
        result.setDescription(o.getDescription());
        result.setHidden(o.getHidden());
        result.setNavigable(o.getNavigable());
        return result;
    }

    /**
     * Each hall built here carries the owner passed in. HallSchemeDto.admDtoToObject forwards that
     * owner from its own caller.
     */
    public static Hall admDtoToObject(Owner o, HallAdmDto dto){
        Hall result = new Hall();
        result.setOwner(o);
        result.setIdHall(dto.getIdHall());
        result.setName(dto.getName());
        result.setDescription(dto.getDescription());
        result.setHidden(dto.getHidden());
        result.setNavigable(dto.getNavigable());
        return result;
    }
}
