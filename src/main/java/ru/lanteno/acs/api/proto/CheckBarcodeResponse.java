/*
 * Carries the result of a barcode check as a JSON response: a CheckState, the matching ticket DTOs
 * and an optional message. These sit on top of the success/error envelope inherited from Response.
 * Each constructor fills a different subset of fields, and the NON_NULL getters leave unset fields
 * out of the JSON.
 */
package ru.lanteno.acs.api.proto;

import java.util.List;

import org.codehaus.jackson.map.annotate.JsonSerialize;

import ru.lanteno.acs.api.dto.CheckBarcodeDto;
import ru.lanteno.acs.model.CheckState;

public class CheckBarcodeResponse extends ru.lanteno.acs.api.proto.Response {

    private CheckState barcodeState;
    private List<CheckBarcodeDto> tickets;
    private String checkMessage;

    /**
     * Successful check: the state is forced to OK and checkMessage stays null, so checkMessage is
     * omitted from the JSON.
     */
    public CheckBarcodeResponse(List<CheckBarcodeDto> tickets) {
        barcodeState = CheckState.OK;
        this.tickets = tickets;
    }

    /**
     * Failure at the envelope level: the base state becomes ERROR with an error object, while
     * barcodeState and tickets stay null. The Integer is unboxed for errorResponse, so code must
     * not be null.
     */
    public CheckBarcodeResponse(Integer code, String error) {
        errorResponse(code, error);
    }

    /**
     * Check outcome without tickets: the base state stays SUCCESS, and the message goes to
     * checkMessage rather than to the error object.
     */
    public CheckBarcodeResponse(CheckState code, String error) {
        this.checkMessage = error;
        this.barcodeState = code;
    }

    /**
     * Tickets with a caller-chosen state, for example a non-OK state that still returns tickets;
     * checkMessage stays null.
     */
    public CheckBarcodeResponse(List<CheckBarcodeDto> tickets, CheckState code) {
        this.barcodeState = code; 
        this.tickets = tickets;
        
    }

    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    public CheckState getBarcodeState() {
        return barcodeState;
    }

    public void setBarcodeState(CheckState barcodeState) {
        this.barcodeState = barcodeState;
    }

    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    public List<CheckBarcodeDto> getTickets() {
        return tickets;
    }

    public void setTickets(List<CheckBarcodeDto> tickets) {
        this.tickets = tickets;
    }

    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    public String getCheckMessage() {
        return checkMessage;
    }

    public void setCheckMessage(String checkMessage) {
        this.checkMessage = checkMessage;
    }
}
