package ru.lanteno.acs.model;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

import org.hibernate.annotations.Filter;

/**
 * A section of one or more hall schemes. entryCount -1 means an unlimited number of entry
 * (place-less) tickets.
 */
@Entity
@Filter(name = "filterOwner", condition = ":owner = id_owner")
public class Section implements ISerial {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id_section")
  private Long idSection;

  @ManyToOne
  @JoinColumn(name = "id_owner")
  private Owner owner;

  private String name;

  private String description;

  @Column(name = "entry_count")
  private Integer entryCount;

  /**
   * Not hidden unless set, as a column default would give; a null given is taken as not set.
   */
  @Column(name = "hidden")
  private Boolean isHidden = false;

  /**
   * Inverse side of HallScheme.sections.
   */
  @ManyToMany(mappedBy = "sections")
  private List<HallScheme> hallSchemeList;

  @Override
  public Long getId() {
    return getIdSection();
  }

  public Long getIdSection() {
    return idSection;
  }

  public void setIdSection(Long idSection) {
    this.idSection = idSection;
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

  public Integer getEntryCount() {
    return entryCount;
  }

  public void setEntryCount(Integer entryCount) {
    this.entryCount = entryCount;
  }

  public Boolean getHidden() {
    return isHidden;
  }

  public void setHidden(Boolean hidden) {
    isHidden = hidden != null && hidden;
  }
}
