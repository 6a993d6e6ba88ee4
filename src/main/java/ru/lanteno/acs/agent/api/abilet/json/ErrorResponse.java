package ru.lanteno.acs.agent.api.abilet.json;

import java.util.List;

/**
 * ABILET error reply: {"errors":[{"code":301,"message":"..."}]}. The code is an Integer so that
 * callers can compare it with equals.
 */
public class ErrorResponse {
    private List<Error> errors;

    public List<Error> getErrors() {
        return errors;
    }

    public void setErrors(List<Error> errors) {
        this.errors = errors;
    }

    public static class Error {
        private Integer code;
        private String message;

        public Integer getCode() {
            return code;
        }

        public void setCode(Integer code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
