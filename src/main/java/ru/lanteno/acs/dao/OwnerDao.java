/*
 * Loads owners with their settings associations fetched, through the current session without the
 * owner filter, either one by id or all.
 */
package ru.lanteno.acs.dao;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

import ru.lanteno.acs.model.Owner;

/**
 * Работа с сущностью Owner
 */
public class OwnerDao extends HibernateDao<Owner> {

  @Override
  public Class<Owner> getObjClass() {
    return Owner.class;
  }

  /**
   * The inner join fetch means an owner without mail settings is not found and null comes back.
   */
  @Transactional(readOnly = true)
  public Owner getOwnerEager(Long idOwner) {
    // Сразу подгружаем настройки почты
    return (Owner) getCurrentSession().
        createQuery("from Owner o join fetch o.mailSettings where o.idOwner = :owner")
        .setParameter("owner", idOwner).uniqueResult();
  }

  @Transactional(readOnly = true)
  public List<Owner> getOwnersEager(){
    // Left joins keep owners that lack send or mail settings in the list.
    return getCurrentSession().
        createQuery("from Owner o left outer join fetch o.sendSettings left outer join fetch o.mailSettings").list();
  }
}
