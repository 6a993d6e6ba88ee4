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
 * A seat in a section; x and y place it on the hall plan. The row lives in column place_row, as
 * ROW is an SQL keyword.
 */
@Entity
@Filter(name = "filterOwner", condition = ":owner = id_owner")
public class Place implements ISerial {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id_place")
  private Long idPlace;

  @ManyToOne
  @JoinColumn(name = "id_owner")
  private Owner owner;

  @ManyToOne
  @JoinColumn(name = "id_section")
  private Section section;

  @Column(name = "place_row")
  private String row;

  private String seat;

  /**
   * A place given no coordinates stands at 0, 0, as a column default would give.
   */
  private Integer x = 0;

  private Integer y = 0;

  @Column(name = "hidden")
  private Boolean isHidden;

  @Override
  public Long getId() {
    return getIdPlace();
  }

  public Long getIdPlace() {
    return idPlace;
  }

  @Override
  public void setOwner(Owner owner) {
    this.owner = owner;
  }

  public Section getSection() {
    return section;
  }

  public void setSection(Section section) {
    this.section = section;
  }

  public String getRow() {
    return row;
  }

  public void setRow(String row) {
    this.row = row;
  }

  public String getSeat() {
    return seat;
  }

  public void setSeat(String seat) {
    this.seat = seat;
  }

  public Integer getX() {
    return x;
  }

  public void setX(Integer x) {
    this.x = x;
  }

  public Integer getY() {
    return y;
  }

  public void setY(Integer y) {
    this.y = y;
  }

  public void setHidden(Boolean hidden) {
    isHidden = hidden;
  }
}
