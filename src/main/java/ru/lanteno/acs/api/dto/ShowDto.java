/*
 * Converts Show entities to and from ShowDto and ShowAdmDto, copying only the id, name and hidden
 * flag. The admin-side reverse conversion keeps the id and attaches the given Owner, while
 * dtoToObject builds a new Show with neither id nor owner.
 */
package ru.lanteno.acs.api.dto;

import ru.lanteno.acs.admin.dto.ShowAdmDto;
import ru.lanteno.acs.model.Owner;
import ru.lanteno.acs.model.Show;

public class ShowDto extends Dto<Show, ShowDto> {
    private Long idShow;
    private String name;
    private Boolean isHidden;

    public Long getIdShow() {
        return idShow;
    }

    public void setIdShow(Long idShow) {
        this.idShow = idShow;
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

    @Override
    public ShowDto objectToDto(Show o) {
        ShowDto result = new ShowDto();
        result.setIdShow(o.getIdShow());
        result.setName(o.getName());
        result.setHidden(o.getHidden());
        return result;
    }

    @Override
    public Show dtoToObject() {
        Show result = new Show();
        result.setName(name);
        result.setHidden(isHidden);
        return result;
    }

    public static ShowAdmDto objectToAdmDto(Show o) {
        ShowAdmDto result = new ShowAdmDto();
        result.setIdShow(o.getIdShow());
        result.setName(o.getName());
        result.setHidden(o.getHidden());
        return result;
    }

    /**
     * Keeps the incoming id and attaches owner o; no other fields are set on the new Show.
     */
    public static Show admDtoToObject(Owner o, ShowAdmDto dto) {
        Show result = new Show();
        result.setOwner(o);
        result.setIdShow(dto.getIdShow());
        result.setName(dto.getName());
        result.setHidden(dto.getHidden());
        return result;
    }
}
