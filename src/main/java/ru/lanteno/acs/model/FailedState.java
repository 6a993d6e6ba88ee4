package ru.lanteno.acs.model;

import java.io.Serializable;

/**
 * Описание ошибочных статусов синхронизации с билетной системой
 */
public enum FailedState implements Serializable {
    /**
     * HALL, SHOW, EVENT and SECTION NOT_FOUND mean the item is absent on both sides. PLACE and
     * STATE NOT_FOUND mean it exists only in the ticket system.
     */
    OK,                 // Состояние в порядке
    HALL_NOT_FOUND,     // Указанного зала с таким hallid нет в acs и в билетной системе
    SHOW_NOT_FOUND,     // Указанного шоу с таким showid нет в acs и в билетной системе
    EVENT_NOT_FOUND,    // Указанного сеанса с таким eventid нет в acs и в билетной системе
    SECTION_NOT_FOUND,  // Указанной секции с таким sectionid нет в acs и в билетной системе
    PLACE_NOT_FOUND,    // Указанного места пока нет в acs, но уже есть в билетной системе
    STATE_NOT_FOUND,    // Указанного статуса нет в acs, но уже есть в билетной системе
    BARCODE_MISSING,    // пропущен штрих код в билетной системе
    HALL_NOT_ADDED,     // зал еще не добавлен в acs, но уже есть в билетной системе
    SHOW_NOT_ADDED,     // шоу еще не добавлено в acs, но уже есть в билетной системе
    EVENT_NOT_ADDED,    // сеанс еще не добавлен в acs, но уже есть в билетной системе
    SECTION_NOT_ADDED,  // секция еще не добавлена в acs, но уже есть в билетной системе
    PLACE_NOT_ADDED
}
