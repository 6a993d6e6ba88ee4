/*
 * Base envelope for API responses: a state that starts as SUCCESS and an optional error object
 * holding a numeric code and a message. Subclasses add their payload fields. Their error
 * constructors call errorResponse to switch the state and attach the error.
 */
package ru.lanteno.acs.api.proto;

import org.codehaus.jackson.map.annotate.JsonSerialize;

public class Response {

    private Code state = Code.SUCCESS;

    private ResponseError error;

    public Code getState() {
        return state;
    }

    public void setState(Code state) {
        this.state = state;
    }

    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    public ResponseError getError() {
        return error;
    }

    public void setError(ResponseError error) {
        this.error = error;
    }

    public enum Code {

        SUCCESS, ERROR
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing Response; errorResponse
     * creates it in that context.
     */
    public  class ResponseError {

        private int errorCode;
        private String errorMessage;

        public ResponseError(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }
    }

    public Response() {
        state = Code.SUCCESS;

    }

    public void errorResponse(int code, String error) {
        state = Code.ERROR;
        this.error = new ResponseError(code, error);
    }

    /**
     * Sets the state as given rather than forcing ERROR, so a caller may attach an error while
     * keeping SUCCESS.
     */
    public void errorResponse(Code state, int code, String error) {
        this.state = state;
        this.error = new ResponseError(code, error);
    }
}
