/*
 * Logs one send attempt for a ticket: when it was made and which SendState resulted. Rows are
 * stored per owner in send_log and narrowed by id_owner when filterOwner is on. No equals or
 * hashCode is defined, so instances compare by reference.
 */
package ru.lanteno.acs.model;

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

@Entity
@Table(name = "send_log")
@Filter(name = "filterOwner",
        condition = ":owner = id_owner")
public class SendLog implements ISerial {

  /**
   * Database-generated on insert, so it is null for an entry that has not been saved.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id_send_log")
  private Long idSendLog;

  @ManyToOne
  @JoinColumn(name = "id_owner")
  private Owner owner;

  @ManyToOne
  @JoinColumn(name = "id_ticket")
  private Ticket ticket;

  /**
   * The operation time is stored in oper_time as a full Calendar value.
   */
  @Column(name = "oper_time")
  private Calendar operTime;

  /**
   * Saved as the SendState name, so stored rows depend on the constant names staying unchanged.
   */
  @Enumerated(EnumType.STRING)
  private SendState state;

  @Override
  public Long getId() {
    return idSendLog;
  }

  public Long getIdSendLog() {
    return idSendLog;
  }

  public void setIdSendLog(Long idSendLog) {
    this.idSendLog = idSendLog;
  }

  @Override
  public void setOwner(Owner owner) {
    this.owner = owner;
  }

  public Owner getOwner() {
    return owner;
  }

  public Ticket getTicket() {
    return ticket;
  }

  public void setTicket(Ticket ticket) {
    this.ticket = ticket;
  }

  public Calendar getOperTime() {
    return operTime;
  }

  public void setOperTime(Calendar operTime) {
    this.operTime = operTime;
  }

  public SendState getState() {
    return state;
  }

  public void setState(SendState state) {
    this.state = state;
  }
}
