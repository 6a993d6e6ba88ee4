/*
 * Maps the hall table: an owner-scoped hall that hall schemes refer to through HallScheme.hall.
 * Hibernate uses field access here because @Id sits on a field, so the accessors are for
 * application code only. When a session enables filterOwner, queries return only the rows whose
 * id_owner equals the :owner parameter.
 */
package ru.lanteno.acs.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.hibernate.annotations.Filter;

/**
 * A hall of an owner; its seating is described by hall schemes.
 */
@Entity
@Filter(name = "filterOwner", condition = ":owner = id_owner")
public class Hall implements ISerial {

  /**
   * Assigned by the database on insert (IDENTITY), so it is null on a new Hall until the row is
   * saved.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id_hall")
  private Long idHall;

  @ManyToOne
  @JoinColumn(name = "id_owner")
  private Owner owner;

  private String name;

  private String description;

  /**
   * A Boolean with no default, so a new Hall holds null here, unlike isNavigable below.
   */
  @Column(name = "hidden")
  private Boolean isHidden;

  /**
   * Not navigable unless set, as a column default would give.
   */
  @Column(name = "navigable")
  private Boolean isNavigable = false;

  /**
   * Part of ISerial. It goes through getIdHall(), so both return the same value, which is null
   * before the first save.
   */
  @Override
  public Long getId() {
    return getIdHall();
  }

  public Long getIdHall() {
    return idHall;
  }

  public void setIdHall(Long idHall) {
    this.idHall = idHall;
  }

  /**
   * The only way to set the owner, as no getter exists. The value ends up in id_owner, the column
   * that filterOwner compares.
   */
  @Override
  public void setOwner(Owner owner) {
    this.owner = owner;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public Boolean getHidden() {
    return isHidden;
  }

  public void setHidden(Boolean hidden) {
    isHidden = hidden;
  }

  public Boolean getNavigable() {
    return isNavigable;
  }

  public void setNavigable(Boolean navigable) {
    isNavigable = navigable;
  }
}
