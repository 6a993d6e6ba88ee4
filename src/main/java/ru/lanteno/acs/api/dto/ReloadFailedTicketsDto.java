/*
 * Carries four integer counters from a failed-ticket reload as a JSON-serialized result bean,
 * built either empty or with all four counts at once.
 */
package ru.lanteno.acs.api.dto;

import org.codehaus.jackson.map.annotate.JsonSerialize;

public class ReloadFailedTicketsDto {
    private int tickets;
    private int success;
    private int failed;
    private int error;

    /**
     * Starts every counter at zero, so a bean filled through setters reports zero for anything
     * never set.
     */
    public ReloadFailedTicketsDto() {
        this.tickets = 0;
        this.success = 0;
        this.failed = 0;
        this.error = 0;
    }

    public ReloadFailedTicketsDto(int tickets, int success, int failed, int error) {
        this.tickets = tickets;
        this.success = success;
        this.failed = failed;
        this.error = error;
    }

    /**
     * The getters return primitive int, which can never be null, so the NON_NULL rule never drops
     * these counters from the JSON output.
     */
    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    public int getTickets() {
        return tickets;
    }

    public void setTickets(int tickets) {
        this.tickets = tickets;
    }

    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    public int getFailed() {
        return failed;
    }

    public void setFailed(int failed) {
        this.failed = failed;
    }

    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }
}
