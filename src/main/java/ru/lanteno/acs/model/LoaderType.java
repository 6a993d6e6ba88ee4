/*
 * Enumerates fourteen loader kinds; nothing here gives them any behaviour.
 */
package ru.lanteno.acs.model;

/**
 * Тип загрузчика билетной системы
 */
public enum LoaderType {
    CTS,
    UAT,
    UAT2,
    KASSIR,
    CONCERT,
    STAGE,
    T1,
    MGROUP,
    REDKASS,
    DILYAVER,
    ABILET,
    MOSBIL,
    CULTSRV,
    CULTSRV2
}
