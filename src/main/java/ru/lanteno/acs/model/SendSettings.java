/*
 * Holds one owner's sending configuration: a send switch, an agent, a reference to a last ticket,
 * an interval, a lock flag and a last-update time. The owner link is one-to-one. dynamicUpdate
 * makes Hibernate issue UPDATE statements that list only the changed columns, so a write from one
 * session does not rewrite columns it left untouched. No equals or hashCode is defined, so
 * comparison is by reference.
 */
package ru.lanteno.acs.model;

import java.util.Calendar;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Filter;

@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "send_settings")
@Filter(name = "filterOwner",
        condition = ":owner = id_owner")
public class SendSettings implements ISerial {
  @OneToOne
  @JoinColumn(name = "id_owner")
  private Owner owner;

  /**
   * Assigned by the database on insert.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id_send_settings")
  private Long idSendSettings;
  /**
   * A Boolean wrapper with no default, so isSend can return null until a value is set.
   */
  private Boolean send;

  @ManyToOne
  @JoinColumn(name = "id_agent")
  private Agent agent;

  /**
   * Joined through last_id_ticket and null until set.
   */
  @ManyToOne
  @JoinColumn(name = "last_id_ticket")
  private Ticket lastTicket;

  @Override
  public Long getId() {
    return idSendSettings;
  }

  /**
   * Starts false on a new object. isLock returns the wrapper, so a row with a null lock column can
   * still yield null.
   */
  private Boolean lock = false;

  @Column(name = "last_update")
  private Calendar lastUpdate;
  /**
   * No unit is fixed here; the value is stored in the interval column as given.
   */
  private Long interval;

  public Long getIdSendSettings() {
    return idSendSettings;
  }

  public void setIdSendSettings(Long idSendSettings) {
    this.idSendSettings = idSendSettings;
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

  public Boolean isSend() {
    return send;
  }

  public void setSend(Boolean send) {
    this.send = send;
  }

  public Ticket getLastTicket() {
    return lastTicket;
  }

  public void setLastTicket(Ticket lastTicket) {
    this.lastTicket = lastTicket;
  }

  public Long getInterval() {
    return interval;
  }

  public void setInterval(Long interval) {
    this.interval = interval;
  }

  public Boolean isLock() {
    return lock;
  }

  public void setLock(Boolean lock) {
    this.lock = lock;
  }

  public Calendar getLastUpdate() {
    return lastUpdate;
  }

  public void setLastUpdate(Calendar lastUpdate) {
    this.lastUpdate = lastUpdate;
  }
}
