package ru.lanteno.acs.model;

/**
 * Each comment pairs the sale state with print or booking status.
 */
public enum TicketState {
  SOLD,         // продан, не распечатан
  PRINTED,      // продан, распечатан
  RETURNED,     // продан, возвращен
  CANCELED,     // забронирован, снят с продажи
  DOUBLE        // продан, обнаружен дубль
}
