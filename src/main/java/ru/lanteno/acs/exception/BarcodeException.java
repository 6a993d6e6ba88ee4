/*
 * Unchecked exception that carries a CheckState result code with its message and, optionally, a
 * list of CheckBarcodeDto records. A barcode check can throw it from deep inside a call chain and
 * still hand the caller both the state and the related records.
 */
package ru.lanteno.acs.exception;

import java.util.List;

import ru.lanteno.acs.api.dto.CheckBarcodeDto;
import ru.lanteno.acs.model.CheckState;

public class BarcodeException extends RuntimeException {
    public CheckState getState() {
        return state;
    }

    private CheckState state;

    public void setState(CheckState state) {
        this.state = state;
    }

    private List<CheckBarcodeDto> tickets;
    public List<CheckBarcodeDto> getTickets() {
        return tickets;
    }

    public void setTickets(List<CheckBarcodeDto> tickets) {
        this.tickets = tickets;
    }

    public BarcodeException(CheckState state, String message) {
        super(message);
        this.state = state;
    }

    public BarcodeException(CheckState state) {
        // The message is taken from the state's toString, so passing a null state throws
        // NullPointerException before the exception is built; the message-only constructor leaves
        // state null.
        super(state.toString());
        this.state = state;
    }

    public BarcodeException(CheckState state, List<CheckBarcodeDto> tickets) {
        super(state.toString());
        this.state = state;
        this.tickets = tickets;
    }

    public BarcodeException(CheckState state, String message, List<CheckBarcodeDto> tickets) {
        super(message);
        this.state = state;
        this.tickets = tickets;
    }

    public BarcodeException(String message) {
        super(message);
    }
}
