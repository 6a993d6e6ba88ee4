/*
 * Describes one device for GWT RPC: its id, a login and an access point reference, a direction
 * string and a description.
 */
package ru.lanteno.acs.admin.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class DeviceAdmDto implements IsSerializable {

    private Long idDevice;
    private LoginAdmDto login;
    private AccessPointAdmDto accessPoint;
    /**
     * Direction is a plain string with no check, so any value passes through as is. Nothing here
     * relates it to the areaIn and areaOut of the held access point.
     */
    private String direction;
    private String description;

    public Long getIdDevice() {
        return idDevice;
    }

    public void setIdDevice(Long idDevice) {
        this.idDevice = idDevice;
    }

    public LoginAdmDto getLogin() {
        return login;
    }

    public void setLogin(LoginAdmDto login) {
        this.login = login;
    }

    public AccessPointAdmDto getAccessPoint() {
        return accessPoint;
    }

    public void setAccessPoint(AccessPointAdmDto accessPoint) {
        this.accessPoint = accessPoint;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
