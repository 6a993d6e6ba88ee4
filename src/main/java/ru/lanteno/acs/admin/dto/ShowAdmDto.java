/*
 * Holds one show for the admin pages: its id, name and hidden flag. The service returns lists of
 * it from shows, getShows and upcomingShows, and takes one in updateShow.
 */
package ru.lanteno.acs.admin.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class ShowAdmDto implements IsSerializable {
    private Long idShow;
    private String name;
    private Boolean hidden;

    public ShowAdmDto() {
    }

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
        return hidden;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }
}
