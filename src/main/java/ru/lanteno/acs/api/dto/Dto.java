/*
 * Base for the DTO classes, tying an entity type to its DTO type and adding a list conversion
 * built on objectToDto.
 */
package ru.lanteno.acs.api.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ru.lanteno.acs.model.ISerial;

public abstract class Dto<C extends ISerial, CDto extends IDto<C>> implements IDto<C>, Serializable {
    /**
     * Calls objectToDto on this instance for each entity and casts each result to CDto; the list
     * keeps the input order, and the input list must be non-null.
     */
    @SuppressWarnings("unchecked")
    public List<CDto> objectsToDto (List<C> objects) {
        List<CDto> objectsDto = new ArrayList<CDto>();
        for (C object : objects) {
            objectsDto.add((CDto) objectToDto(object) );
        }
        return objectsDto;
    }
}
