/*
 * Reads sections of one owner: all of them, one by id, one by name inside a hall scheme, or those
 * of an event's scheme. getAllSections enables the owner filter on the HibernateTemplate; the
 * others enable it on the session.
 */
package ru.lanteno.acs.dao;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

import ru.lanteno.acs.model.Section;

/**
 * Работа с сущностью Section
 */
public class SectionDao extends HibernateDao<Section> {

  @Override
  public Class<Section> getObjClass() {
    return Section.class;
  }

  /**
   * Взятие всех секций
   * @return секции
   */
  @Transactional(readOnly = true)
  @SuppressWarnings("unchecked")
  public List<Section> getAllSections(Long idOwner) {
    // The filter enabled here limits the find to the owner's sections.
    return getFilteredHibernateTemplate(idOwner).find("from Section");
  }

  @Transactional(readOnly = true)
  public Section getByName(Long idOwner, Long idHallScheme, String sectionName) {
    // Joining hallSchemeList makes the name match only among sections linked to the given scheme.
    return (Section) getFilteredSession(idOwner).createQuery("from Section s join fetch s.hallSchemeList hs "+
        "where hs.idHallScheme = :hs and s.name = :name")
        .setParameter("hs", idHallScheme)
        .setParameter("name", sectionName).uniqueResult();
  }

  @Transactional(readOnly = true)
  @SuppressWarnings("unchecked")
  public List<Section> getSectionsOnEvent(Long idOwner, Long idEvent) {
    // Joins the event to its scheme and selects that scheme's sections; an unknown event id gives
    // an empty list.
    return getFilteredSession(idOwner).createQuery("select hs.sections " +
        "from HallScheme hs, Event e " +
        "where e.hallScheme = hs and e.idEvent = :idEvent")
        .setParameter("idEvent", idEvent).list();
  }

  public Section getById(Long idOwner, Long idSection) {
    // uniqueResult gives null when the id is unknown.
    return (Section) getFilteredSession(idOwner).createQuery("from Section s "+
        "where s.idSection = :id")
        .setParameter("id", idSection).uniqueResult();
  }
}
