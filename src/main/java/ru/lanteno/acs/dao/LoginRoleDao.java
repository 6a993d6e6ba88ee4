/*
 * Binds the generic HibernateDao operations to LoginRole; it adds no queries of its own.
 */
package ru.lanteno.acs.dao;

import ru.lanteno.acs.model.LoginRole;

/**
 * Работа с сущностью LoginRole
 */
public class LoginRoleDao extends HibernateDao<LoginRole> {

  @Override
  public Class<LoginRole> getObjClass() {
    return LoginRole.class;
  }
}
