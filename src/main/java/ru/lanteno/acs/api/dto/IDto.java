/*
 * Generic contract for converting a Serializable type to its DTO and back.
 */
package ru.lanteno.acs.api.dto;

import java.io.Serializable;

public interface IDto<C extends Serializable> {
    IDto<C> objectToDto(C o);
    C dtoToObject();
}
