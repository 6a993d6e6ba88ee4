/*
 * Maps a Device entity to DeviceAdmDto and writes admin edits back onto an existing device. The
 * direction travels as its DeviceDirection constant name, and the access point and login are
 * converted through their own DTO classes only when present.
 */
package ru.lanteno.acs.api.dto;

import ru.lanteno.acs.admin.dto.DeviceAdmDto;
import ru.lanteno.acs.model.Device;
import ru.lanteno.acs.model.DeviceDirection;

/**
 * @see Device
 */
public class DeviceDto extends Dto<Device, DeviceDto> {

    private Long idDevice;
    private LoginDto login;
    private AccessPointDto accessPoint;
    private String direction;
    private String description;

    public Long getIdDevice() {
        return idDevice;
    }

    public void setIdDevice(Long idDevice) {
        this.idDevice = idDevice;
    }

    public LoginDto getLogin() {
        return login;
    }

    public void setLogin(LoginDto login) {
        this.login = login;
    }

    public AccessPointDto getAccessPoint() {
        return accessPoint;
    }

    public void setAccessPoint(AccessPointDto accessPoint) {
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

    @Override
    public DeviceDto objectToDto(Device object) {
        return null;
    }

    @Override
    public Device dtoToObject() {
        return null;
    }

    /**
     * The direction must be non-null, because name() is called on it; a null access point or login
     * leaves the matching DTO field unset.
     */
    public static DeviceAdmDto objectToAdmDto(Device o) {
        DeviceAdmDto dto = new DeviceAdmDto();
        dto.setDescription(o.getDescription());
        dto.setDirection(o.getDirection().name());
        dto.setIdDevice(o.getIdDevice());
        if (o.getAccessPoint() != null) {
            dto.setAccessPoint(AccessPointDto.objectToAdmDto(o.getAccessPoint()));
        }
        if (o.getLogin() != null) {
            dto.setLogin(LoginDto.objectToAdmDto(o.getLogin()));
        }
        return dto;
    }

    /**
     * Updates description, direction and access point in place; the login is not changed here.
     */
    public static void updateObjectAdm(Device d, DeviceAdmDto dto) {
        d.setDescription(dto.getDescription());
        // The text must equal a DeviceDirection constant name, or valueOf throws
        // IllegalArgumentException after the description has already been written.
        d.setDirection(DeviceDirection.valueOf(dto.getDirection()));
        // A null access point in the DTO clears it on the device; otherwise it is converted using
        // the device's own owner.
        if (dto.getAccessPoint() != null) {
            d.setAccessPoint(AccessPointDto.admDtoToObject(d.getOwner(), dto.getAccessPoint()));
        } else {
            d.setAccessPoint(null);
        }
    }
}
