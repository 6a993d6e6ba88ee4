/*
 * Wraps a ReloadFailedTicketsDto report in the Response envelope. Either the report is set and the
 * state is SUCCESS, or the report is null and an error is recorded through errorResponse.
 */
package ru.lanteno.acs.api.proto;

import org.codehaus.jackson.map.annotate.JsonSerialize;

import ru.lanteno.acs.api.dto.ReloadFailedTicketsDto;

public class ReloadFailedTicketsResponse extends ru.lanteno.acs.api.proto.Response {
    private ReloadFailedTicketsDto report;

    public ReloadFailedTicketsResponse(ReloadFailedTicketsDto report) {
        this.report = report;
    }

    public ReloadFailedTicketsResponse(int code, String error) {
        errorResponse(code, error);
    }

    /**
     * Omitted from the JSON when null, so error responses show only state and error.
     */
    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    public ReloadFailedTicketsDto getReport() {
        return report;
    }

    public void setReport(ReloadFailedTicketsDto report) {
        this.report = report;
    }
}
