/*
 * Persists a pairing of two tickets under one owner, with an optional comment, as rows of the
 * double_ticket table. When a session enables filterOwner, only rows whose id_owner matches the
 * bound owner are read. Equality and hashing rest on the owner and both tickets rather than the
 * generated id, so the hash stays the same before and after the row is saved.
 */
package ru.lanteno.acs.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.Hibernate;
import org.hibernate.annotations.Filter;

@Entity
@Table(name = "double_ticket")
@Filter(name = "filterOwner",
        condition = ":owner = id_owner")
public class DoubleTicket implements ISerial {

  /**
   * The database assigns this value on insert, so it stays null until the row is saved.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id_ticket")
  private Long idDoubleTicket;

  @ManyToOne
  @JoinColumn(name = "id_owner")
  private Owner owner;

  /**
   * Ticket1 and ticket2 are separate foreign keys and nothing orders them, so a pair stored as (A,
   * B) does not equal one stored as (B, A).
   */
  @ManyToOne
  @JoinColumn(name = "id_ticket1")
  private Ticket ticket1;

  @ManyToOne
  @JoinColumn(name = "id_ticket2")
  private Ticket ticket2;

  private String comment;

  @Override
  public Long getId() {
    return idDoubleTicket;
  }

  public Long getIdDoubleTicket() {
    return idDoubleTicket;
  }

  public void setIdDoubleTicket(Long idDoubleTicket) {
    this.idDoubleTicket = idDoubleTicket;
  }

  public Owner getOwner() {
    return owner;
  }

  @Override
  public void setOwner(Owner owner) {
    this.owner = owner;
  }

  public Ticket getTicket1() {
    return ticket1;
  }

  public void setTicket1(Ticket ticket1) {
    this.ticket1 = ticket1;
  }

  public Ticket getTicket2() {
    return ticket2;
  }

  public void setTicket2(Ticket ticket2) {
    this.ticket2 = ticket2;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  /**
   * Each step multiplies by 31 and adds the next hash, with null counting as 0.
   */
  @Override
  public final int hashCode() {
    int result = (getOwner() != null ? getOwner().hashCode() : 0);
    result = 31 * result + (getTicket1() != null ? getTicket1().hashCode() : 0);
    result = 31 * result + (getTicket2() != null ? getTicket2().hashCode() : 0);
    return result;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o == null) return false;
    // Hibernate.getClass resolves a lazy proxy to its entity class, so a proxy and a loaded
    // instance of the same row can compare equal.
    if (Hibernate.getClass(this) != Hibernate.getClass(o)) return false;

    DoubleTicket other = (DoubleTicket) o;

    if (getOwner() != null ? !getOwner().equals(other.getOwner()) : other.getOwner() != null) return false;
    if (getTicket1() != null ? !getTicket1().equals(other.getTicket1()) : other.getTicket1() != null) return false;
    if (getTicket2() != null ? !getTicket2().equals(other.getTicket2()) : other.getTicket2() != null) return false;
    // The comment takes part in equality but not in the hash; this stays consistent because
    // objects that are equal still agree on the owner and both tickets.
    if (getComment() != null ? !getComment().equals(other.getComment()) : other.getComment() != null) return false;


    return true;
  }

  @Override
  public final String toString() {
    return "(" + getId() + ") Ticket1: " + getTicket1().getId() + " Ticket2: " + getTicket2().getId();
  }
}
