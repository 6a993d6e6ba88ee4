/*
 * Pairs a place id with a state string for GWT RPC; neither value is checked, and both stay null
 * until set.
 */
package ru.lanteno.acs.admin.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class PlaceStateAdmDto implements IsSerializable {

    private Long idPlace;
    private String state;

    public Long getIdPlace() {
        return idPlace;
    }

    public void setIdPlace(Long idPlace) {
        this.idPlace = idPlace;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
