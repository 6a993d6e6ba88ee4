/*
 * Carries one barcode for GWT RPC: the Long id, the barcode text, a state string, and references
 * to an area, an agent and a ticket.
 */
package ru.lanteno.acs.admin.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class BarcodeAdmDto implements IsSerializable {

    private Long idBarcode;
    /**
     * The barcode text is kept apart from idBarcode, and the two are set independently.
     */
    private String barcode;
    /**
     * State is free text here, so any string is accepted; this class enforces no set of allowed
     * values.
     */
    private String state;
    private AreaAdmDto area;
    private AgentAdmDto agent;
    private TicketAdmDto ticket;

    public Long getIdBarcode() {
        return idBarcode;
    }

    public void setIdBarcode(Long idBarcode) {
        this.idBarcode = idBarcode;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public AreaAdmDto getArea() {
        return area;
    }

    public void setArea(AreaAdmDto area) {
        this.area = area;
    }

    public AgentAdmDto getAgent() {
        return agent;
    }

    public void setAgent(AgentAdmDto agent) {
        this.agent = agent;
    }

    public TicketAdmDto getTicket() {
        return ticket;
    }

    public void setTicket(TicketAdmDto ticket) {
        this.ticket = ticket;
    }
}
