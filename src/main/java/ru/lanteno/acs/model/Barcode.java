/*
 * Maps one barcode row to its owner, ticket, agent and current area, with the state stored by
 * name. getId and setOwner implement ISerial. ManyToOne links load eagerly by default, so loading
 * a barcode also loads those four entities.
 */
package ru.lanteno.acs.model;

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
 * The barcode of a ticket of an actual event and the area it is in now. The filterOwner filter
 * limits rows to the session's :owner when it is enabled.
 */
@Entity
@Filter(name = "filterOwner",
        condition = ":owner = id_owner")
public class Barcode implements ISerial {

  /**
   * The database assigns the key on insert, so it is null on a new barcode.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id_barcode")
  private Long idBarcode;

  @ManyToOne
  @JoinColumn(name = "id_owner")
  private Owner owner;

  /**
   * Hibernate's index on this column speeds lookups by the scanned text.
   */
  @Index(name = "barcode_barcode_index")
  private String barcode;

  /**
   * Stored as the constant's name, so renaming a TicketState constant breaks existing rows.
   */
  @Enumerated(EnumType.STRING)
  private TicketState state;

  /**
   * Area.equals compares by id, or else by name and owner, so this area can be matched against one
   * loaded in another session.
   */
  @ManyToOne
  @JoinColumn(name = "id_area")
  private Area area;

  @ManyToOne
  @JoinColumn(name = "id_agent")
  private Agent agent;

  @ManyToOne
  @JoinColumn(name = "id_ticket")
  private Ticket ticket;

  @Override
  public Long getId() {
    return idBarcode;
  }

  public Long getIdBarcode() {
    return idBarcode;
  }

  @Override
  public void setOwner(Owner owner) {
    this.owner = owner;
  }

  public String getBarcode() {
    return barcode;
  }

  public void setBarcode(String barcode) {
    this.barcode = barcode;
  }

  public TicketState getState() {
    return state;
  }

  public void setState(TicketState state) {
    this.state = state;
  }

  public Area getArea() {
    return area;
  }

  public void setArea(Area area) {
    this.area = area;
  }

  public Agent getAgent() {
    return agent;
  }

  public void setAgent(Agent agent) {
    this.agent = agent;
  }

  public Ticket getTicket() {
    return ticket;
  }

  public void setTicket(Ticket ticket) {
    this.ticket = ticket;
  }
}
