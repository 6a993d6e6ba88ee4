/*
 * Maps the show table: an owner-scoped show name with a hidden flag. Events refer to it. In the
 * tests, deleting a show through RPC leaves the row in place with hidden set to true.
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
 * A show (performance title) of an owner. The filterOwner filter limits rows to the session's
 * :owner when it is enabled.
 */
@Entity
@Filter(name = "filterOwner",
        condition = ":owner = id_owner")
public class Show implements ISerial {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id_show")
  private Long idShow;

  @ManyToOne
  @JoinColumn(name = "id_owner")
  private Owner owner;

  private String name;

  /**
   * Nullable with no default, so a new Show has null here until setHidden is called.
   */
  @Column(name = "hidden")
  private Boolean isHidden;

  /**
   * Reads idShow directly, unlike the other entities, which go through their id getter; both
   * return the same value.
   */
  @Override
  public Long getId() {
    return idShow;
  }

  public Long getIdShow() {
    return idShow;
  }

  public void setIdShow(Long idShow) {
    this.idShow = idShow;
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

  public Boolean getHidden() {
    return isHidden;
  }

  public void setHidden(Boolean hidden) {
    isHidden = hidden;
  }
}
