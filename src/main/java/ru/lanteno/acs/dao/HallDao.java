/*
 * Looks up halls of one owner through the owner-filtered session: one by exact name, or all that
 * are not hidden, sorted by name.
 */
package ru.lanteno.acs.dao;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

import ru.lanteno.acs.model.Hall;

/**
 * Работа с сущностью Hall
 */
public class HallDao extends HibernateDao<Hall> {

  @Override
  public Class<Hall> getObjClass() {
    return Hall.class;
  }

  @Transactional(readOnly = true)
  public Hall getByName(Long idOwner, String hallName) {
    // uniqueResult gives null when no hall has this name and throws when several halls of the
    // owner share it.
    return (Hall) getFilteredSession(idOwner).createQuery("from Hall where name = :name")
        .setParameter("name", hallName)
        .uniqueResult();
  }

  /**
   * Получение невыведенных из эксплуатирования залов
   * @return список залов
   */
  @Transactional(readOnly = true)
  @SuppressWarnings("unchecked")
  public List<Hall> getHalls(Long idOwner) {
    return getFilteredSession(idOwner).createQuery("from Hall where isHidden = false order by name").list();
  }
}
