/*
 * Records one check of a barcode: the ticket and barcode, the resulting CheckState, an in and an
 * out area, the access point, agent and device, and the time it happened. Rows belong to an owner,
 * and filterOwner narrows reads to one owner when a session enables it. equals and hashCode use
 * barcode, owner, ticket, device and pass time, so two checks of the same barcode on one device at
 * different times stay distinct.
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
import javax.validation.constraints.NotNull;

import org.hibernate.Hibernate;
import org.hibernate.annotations.Filter;

@Entity
@Filter(name = "filterOwner",
        condition = ":owner = id_owner")
public class Pass implements ISerial {

  /**
   * Generated by the database on insert, so it is null until the pass is saved.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id_pass")
  private Long idPass;

  @ManyToOne
  @JoinColumn(name = "id_owner")
  private Owner owner;

  @ManyToOne
  @JoinColumn(name = "id_ticket")
  private Ticket ticket;

  /**
   * Bean Validation rejects a null barcode whenever validation runs; equals and hashCode still
   * test for null on their own.
   */
  @NotNull
  private String barcode;

  /**
   * Stored as the constant's name rather than its ordinal, so reordering CheckState is harmless,
   * but renaming a constant leaves existing rows unreadable.
   */
  @Enumerated(EnumType.STRING)
  private CheckState state;

  /**
   * The in area and the out area are separate foreign keys, and either may be null because neither
   * join column is marked non-nullable.
   */
  @ManyToOne
  @JoinColumn(name = "id_area_in")
  private Area areaIn;

  @ManyToOne
  @JoinColumn(name = "id_area_out")
  private Area areaOut;

  @ManyToOne
  @JoinColumn(name = "id_access_point")
  private AccessPoint accessPoint;

  /**
   * The agent and the device are plain many-to-one links; only the device takes part in equality.
   */
  @ManyToOne
  @JoinColumn(name = "id_agent")
  private Agent agent;

  @ManyToOne
  @JoinColumn(name = "id_device")
  private Device device;

  /**
   * Kept as a Calendar. Equality uses Calendar.equals, which compares the time zone and calendar
   * settings as well as the instant.
   */
  @Column(name = "pass_time")
  private Calendar passTime;

  @Override
  public Long getId() {
    return idPass;
  }

  public Long getIdPass() {
    return idPass;
  }

  public void setIdPass(Long idPass) {
    this.idPass = idPass;
  }

  public Owner getOwner() {
    return owner;
  }

  @Override
  public void setOwner(Owner owner) {
    this.owner = owner;
  }

  public Ticket getTicket() {
    return ticket;
  }

  public void setTicket(Ticket ticket) {
    this.ticket = ticket;
  }

  public String getBarcode() {
    return barcode;
  }

  public void setBarcode(String barcode) {
    this.barcode = barcode;
  }

  public CheckState getState() {
    return state;
  }

  public void setState(CheckState state) {
    this.state = state;
  }

  public Area getAreaIn() {
    return areaIn;
  }

  public void setAreaIn(Area areaIn) {
    this.areaIn = areaIn;
  }

  public Area getAreaOut() {
    return areaOut;
  }

  public void setAreaOut(Area areaOut) {
    this.areaOut = areaOut;
  }

  public AccessPoint getAccessPoint() {
    return accessPoint;
  }

  public void setAccessPoint(AccessPoint accessPoint) {
    this.accessPoint = accessPoint;
  }

  public Agent getAgent() {
    return agent;
  }

  public void setAgent(Agent agent) {
    this.agent = agent;
  }

  public Device getDevice() {
    return device;
  }

  public void setDevice(Device device) {
    this.device = device;
  }

  public Calendar getPassTime() {
    return passTime;
  }

  public void setPassTime(Calendar passTime) {
    this.passTime = passTime;
  }

  /**
   * Hashes the same fields that equals compares.
   */
  @Override
  public final int hashCode() {
    int result = (getBarcode() != null ? getBarcode().hashCode() : 0);
    result = 31 * result + (getOwner() != null ? getOwner().hashCode() : 0);
    result = 31 * result + (getTicket() != null ? getTicket().hashCode() : 0);
    result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
    result = 31 * result + (getPassTime() != null ? getPassTime().hashCode() : 0);
    return result;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o == null) return false;
    // Hibernate.getClass unwraps a lazy proxy, so a proxied pass and a loaded one for the same row
    // are compared field by field instead of failing on class.
    if (Hibernate.getClass(this) != Hibernate.getClass(o)) return false;

    Pass other = (Pass) o;

    if (getBarcode() != null ? !getBarcode().equals(other.getBarcode()) : other.getBarcode() != null) return false;
    if (getOwner() != null ? !getOwner().equals(other.getOwner()) : other.getOwner() != null) return false;
    if (getTicket() != null ? !getTicket().equals(other.getTicket()) : other.getTicket() != null) return false;
    if (getDevice() != null ? !getDevice().equals(other.getDevice()) : other.getDevice() != null) return false;
    if (getPassTime() != null ? !getPassTime().equals(other.getPassTime()) : other.getPassTime() != null) return false;


    return true;
  }

  /**
   * A pass time that is not set shows as null.
   */
  @Override
  public final String toString() {
    return "(" + getId() + ") " + getBarcode() + " " + (getPassTime() != null ? getPassTime().getTime() : null);
  }
}
