/*
 * Holds one hall for the admin pages and is carried over GWT RPC, which is why it has the public
 * no-argument constructor. Every field is a wrapper type, so any of them can be null until a
 * setter fills it.
 */
package ru.lanteno.acs.admin.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class HallAdmDto implements IsSerializable {
    private Long idHall;
    private String name;
    private String description;
    /**
     * Boolean rather than boolean, as is navigable below, so null is a third value beside true and
     * false, and a reader must check for it before unboxing.
     */
    private Boolean hidden;
    private Boolean navigable;

    public HallAdmDto() {
    }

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
        return hidden;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    public Boolean getNavigable() {
        return navigable;
    }

    public void setNavigable(Boolean navigable) {
        this.navigable = navigable;
    }
}
