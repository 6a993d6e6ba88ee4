/*
 * Records one pass for GWT RPC: the barcode, the pass time, a state, and the access point, device
 * and ticket description, all held as strings or a Date with no nested objects.
 */
package ru.lanteno.acs.admin.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.Date;

public class PassAdmDto implements IsSerializable {

    private Long idPass;
    private String barcode;
    /**
     * The Date is stored by reference, so changing the caller's Date object afterwards changes
     * this pass too.
     */
    private Date passTime;
    private String state;
    /**
     * accessPoint and device are plain strings, not AccessPointAdmDto or DeviceAdmDto references,
     * so this row carries no ids linking back to those objects.
     */
    private String accessPoint;
    private String device;
    private String ticketDescription;

    public Long getIdPass() {
        return idPass;
    }

    public void setIdPass(Long idPass) {
        this.idPass = idPass;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public Date getPassTime() {
        return passTime;
    }

    public void setPassTime(Date passTime) {
        this.passTime = passTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAccessPoint() {
        return accessPoint;
    }

    public void setAccessPoint(String accessPoint) {
        this.accessPoint = accessPoint;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getTicketDescription() {
        return ticketDescription;
    }

    public void setTicketDescription(String ticketDescription) {
        this.ticketDescription = ticketDescription;
    }
}
