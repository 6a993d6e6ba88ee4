/*
 * Maps login: an owner-scoped user name and password together with the list of authorities granted
 * to it. Roles are saved as their own rows, and placing them in loginRoles then fills id_login in
 * login_role. Names are unique across all owners because of the column constraint, not only within
 * one owner.
 */
package ru.lanteno.acs.model;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import org.hibernate.annotations.Filter;

/**
 * A user name with a plain text password. The roles are saved on their own and then attached
 * here, so this side owns the link (column id_login of login_role).
 */
@Entity
@Filter(name = "filterOwner", condition = ":owner = id_owner")
public class Login implements ISerial {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id_login")
  private Long idLogin;

  @ManyToOne
  @JoinColumn(name = "id_owner")
  private Owner owner;

  /**
   * The unique constraint applies to the whole table. A duplicate name from any owner fails on
   * insert or update with a constraint violation.
   */
  @Column(name = "name", unique = true)
  private String name;

  /**
   * Stored and returned exactly as set; nothing here encodes or checks it.
   */
  private String password;

  /**
   * A one-directional one-to-many without mappedBy, so Hibernate updates id_login of login_role
   * from this list. A new Login has null here until setLoginRoles() is called.
   */
  @OneToMany
  @JoinColumn(name = "id_login")
  private List<LoginRole> loginRoles;

  @Override
  public Long getId() {
    return getIdLogin();
  }

  public Long getIdLogin() {
    return idLogin;
  }

  public void setIdLogin(Long idLogin) {
    this.idLogin = idLogin;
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

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public List<LoginRole> getLoginRoles() {
    return loginRoles;
  }

  /**
   * Replaces the whole list. On a managed login, roles left out of the new list get their id_login
   * cleared on flush.
   */
  public void setLoginRoles(List<LoginRole> loginRoles) {
    this.loginRoles = loginRoles;
  }
}
