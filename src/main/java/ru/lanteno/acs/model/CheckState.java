/*
 * Eleven fixed result states, declared in order with OK first.
 */
package ru.lanteno.acs.model;

public enum CheckState {
    OK, GET_INFO, SEVERAL_AGENT, DUPLICATE_TICKET, UNKNOWN_BARCODE, CANCELED_TICKET, ALREADY_PASSED,
    INVALID_AREA, INVALID_SCHEME, NOT_MATCH_RULE, ACCESS_DENIED
}
