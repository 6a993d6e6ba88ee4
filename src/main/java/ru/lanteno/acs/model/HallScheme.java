/*
 * Maps hall_scheme: one seating layout of a hall, holding an ordered list of sections. Links to
 * sections live in hall_scheme_section and are written from this side, while
 * Section.hallSchemeList only reads them. A scheme belongs to one Hall and one Owner through plain
 * foreign keys. Hibernate uses field access here because @Id sits on a field.
 */
package ru.lanteno.acs.model;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Filter;

/**
 * A seating layout of a hall. Sections may be shared between schemes; this side owns the link
 * table, so sections are added through getSections().
 */
@Entity
@Table(name = "hall_scheme")
@Filter(name = "filterOwner", condition = ":owner = id_owner")
public class HallScheme implements ISerial {

  /**
   * Assigned by the database on insert, so it is null until the scheme is saved. Join rows in
   * hall_scheme_section need this id, so Hibernate writes them after the scheme row exists.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id_hall_scheme")
  private Long idHallScheme;

  @ManyToOne
  @JoinColumn(name = "id_owner")
  private Owner owner;

  /**
   * Many schemes can point to one hall through id_hall; Hall itself keeps no list of its schemes.
   */
  @ManyToOne
  @JoinColumn(name = "id_hall")
  private Hall hall;

  private String name;

  @Column(name = "hidden")
  private Boolean isHidden;

  /**
   * Starts as an empty ArrayList, so a new scheme never returns null from getSections(). Because
   * this side owns the join table, Hibernate rewrites the hall_scheme_section rows from this list
   * when it flushes.
   */
  @ManyToMany
  @JoinTable(name = "hall_scheme_section",
      joinColumns = @JoinColumn(name = "id_hall_scheme"),
      inverseJoinColumns = @JoinColumn(name = "id_section"))
  private List<Section> sections = new ArrayList<Section>();

  @Override
  public Long getId() {
    return getIdHallScheme();
  }

  public Long getIdHallScheme() {
    return idHallScheme;
  }

  public void setIdHallScheme(Long idHallScheme) {
    this.idHallScheme = idHallScheme;
  }

  @Override
  public void setOwner(Owner owner) {
    this.owner = owner;
  }

  public Hall getHall() {
    return hall;
  }

  public void setHall(Hall hall) {
    this.hall = hall;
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

  /**
   * Returns the field itself rather than a copy. To link or unlink a section, change this list on
   * a managed scheme; changing Section.hallSchemeList writes nothing.
   */
  public List<Section> getSections() {
    return sections;
  }
}
