/*
 * Maps a device row to its owner, login and optional access point, with the direction stored by
 * name. getId and setOwner implement ISerial, and every other field has a plain getter and setter.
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

/**
 * A checking device (turnstile, scanner), logged in with its own login. Without an access point
 * it only reports ticket info. The filterOwner filter limits rows to the session's :owner when it
 * is enabled.
 */
@Entity
@Filter(name = "filterOwner",
        condition = ":owner = id_owner")
public class Device implements ISerial {

  /**
   * IDENTITY means the key is null until the database inserts the row.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id_device")
  private Long idDevice;

  @ManyToOne
  @JoinColumn(name = "id_owner")
  private Owner owner;

  private String description;

  /**
   * Stored as the DeviceDirection constant's name, so renaming a constant breaks existing rows.
   */
  @Enumerated(EnumType.STRING)
  private DeviceDirection direction;

  /**
   * Eager by default as a ManyToOne, so loading a device also loads its login.
   */
  @ManyToOne
  @JoinColumn(name = "id_login")
  private Login login;

  /**
   * The mapping allows a null link, so callers must check for it before reading the point's areas.
   */
  @ManyToOne
  @JoinColumn(name = "id_access_point")
  private AccessPoint accessPoint;

  @Override
  public Long getId() {
    return idDevice;
  }

  public Long getIdDevice() {
    return idDevice;
  }

  public Owner getOwner() {
    return owner;
  }

  @Override
  public void setOwner(Owner owner) {
    this.owner = owner;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public DeviceDirection getDirection() {
    return direction;
  }

  public void setDirection(DeviceDirection direction) {
    this.direction = direction;
  }

  public Login getLogin() {
    return login;
  }

  public void setLogin(Login login) {
    this.login = login;
  }

  public AccessPoint getAccessPoint() {
    return accessPoint;
  }

  public void setAccessPoint(AccessPoint accessPoint) {
    this.accessPoint = accessPoint;
  }
}
