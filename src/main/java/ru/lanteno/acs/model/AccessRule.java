package ru.lanteno.acs.model;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Filter;

/**
 * A rule of an access point: it lets a ticket in when all its contents match. Active rules are
 * tried by priority, highest first. The filterOwner filter limits rows to the session's :owner
 * when it is enabled.
 */
@Entity
@Table(name = "access_rule")
@Filter(name = "filterOwner",
        condition = ":owner = id_owner")
public class AccessRule implements ISerial {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id_access_rule")
  private Long idAccessRule;

  @ManyToOne
  @JoinColumn(name = "id_owner")
  private Owner owner;

  private String name;

  private Integer priority;

  @Column(name = "active")
  private Boolean isActive;

  @ManyToOne
  @JoinColumn(name = "id_access_point")
  private AccessPoint accessPoint;

  // Eager: the converters and AccessRuleManager read it after the session has closed.
  @OneToMany(mappedBy = "accessRule", fetch = FetchType.EAGER)
  private List<AccessRuleContent> content;

  @Override
  public Long getId() {
    return idAccessRule;
  }

  public Long getIdAccessRule() {
    return idAccessRule;
  }

  public void setIdAccessRule(Long idAccessRule) {
    this.idAccessRule = idAccessRule;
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

  public Integer getPriority() {
    return priority;
  }

  public void setPriority(Integer priority) {
    this.priority = priority;
  }

  public Boolean getActive() {
    return isActive;
  }

  public void setActive(Boolean active) {
    isActive = active;
  }

  public AccessPoint getAccessPoint() {
    return accessPoint;
  }

  public void setAccessPoint(AccessPoint accessPoint) {
    this.accessPoint = accessPoint;
  }

  public List<AccessRuleContent> getContent() {
    return content;
  }

  public void setContent(List<AccessRuleContent> content) {
    this.content = content;
  }
}
