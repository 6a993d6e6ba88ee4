/*
 * Holds one section for the admin pages, returned in lists by the service's sectionsOnEvent,
 * sections and hallSections. It links to its hall scheme by id only, unlike HallSchemeAdmDto,
 * which nests the whole hall.
 */
package ru.lanteno.acs.admin.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class SectionAdmDto implements IsSerializable {
    private Long idSection;
    private String name;
    private String description;
    /**
     * Integer, so a missing count is null rather than 0.
     */
    private Integer entryCount;
    private Boolean hidden;
    /**
     * A plain id rather than a nested scheme object, so serializing a section does not pull in the
     * scheme or its hall.
     */
    private Long idHallScheme;

    public SectionAdmDto() {
    }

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
        return hidden;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    public Long getIdHallScheme() {
        return idHallScheme;
    }

    public void setIdHallScheme(Long idHallScheme) {
        this.idHallScheme = idHallScheme;
    }
}
