/*
 * Loads hall schemes together with their hall and, for single schemes, their sections, so callers
 * can read those associations without further queries. Lookups by id or by name go through the
 * owner-filtered session; getEager uses the plain current session and does not enable the filter
 * itself.
 */
package ru.lanteno.acs.dao;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

import ru.lanteno.acs.model.HallScheme;

/**
 * Работа с сущностью HallScheme
 */
public class HallSchemeDao extends HibernateDao<HallScheme> {

  @Override
  public Class<HallScheme> getObjClass() {
    return HallScheme.class;
  }

  @Transactional(readOnly = true)
  public HallScheme getEager(Long id) {
    // Same query as getEagerById, but the owner filter is not enabled here.
    return (HallScheme) getCurrentSession().createQuery("from HallScheme hs " +
        "left outer join fetch hs.sections s " +
        "join fetch hs.hall h " +
        "where hs.idHallScheme = :id")
        .setParameter("id", id).uniqueResult();
  }

  @Transactional(readOnly = true)
  public HallScheme getEagerById(Long idOwner, Long id) {
    // The left join keeps a scheme that has no sections; uniqueResult gives null for an unknown
    // id.
    return (HallScheme) getFilteredSession(idOwner).createQuery("from HallScheme hs " +
        "left outer join fetch hs.sections s " +
        "join fetch hs.hall h " +
        "where hs.idHallScheme = :id")
        .setParameter("id", id).uniqueResult();
  }

  @Transactional(readOnly = true)
  public HallScheme getByName(Long idOwner, String hallSchemeName) {
    // Here sections use an inner join fetch, so a scheme without sections is not found by name,
    // unlike the id lookups.
    return (HallScheme) getFilteredSession(idOwner).createQuery("from HallScheme hs " +
        "join fetch hs.sections s " +
        "join fetch hs.hall h " +
        "where hs.name = :name")
        .setParameter("name", hallSchemeName)
        .uniqueResult();
  }

  /**
   * Получение списка схем из базы
   * @return список схем
   */
  @Transactional(readOnly = true)
  @SuppressWarnings("unchecked")
  public List<HallScheme> getSchemeList(Long idOwner) {
    // Only the hall is fetched; sections are not fetched by this query.
    return getFilteredSession(idOwner).createQuery(
        "from HallScheme hs " +
        "join fetch hs.hall " +
        "order by hs.name").list();
  }
}
