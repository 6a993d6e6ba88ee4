/*
 * Converts hall schemes between the entity, this API DTO and the admin HallSchemeAdmDto. Each
 * conversion maps the scheme's id, name and hidden flag and hands the nested hall to the matching
 * HallDto method. As a result, a scheme and its hall always end up in the same DTO family.
 */
package ru.lanteno.acs.api.dto;

import ru.lanteno.acs.admin.dto.HallAdmDto;
import ru.lanteno.acs.admin.dto.HallSchemeAdmDto;
import ru.lanteno.acs.model.Hall;
import ru.lanteno.acs.model.HallScheme;
import ru.lanteno.acs.model.Owner;

public class HallSchemeDto extends Dto<HallScheme, HallSchemeDto>{
    private Long idHallScheme;
    private HallDto hall;
    private String name;
    private Boolean isHidden;

    public Long getIdHallScheme() {
        return idHallScheme;
    }

    public void setIdHallScheme(Long idHallScheme) {
        this.idHallScheme = idHallScheme;
    }

    public HallDto getHall() {
        return hall;
    }

    public void setHall(HallDto hall) {
        this.hall = hall;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getHidden() {
        return isHidden;
    }

    public void setHidden(Boolean hidden) {
        isHidden = hidden;
    }

    /**
     * o and o.getHall() must be non-null, because HallDto.objectToDto reads the hall's getters
     * without a null check. The blank HallDto exists only as the receiver for that instance
     * method.
     */
    @Override
    public HallSchemeDto objectToDto(HallScheme o){
        HallDto hallDto = new HallDto();
        hallDto = hallDto.objectToDto(o.getHall());
        HallSchemeDto result = new HallSchemeDto();
        result.setIdHallScheme(o.getIdHallScheme());
        result.setName(o.getName());
        result.setHidden(o.getHidden());
        result.setHall(hallDto);
        return result;
    }

    /**
     * Requires hall to be set, since hall.dtoToObject() is called without a check. Only name,
     * hidden flag and hall are placed on the new scheme.
     */
    @Override
    public HallScheme dtoToObject(){
        HallScheme hallScheme = new HallScheme();
        hallScheme.setName(name);
        hallScheme.setHidden(isHidden);
        hallScheme.setHall(hall.dtoToObject());
        return hallScheme;
    }

    public static HallSchemeAdmDto objectToAdmDto(HallScheme o){
        HallSchemeAdmDto result = new HallSchemeAdmDto();
        HallAdmDto hallDto = HallDto.objectToAdmDto(o.getHall());
        result.setIdHallScheme(o.getIdHallScheme());
        result.setName(o.getName());
        result.setHidden(o.getHidden());
        result.setHall(hallDto);
        return result;
    }

    /**
     * The owner goes both to the nested hall conversion and to the scheme itself, so the two
     * entities share it. The scheme id comes from the DTO.
     */
    public static HallScheme admDtoToObject(Owner o, HallSchemeAdmDto dto){
        HallScheme result = new HallScheme();
        Hall hall = HallDto.admDtoToObject(o, dto.getHall());
        result.setOwner(o);
        result.setIdHallScheme(dto.getIdHallScheme());
        result.setName(dto.getName());
        result.setHidden(dto.getHidden());
        result.setHall(hall);
        return result;
    }
}
