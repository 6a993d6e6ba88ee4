/*
 * Maps the access_rule_content table: each row belongs to one owner and one AccessRule and holds a
 * property type and a value text. getId and setOwner implement ISerial.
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
import javax.persistence.Table;

import org.hibernate.annotations.Filter;

/**
 * One condition of an access rule: the ticket property and the accepted values, separated by ";".
 * The filterOwner filter limits rows to the session's :owner when it is enabled.
 */
@Entity
@Table(name = "access_rule_content")
@Filter(name = "filterOwner",
        condition = ":owner = id_owner")
public class AccessRuleContent implements ISerial {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id_access_rule_content")
  private Long idAccessRuleContent;

  @ManyToOne
  @JoinColumn(name = "id_owner")
  private Owner owner;

  /**
   * This side owns the link, since AccessRule.content is mappedBy accessRule. Only setAccessRule
   * here writes id_access_rule; adding to the rule's list alone does not.
   */
  @ManyToOne
  @JoinColumn(name = "id_access_rule")
  private AccessRule accessRule;

  /**
   * Stored as the constant's name, so renaming a PropertyType constant leaves old rows unreadable,
   * while reordering constants is harmless.
   */
  @Enumerated(EnumType.STRING)
  @Column(name = "property_type")
  private PropertyType properyType;

  /**
   * Held as one text; splitting it into single values is left to the code that reads it.
   */
  private String value;

  @Override
  public Long getId() {
    return idAccessRuleContent;
  }

  public Long getIdAccessRuleContent() {
    return idAccessRuleContent;
  }

  public void setIdAccessRuleContent(Long idAccessRuleContent) {
    this.idAccessRuleContent = idAccessRuleContent;
  }

  public Owner getOwner() {
    return owner;
  }

  @Override
  public void setOwner(Owner owner) {
    this.owner = owner;
  }

  public void setAccessRule(AccessRule accessRule) {
    this.accessRule = accessRule;
  }

  public PropertyType getProperyType() {
    return properyType;
  }

  public void setProperyType(PropertyType properyType) {
    this.properyType = properyType;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
