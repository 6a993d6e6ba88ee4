/*
 * Maps ticket: one ticket row loaded for an owner from an agent, tied to an event, a section and,
 * for seated tickets, a place and area. Load code fills the fields through the setters. Hibernate
 * uses field access here because @Id sits on a field. Tickets are looked up by barcode through a
 * named index, and the state is stored as the enum constant's name.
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

import org.hibernate.annotations.Filter;
import org.hibernate.annotations.Index;

/**
 * A ticket loaded from an agent. Only actual tickets count; an older copy of the same ticket is
 * kept with actual=false. A ticket without a place is an entry ticket. The filterOwner filter
 * limits rows to the session's :owner when it is enabled.
 */
@Entity
@Filter(name = "filterOwner",
        condition = ":owner = id_owner")
public class Ticket implements ISerial {

  /**
   * Assigned by the database on insert, so it is null until the ticket is saved.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id_ticket")
  private Long idTicket;

  @ManyToOne
  @JoinColumn(name = "id_owner")
  private Owner owner;

  /**
   * The agent that supplied the ticket. The same barcode or agentTicketId may come from different
   * agents, so this field tells the sources apart.
   */
  @ManyToOne
  @JoinColumn(name = "id_agent")
  private Agent agent;

  @ManyToOne
  @JoinColumn(name = "id_event")
  private Event event;

  @ManyToOne
  @JoinColumn(name = "id_section")
  private Section section;

  /**
   * A null place marks an entry ticket. In that case only the section applies, and
   * Section.entryCount limits how many there can be.
   */
  @ManyToOne
  @JoinColumn(name = "id_place")
  private Place place;

  /**
   * Only read here, as no setter is shown. It is null unless the row's id_area is filled.
   */
  @ManyToOne
  @JoinColumn(name = "id_area")
  private Area area;

  /**
   * A non-unique Hibernate index, so several rows, for example an old copy and the actual copy,
   * can share one barcode.
   */
  @Index(name = "ticket_barcode_index")
  private String barcode;

  @Column(name = "agent_ticket_id")
  private String agentTicketId;

  private String category;

  /**
   * A BigDecimal, so a price such as 100.00 keeps its scale. Use compareTo to compare it with 100,
   * because equals also compares scale.
   */
  private BigDecimal price;

  /**
   * The time of the sale or other operation, given by the agent's data. loadTime records when the
   * row was stored instead.
   */
  @Column(name = "oper_time")
  private Calendar operTime;

  @Column(name = "blank_series")
  private String blankSeries;

  @Column(name = "blank_number")
  private String blankNumber;

  /**
   * Stored as the constant's name, for example SOLD. Renaming a TicketState constant leaves
   * existing rows holding a name that no longer maps.
   */
  @Enumerated(EnumType.STRING)
  private TicketState state;

  /**
   * A nullable Boolean with no default, so code that unboxes it must handle null on a new Ticket.
   */
  private Boolean actual;

  @Column(name = "load_time")
  private Calendar loadTime;

  @Override
  public Long getId() {
    return idTicket;
  }

  /**
   * Same value as getId(); both read the field directly.
   */
  public Long getIdTicket() {
    return idTicket;
  }

  public void setIdTicket(Long idTicket) {
    this.idTicket = idTicket;
  }

  public Owner getOwner() {
    return owner;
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

  public Event getEvent() {
    return event;
  }

  public void setEvent(Event event) {
    this.event = event;
  }

  public Section getSection() {
    return section;
  }

  public void setSection(Section section) {
    this.section = section;
  }

  public Place getPlace() {
    return place;
  }

  public void setPlace(Place place) {
    this.place = place;
  }

  public Area getArea() {
    return area;
  }

  public String getBarcode() {
    return barcode;
  }

  public void setBarcode(String barcode) {
    this.barcode = barcode;
  }

  public void setAgentTicketId(String agentTicketId) {
    this.agentTicketId = agentTicketId;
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

  public TicketState getState() {
    return state;
  }

  public void setState(TicketState state) {
    this.state = state;
  }

  public Boolean getActual() {
    return actual;
  }

  public void setActual(Boolean actual) {
    this.actual = actual;
  }

  public Calendar getLoadTime() {
    return loadTime;
  }
}
