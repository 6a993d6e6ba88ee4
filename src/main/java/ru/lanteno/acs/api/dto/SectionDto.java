/*
 * Maps the Section entity to and from two DTO shapes: this API DTO, through the instance methods
 * objectToDto and dtoToObject, and SectionAdmDto, through static methods. The instance methods
 * come from Dto and need an object to be called on, which getInstance provides as a lazily created
 * shared instance. admDtoToObject also attaches the owning Owner. PlaceDto and TicketDto reuse
 * objectToAdmDto for nested sections.
 */
package ru.lanteno.acs.api.dto;

import ru.lanteno.acs.admin.dto.SectionAdmDto;
import ru.lanteno.acs.model.Owner;
import ru.lanteno.acs.model.Section;

/**
 * DTO class for {@link ru.lanteno.acs.model.Section}
 */
public class SectionDto extends Dto<Section, SectionDto> {

    private Long idSection;
    private String name;
    private String description;
    private Integer entryCount;
    private Boolean isHidden;

    /**
     * Created on the first getInstance call and returned by every later one; its own fields stay
     * null unless a caller sets them.
     */
    private static SectionDto instance = null;

    public Long getIdSection() {
        return idSection;
    }

    public void setIdSection(Long idSection) {
        this.idSection = idSection;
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

    public Integer getEntryCount() {
        return entryCount;
    }

    public void setEntryCount(Integer entryCount) {
        this.entryCount = entryCount;
    }

    public Boolean getHidden() {
        return isHidden;
    }

    public void setHidden(Boolean hidden) {
        isHidden = hidden;
    }

    public static SectionDto getInstance() {
        if (instance == null) {
            instance = new SectionDto();
        }
        return instance;
    }

    @Override
    public SectionDto objectToDto(Section obj) {
        SectionDto result = new SectionDto();
        result.idSection = obj.getId();
        result.name = obj.getName();
        result.description = obj.getDescription();
        result.entryCount = obj.getEntryCount();
        result.isHidden = obj.getHidden();

        return result;
    }

    @Override
    public Section dtoToObject() {
        Section obj = new Section();
        obj.setName(name);
        obj.setDescription(description);
        obj.setEntryCount(entryCount);
        obj.setHidden(isHidden);

        return obj;
    }

    public static SectionAdmDto objectToAdmDto(Section o) {
        SectionAdmDto result = new SectionAdmDto();
        result.setIdSection(o.getIdSection());
        result.setName(o.getName());
        result.setDescription(o.getDescription());
        result.setEntryCount(o.getEntryCount());
        result.setHidden(o.getHidden());

        return result;
    }

    /**
     * Unlike dtoToObject, this copies the id from the admin DTO and sets the given owner on the
     * new Section.
     */
    public static Section admDtoToObject(Owner o, SectionAdmDto dto) {
        Section result = new Section();
        result.setOwner(o);
        result.setIdSection(dto.getIdSection());
        result.setName(dto.getName());
        result.setDescription(dto.getDescription());
        result.setEntryCount(dto.getEntryCount());
        result.setHidden(dto.getHidden());
        return result;
    }
}
