package ru.lanteno.acs.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToOne;

import org.hibernate.annotations.FilterDef;
import org.hibernate.annotations.ParamDef;
import org.hibernate.annotations.Type;

/**
 * The owner of all other data. Owner itself is not filtered; it only carries the definition of
 * the filterOwner filter that the owner-scoped entities use.
 */
@Entity
@FilterDef(name = "filterOwner", parameters = @ParamDef(name = "owner", type = "long"))
public class Owner implements ISerial {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id_owner")
  private Long idOwner;

  private String name;

  @Column(name = "full_name")
  private String fullName;

  /**
   * Base64 text of any length.
   */
  @Type(type = "text")
  private String license;

  @OneToOne(mappedBy = "owner")
  private MailSettings mailSettings;

  @OneToOne(mappedBy = "owner")
  private SendSettings sendSettings;

  @Override
  public Long getId() {
    return getIdOwner();
  }

  /**
   * An owner has no owner.
   */
  @Override
  public void setOwner(Owner owner) {
  }

  public Long getIdOwner() {
    return idOwner;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setFullName(String fullName) {
    this.fullName = fullName;
  }

  public String getLicense() {
    return license;
  }

  public void setLicense(String license) {
    this.license = license;
  }

  public MailSettings getMailSettings() {
    return mailSettings;
  }

  public SendSettings getSendSettings() {
    return sendSettings;
  }

  /**
   * Used in error messages.
   */
  @Override
  public String toString() {
    return "(" + getIdOwner() + ") " + getName();
  }
}
