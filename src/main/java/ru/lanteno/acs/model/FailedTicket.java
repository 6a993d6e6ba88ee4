/*
 * Maps the failed_ticket table: one row keeps a ticket as the agent sent it, mostly as text ids
 * and names plus times, price and blank data, along with two states stored by enum name.
 * ticketState holds a TicketState and state holds a FailedState, in separate columns. getId and
 * setOwner implement ISerial; the other fields have plain getters and setters.
 */
package ru.lanteno.acs.model;

import java.math.BigDecimal;
import java.util.Calendar;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Filter;

/**
 * A ticket that could not be loaded, kept with the agent's own data and the reason (state) for a
 * later reload. The filterOwner filter limits rows to the session's :owner when it is enabled.
 */
@Entity
@Table(name = "failed_ticket")
@Filter(name = "filterOwner",
        condition = ":owner = id_owner")
public class FailedTicket implements ISerial {

  /**
   * IDENTITY means the database sets the key on insert, so it is null until the row is saved.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id_failed_ticket")
  private Long idFailedTicket;

  @ManyToOne
  @JoinColumn(name = "id_owner")
  private Owner owner;

  /**
   * ManyToOne loads eagerly by default, so reading a failed ticket also loads its agent and owner.
   */
  @ManyToOne
  @JoinColumn(name = "id_agent")
  private Agent agent;

  /**
   * The agent's ids are kept as text, so an id in any format, such as one with letters or leading
   * zeros, is stored unchanged.
   */
  @Column(name = "agent_ticket_id")
  private String agentTicketId;

  /**
   * Barcode text only, with no link to a Barcode row.
   */
  private String barcode;

  @Column(name = "show_name")
  private String showName;

  @Column(name = "show_id")
  private String showId;

  /**
   * Calendar is mutable, and the getter returns the same object, so changing it changes the
   * entity's value.
   */
  @Column(name = "event_time")
  private Calendar eventTime;

  @Column(name = "event_id")
  private String eventId;

  /**
   * Names are kept next to the ids, so the row stays readable without looking anything up.
   */
  @Column(name = "hall_name")
  private String hallName;

  @Column(name = "hall_id")
  private String hallId;

  @Column(name = "section_name")
  private String sectionName;

  @Column(name = "section_id")
  private String sectionId;

  /**
   * Row and seat are text, so values such as "12A" fit.
   */
  @Column(name = "place_row")
  private String placeRow;

  @Column(name = "place_seat")
  private String placeSeat;

  private String category;

  /**
   * BigDecimal keeps a price such as 150.50 exact.
   */
  private BigDecimal price;

  @Column(name = "oper_time")
  private Calendar operTime;

  /**
   * Series and number are separate text columns, and neither is parsed here.
   */
  @Column(name = "blank_series")
  private String blankSeries;

  @Column(name = "blank_number")
  private String blankNumber;

  /**
   * Both enums are stored by constant name, so renaming a constant breaks existing rows, while
   * reordering is harmless.
   */
  @Enumerated(EnumType.STRING)
  @Column(name = "ticket_state")
  private TicketState ticketState;

  /**
   * The column takes the default name state, while the ticket's own state goes to ticket_state, so
   * setState and setTicketState must not be swapped.
   */
  @Enumerated(EnumType.STRING)
  private FailedState state;

  @Override
  public Long getId() {
    return idFailedTicket;
  }

  @Override
  public void setOwner(Owner owner) {
    this.owner = owner;
  }

  public Agent getAgent() {
    return agent;
  }

  public void setAgent(Agent agent) {
    this.agent = agent;
  }

  public String getAgentTicketId() {
    return agentTicketId;
  }

  public void setAgentTicketId(String agentTicketId) {
    this.agentTicketId = agentTicketId;
  }

  public String getBarcode() {
    return barcode;
  }

  public void setBarcode(String barcode) {
    this.barcode = barcode;
  }

  public String getShowName() {
    return showName;
  }

  public void setShowName(String showName) {
    this.showName = showName;
  }

  public String getShowId() {
    return showId;
  }

  public void setShowId(String showId) {
    this.showId = showId;
  }

  public Calendar getEventTime() {
    return eventTime;
  }

  public void setEventTime(Calendar eventTime) {
    this.eventTime = eventTime;
  }

  public String getEventId() {
    return eventId;
  }

  public void setEventId(String eventId) {
    this.eventId = eventId;
  }

  public String getHallName() {
    return hallName;
  }

  public void setHallName(String hallName) {
    this.hallName = hallName;
  }

  public String getHallId() {
    return hallId;
  }

  public void setHallId(String hallId) {
    this.hallId = hallId;
  }

  public String getSectionName() {
    return sectionName;
  }

  public void setSectionName(String sectionName) {
    this.sectionName = sectionName;
  }

  public String getSectionId() {
    return sectionId;
  }

  public void setSectionId(String sectionId) {
    this.sectionId = sectionId;
  }

  public String getPlaceRow() {
    return placeRow;
  }

  public void setPlaceRow(String placeRow) {
    this.placeRow = placeRow;
  }

  public String getPlaceSeat() {
    return placeSeat;
  }

  public void setPlaceSeat(String placeSeat) {
    this.placeSeat = placeSeat;
  }

  public String getCategory() {
    return category;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public BigDecimal getPrice() {
    return price;
  }

  public void setPrice(BigDecimal price) {
    this.price = price;
  }

  public Calendar getOperTime() {
    return operTime;
  }

  public void setOperTime(Calendar operTime) {
    this.operTime = operTime;
  }

  public String getBlankSeries() {
    return blankSeries;
  }

  public void setBlankSeries(String blankSeries) {
    this.blankSeries = blankSeries;
  }

  public String getBlankNumber() {
    return blankNumber;
  }

  public void setBlankNumber(String blankNumber) {
    this.blankNumber = blankNumber;
  }

  public TicketState getTicketState() {
    return ticketState;
  }

  public void setTicketState(TicketState ticketState) {
    this.ticketState = ticketState;
  }

  public FailedState getState() {
    return state;
  }

  public void setState(FailedState state) {
    this.state = state;
  }
}
