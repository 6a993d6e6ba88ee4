package ru.lanteno.acs.model;

/**
 * Stored by name in send_log.state, so renaming values breaks existing rows.
 */
public enum SendState {
  // Состояние продажи
  OK,             // В порядке
  HALL_NOT_FOUND, // нет такого зала
  SHOW_NOT_FOUND, // нет такого шоу
  EVENT_NOT_FOUND,// нет такого сеанса
  SECTION_NOT_FOUND,//нет такой секции
  ALREADY_PRINTED,// уже распечатан
  ERROR_SALE,
  ERROR_RETURN,
  PLACE_NOT_FOUND
}
