/*
 * GWT-RPC transfer object for an area: its ID, its name and a description.
 */
package ru.lanteno.acs.admin.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class AreaAdmDto implements IsSerializable {
    private Long idArea;
    private String name;
    private String description;

    /**
     * GWT-RPC needs this no-argument constructor for deserialization.
     */
    public AreaAdmDto() {
    }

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
}
