/*
 * Unchecked exception for ticket-load failures that pairs its message with a FailedState; the
 * message-only constructor leaves the state null, so callers of getState must allow for that.
 */
package ru.lanteno.acs.exception;

import ru.lanteno.acs.model.FailedState;

public class LoadTicketException extends RuntimeException {
    public FailedState getState() {
        return state;
    }

    private FailedState state;

    public LoadTicketException(String message, FailedState state) {
        super(message);
        this.state = state;
    }

    public LoadTicketException(FailedState state) {
        super(state.toString());
        this.state = state;
    }

    public LoadTicketException(String message) {
        super(message);
    }
}
