package ru.lanteno.acs.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.hibernate.Hibernate;
import org.hibernate.annotations.Filter;

/**
 * A zone that a barcode is in, for example "OUT" outside the venue. Access points move barcodes
 * between two areas. The filterOwner filter limits rows to the session's :owner when it is enabled.
 */
@Entity
@Filter(name = "filterOwner",
        condition = ":owner = id_owner")
public class Area implements ISerial {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id_area")
  private Long idArea;

  @ManyToOne
  @JoinColumn(name = "id_owner")
  private Owner owner;

  private String name;

  private String description;

  @Column(name = "hidden")
  private Boolean isHidden;

  @Override
  public Long getId() {
    return idArea;
  }

  public Long getIdArea() {
    return idArea;
  }

  public void setIdArea(Long idArea) {
    this.idArea = idArea;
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

  public void setHidden(Boolean hidden) {
    isHidden = hidden;
  }

  /**
   * Areas are compared across sessions (the barcode's area against the access point's), so
   * equality is by id when both have one, else by name and owner id.
   */
  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o == null) return false;
    if (Hibernate.getClass(this) != Hibernate.getClass(o)) return false;

    Area other = (Area) o;
    if (getIdArea() != null && other.getIdArea() != null) return getIdArea().equals(other.getIdArea());

    if (getName() != null ? !getName().equals(other.getName()) : other.getName() != null) return false;
    Long idOwner = getOwner() != null ? getOwner().getIdOwner() : null;
    Long otherIdOwner = other.getOwner() != null ? other.getOwner().getIdOwner() : null;
    return idOwner != null ? idOwner.equals(otherIdOwner) : otherIdOwner == null;
  }

  /**
   * Uses only the owner id, the one value that is the same for every pair equals accepts.
   */
  @Override
  public final int hashCode() {
    Long idOwner = getOwner() != null ? getOwner().getIdOwner() : null;
    return idOwner != null ? idOwner.hashCode() : 0;
  }
}
