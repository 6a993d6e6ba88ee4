package ru.lanteno.acs.model;

/**
 * Системные переменные
 * HALL - часть url для рест вызовов hall
 * SECTION - часть url для рест вызовов section
 * SHOW - часть url для рест вызовов show
 * EVENT - часть url для рест вызовов event
 * CATEGORY - часть url для рест вызовов category
 * ACCESSPOINT - часть url для рест вызовов accesspoint
 * EVENTACTIVE - часть url для рест вызовов eventactive
 */
public enum PropertyType {
    /**
     * Each constant selects the REST URL part for calls of its own kind.
     */
    HALL,
    SECTION,
    SHOW,
    EVENT,
    CATEGORY,
    ACCESSPOINT,
    EVENTACTIVE
}
