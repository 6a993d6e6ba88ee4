/*
 * Fetches visible places of one owner: one place by section, row and seat, all places of a
 * section, or all places of a hall scheme. Each query goes through the owner-filtered session and
 * skips places marked hidden.
 */
package ru.lanteno.acs.dao;

import java.util.Collections;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

import ru.lanteno.acs.model.Place;
import ru.lanteno.acs.model.Section;

/**
 * Работа с сущностью Place
 */
public class PlaceDao extends HibernateDao<Place> {

  @Override
  public Class<Place> getObjClass() {
    return Place.class;
  }

  @Transactional(readOnly = true)
  public Place getByName(Long idOwner, Long idSection, String placeRow, String placeSeat) {
    // Row and seat are matched as strings; uniqueResult gives null when no visible place matches.
    return (Place) getFilteredSession(idOwner).createQuery("from Place " +
        "where section.idSection = :section and row = :row and seat = :seat and isHidden = false ")
        .setParameter("section", idSection)
        .setParameter("row", placeRow)
        .setParameter("seat", placeSeat)
        .uniqueResult();
  }

  /**
   * Получение мест в секции по ее id
   * @return список мест
   */
  @Transactional(readOnly = true)
  @SuppressWarnings("unchecked")
  public List<Place> getPlacesInSection(Long idOwner, Long idSection) {
    // The section is fetched with each place so it can be read without another query.
    return getFilteredSession(idOwner).createQuery("from Place p " +
        "join fetch p.section " +
        "where p.section.idSection = :idSection and p.isHidden = false ")
        .setParameter("idSection", idSection).list();
  }

  /**
   * Получение мест в зале по id схемы зала
   * @return список мест
   */
  @Transactional(readOnly = true)
  @SuppressWarnings("unchecked")
  public List<Place> getPlacesInHall(Long idOwner, Long idHallScheme) {
    // Two steps: first the sections of the scheme, then the places in them; a scheme with sections
    // A and B yields the visible places of A and B.
    List<Section> sections = getFilteredSession(idOwner).createQuery("select hs.sections from HallScheme hs " +
        "where hs.idHallScheme = :idHallScheme")
        .setParameter("idHallScheme", idHallScheme).list();
    // An empty in-list is not valid SQL: no sections, no places.
    if (sections.isEmpty()) {
      return Collections.emptyList();
    }
    return getFilteredSession(idOwner).createQuery("from Place p " +
        "join fetch p.section " +
        "where p.section in (:sections) and p.isHidden = false ")
        .setParameterList("sections", sections).list();
  }
}
