/*
 * Persists one scheduled showing: a show in a hall scheme at a date and time, with its duration,
 * lead time, hidden, actual and lock flags. When a session enables filterOwner, reads are narrowed
 * by id_owner. equals and hashCode use only owner, hall scheme, show, date-time and duration, so
 * two events that agree on those five values count as one, whatever their ids or flags. toString
 * walks the show, the date-time and the hall scheme's hall to build its text.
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

import org.hibernate.Hibernate;
import org.hibernate.annotations.Filter;
import org.hibernate.annotations.Index;

@Entity
@Filter(name = "filterOwner",
        condition = ":owner = id_owner")
public class Event implements ISerial {

  /**
   * Filled by the database on insert, so it is null for an event that has not been saved.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id_event")
  private Long idEvent;

  @ManyToOne
  @JoinColumn(name = "id_owner")
  private Owner owner;

  @ManyToOne
  @JoinColumn(name = "id_hall_scheme")
  private HallScheme hallScheme;

  @ManyToOne
  @JoinColumn(name = "id_show")
  private Show show;

  /**
   * Declares the index event_time_index on the date_time column for schema generation.
   */
  @Column(name = "date_time")
  @Index(name = "event_time_index")
  private Calendar dateTime;

  private Integer duration;
  @Column(name = "time_before")
  private Integer timeBefore;
  /**
   * These wrappers get no default, unlike lock, so they stay null until set.
   */
  @Column(name = "hidden")
  private Boolean isHidden;
  @Column(name = "actual")
  private Boolean isActual;

  @Override
  public Long getId() {
    return getIdEvent();
  }

  /**
   * Starts false on a newly built event. It maps to the default column name lock and is left out
   * of equals and hashCode.
   */
  private Boolean lock = false;

  /**
   * The field name starts with a capital, but the column is fixed as lock_date, so the field name
   * does not reach the schema.
   */
  @Column(name = "lock_date")
  private Calendar LockDate;

  public Long getIdEvent() {
    return idEvent;
  }

  public void setIdEvent(Long idEvent) {
    this.idEvent = idEvent;
  }

  public Owner getOwner() {
    return owner;
  }

  @Override
  public void setOwner(Owner owner) {
    this.owner = owner;
  }

  public HallScheme getHallScheme() {
    return hallScheme;
  }

  public void setHallScheme(HallScheme hallScheme) {
    this.hallScheme = hallScheme;
  }

  public Show getShow() {
    return show;
  }

  public void setShow(Show show) {
    this.show = show;
  }

  public Calendar getDateTime() {
    return dateTime;
  }

  public void setDateTime(Calendar dateTime) {
    this.dateTime = dateTime;
  }

  public Integer getDuration() {
    return duration;
  }

  public void setDuration(Integer duration) {
    this.duration = duration;
  }

  public Integer getTimeBefore() {
    return timeBefore;
  }

  public void setTimeBefore(Integer timeBefore) {
    this.timeBefore = timeBefore;
  }

  public Boolean getHidden() {
    return isHidden;
  }

  public void setHidden(Boolean hidden) {
    isHidden = hidden;
  }

  public Boolean getActual() {
    return isActual;
  }

  public void setActual(Boolean actual) {
    isActual = actual;
  }

  public Boolean getLock() {
    return lock;
  }

  public void setLock(Boolean lock) {
    this.lock = lock;
  }

  public Calendar getLockDate() {
    return LockDate;
  }

  public void setLockDate(Calendar lockDate) {
    LockDate = lockDate;
  }

  /**
   * Hashes the same fields that equals compares.
   */
  @Override
  public final int hashCode() {
    int result = (getOwner() != null ? getOwner().hashCode() : 0);
    result = 31 * result + (getHallScheme() != null ? getHallScheme().hashCode() : 0);
    result = 31 * result + (getShow() != null ? getShow().hashCode() : 0);
    // Calendar.hashCode is derived from the time in milliseconds and calendar settings, so two
    // calendars for the same instant in different zones can still hash alike while being unequal.
    result = 31 * result + ((getDateTime() != null) ? getDateTime().hashCode() : 0);
    result = 31 * result + ((getDuration() != null) ? getDuration().hashCode() : 0);
    return result;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o == null) return false;
    // Comparing classes through Hibernate.getClass lets an uninitialised proxy equal the entity it
    // wraps.
    if (Hibernate.getClass(this) != Hibernate.getClass(o)) return false;

    Event other = (Event) o;

    // Each related entity is compared with its own equals, and null on both sides counts as a
    // match.
    if (getHallScheme() != null ? !getHallScheme().equals(other.getHallScheme()) : other.getHallScheme() != null) return false;
    if (getOwner() != null ? !getOwner().equals(other.getOwner()) : other.getOwner() != null) return false;
    if (getShow() != null ? !getShow().equals(other.getShow()) : other.getShow() != null) return false;
    // Calendar.equals checks the time zone and calendar settings as well as the instant, so the
    // same moment in two zones makes two events unequal.
    if (getDateTime() != null ? !getDateTime().equals(other.getDateTime()) : other.getDateTime() != null) return false;
    if (getDuration() != null ? !getDuration().equals(other.getDuration()) : other.getDuration() != null) return false;


    return true;
  }

  @Override
  public final String toString() {
    return "(" + getIdEvent() + ") Show: " + getShow().getName() + " Date: " + getDateTime().toString() + " Hall: " + getHallScheme().getHall().getName();
  }
}
