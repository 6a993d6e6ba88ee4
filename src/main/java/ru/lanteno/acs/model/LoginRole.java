/*
 * Maps login_role: one authority name held by an owner-scoped row. The row points neither to its
 * login nor to anything else except the owner; Login.loginRoles fills id_login. ADMIN and DEVICE
 * are the authority names the code defines.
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
 * One authority of a login; the name is the authority name. The link to the login is kept by
 * Login.loginRoles.
 */
@Entity
@Table(name = "login_role")
@Filter(name = "filterOwner", condition = ":owner = id_owner")
public class LoginRole implements ISerial {

  /**
   * Constant values compared as authority names. A role row matches only if its name is exactly
   * one of these strings, with the ROLE_ prefix included.
   */
  public static final String ADMIN = "ROLE_ADMIN";
  public static final String DEVICE = "ROLE_DEVICE";

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id_login_role")
  private Long idLoginRole;

  @ManyToOne
  @JoinColumn(name = "id_owner")
  private Owner owner;

  /**
   * Holds the authority name, for example ADMIN's value.
   */
  private String name;

  @Override
  public Long getId() {
    return getIdLoginRole();
  }

  public Long getIdLoginRole() {
    return idLoginRole;
  }

  public void setIdLoginRole(Long idLoginRole) {
    this.idLoginRole = idLoginRole;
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
}
