/*
 * Reports how many failed tickets one reload went through and how the attempts ended, built by the
 * service's reloadFailed.
 */
package ru.lanteno.acs.admin.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Counters of one failed-tickets reload, copied from the API dto of the same name.
 */
public class ReloadFailedTicketsDto implements IsSerializable {
    /**
     * Plain ints, so a default-constructed instance reads 0 for every counter rather than null.
     */
    private int tickets;
    private int success;
    private int failed;
    private int error;

    public ReloadFailedTicketsDto() {
    }

    /**
     * The only way to set the counters, because the class has no setters. The service passes the
     * API dto's values in this same order: tickets, success, failed, error.
     */
    public ReloadFailedTicketsDto(int tickets, int success, int failed, int error) {
        this.tickets = tickets;
        this.success = success;
        this.failed = failed;
        this.error = error;
    }

    public int getTickets() {
        return tickets;
    }

    public int getSuccess() {
        return success;
    }

    public int getFailed() {
        return failed;
    }

    public int getError() {
        return error;
    }
}
