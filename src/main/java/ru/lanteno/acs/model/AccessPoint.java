/*
 * Maps the access_point table: a generated key, links to an owner and to the two areas, and two
 * flags, each read and set through plain accessors. getId returns the key for ISerial, and
 * setOwner implements ISerial's setter.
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

import org.hibernate.annotations.Filter;

/**
 * A passage between two areas, checked by devices. Entering moves a barcode from areaOut to
 * areaIn. The filterOwner filter limits rows to the session's :owner when it is enabled.
 */
@Entity
@Table(name = "access_point")
@Filter(name = "filterOwner",
        condition = ":owner = id_owner")
public class AccessPoint implements ISerial {

  /**
   * IDENTITY means the database assigns the key on insert, so it stays null on a new, unsaved
   * point.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id_access_point")
  private Long idAccessPoint;

  /**
   * ManyToOne links load eagerly by default in JPA, so reading a point also reads its owner and
   * both areas.
   */
  @ManyToOne
  @JoinColumn(name = "id_owner")
  private Owner owner;

  private String name;

  private String description;

  /**
   * The field is isHidden, but the accessors are getHidden and setHidden. As a Boolean it may hold
   * null from the column.
   */
  @Column(name = "hidden")
  private Boolean isHidden;

  @ManyToOne
  @JoinColumn(name = "id_area_in")
  private Area areaIn;

  @ManyToOne
  @JoinColumn(name = "id_area_out")
  private Area areaOut;

  /**
   * Also a nullable Boolean, so unboxing a null value throws NullPointerException.
   */
  @Column(name = "check_out")
  private Boolean checkOut;

  @Override
  public Long getId() {
    return idAccessPoint;
  }

  public Long getIdAccessPoint() {
    return idAccessPoint;
  }

  public void setIdAccessPoint(Long idAccessPoint) {
    this.idAccessPoint = idAccessPoint;
  }

  public Owner getOwner() {
    return owner;
  }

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

  public Boolean getCheckOut() {
    return checkOut;
  }

  public void setCheckOut(Boolean checkOut) {
    this.checkOut = checkOut;
  }
}
