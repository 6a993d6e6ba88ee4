/*
 * Carries one access point across GWT RPC: an id, a name, a description, a hidden flag, two area
 * references and a check-out flag, held as plain fields with getters and setters and no checks on
 * what is set.
 */
package ru.lanteno.acs.admin.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class AccessPointAdmDto implements IsSerializable {

    private Long idAccessPoint;
    private String name;
    private String description;
    /**
     * The accessors for this field are getHidden and setHidden, so code that works by property
     * name sees it as hidden, not isHidden. Being a Boolean wrapper, it can be null, and unboxing
     * it then throws.
     */
    private Boolean isHidden;
    private AreaAdmDto areaIn;
    private AreaAdmDto areaOut;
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

    public AreaAdmDto getAreaIn() {
        return areaIn;
    }

    public void setAreaIn(AreaAdmDto areaIn) {
        this.areaIn = areaIn;
    }

    public AreaAdmDto getAreaOut() {
        return areaOut;
    }

    public void setAreaOut(AreaAdmDto areaOut) {
        this.areaOut = areaOut;
    }

    public Boolean getCheckOut() {
        return checkOut;
    }

    public void setCheckOut(Boolean checkOut) {
        this.checkOut = checkOut;
    }
}
