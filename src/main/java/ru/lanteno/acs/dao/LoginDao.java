/*
 * Finds logins by name through the current session without the owner filter: searchLogin loads the
 * login with its roles and owner, getOwnerByLoginName returns just the owner.
 */
package ru.lanteno.acs.dao;

import org.springframework.transaction.annotation.Transactional;

import ru.lanteno.acs.model.Login;
import ru.lanteno.acs.model.Owner;

/**
 * Работа с сущностью Login
 */
public class LoginDao extends HibernateDao<Login> {

  @Override
  public Class<Login> getObjClass() {
    return Login.class;
  }

  /**
   * Получить из базы информацию о логине
   */
  @Transactional(readOnly = true)
  public Login searchLogin(String name) {
    // Both joins are inner, so a login with no roles or no owner is not found; an unknown name
    // gives null.
    return (Login) getCurrentSession().createQuery(
        "from Login l " +
        "join fetch l.loginRoles " +
        "join fetch l.owner " +
        "where l.name = :name")
        .setParameter("name", name).uniqueResult();
  }

  /**
   * Получить владельца по имени логина
   */
  @Transactional(readOnly = true)
  public Owner getOwnerByLoginName(String name) {
    // The join on mailSettings is a left join without fetch, so it neither drops owners lacking
    // settings nor loads the settings into the result.
    return (Owner) getCurrentSession().createQuery(
                "select l.owner " +
                "from Login l " +
                "left join l.owner.mailSettings " +
                "where l.name = :name")
                .setParameter("name", name).uniqueResult();
  }
}
