/*
 * Holds one hall scheme for the admin pages, with its name, its hidden flag and the hall it
 * belongs to, all nullable.
 */
package ru.lanteno.acs.admin.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class HallSchemeAdmDto implements IsSerializable {
    private Long idHallScheme;
    private String name;
    private Boolean hidden;
    /**
     * The whole hall object, not only its id, so serializing a scheme also serializes its hall.
     */
    private HallAdmDto hall;

    public HallSchemeAdmDto() {
    }

    public Long getIdHallScheme() {
        return idHallScheme;
    }

    public void setIdHallScheme(Long idHallScheme) {
        this.idHallScheme = idHallScheme;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getHidden() {
        return hidden;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    public HallAdmDto getHall() {
        return hall;
    }

    public void setHall(HallAdmDto hall) {
        this.hall = hall;
    }
}
