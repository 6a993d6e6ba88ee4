/*
 * Three fixed direction constants: IN, OUT and INOUT, in ordinal order.
 */
package ru.lanteno.acs.model;

public enum DeviceDirection {

    IN, OUT, INOUT

}
