package ru.lanteno.acs.dao;

import java.util.Calendar;
import java.util.List;

import org.hibernate.LockOptions;
import org.hibernate.Session;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import ru.lanteno.acs.model.Event;

/**
 * Работа с сущностью Event
 */
public class EventDao extends HibernateDao<Event> {

  @Autowired
  TicketDao ticketDao;

  @Override
  public Class<Event> getObjClass() {
    return Event.class;
  }

  @Transactional(readOnly = true)
  public Event getByDate(Long idOwner, Long idShow, Calendar eventTime) {
    return (Event) getFilteredSession(idOwner).createQuery("from Event e join fetch e.show s " +
        "where s.idShow = :show and e.dateTime = :eventTime")
        .setParameter("show", idShow).setParameter("eventTime", eventTime).uniqueResult();
  }

  /**
   * Блокировка события
   * @param eventId id события
   * @return true, если Событие можно было заблочить, и эта операция сделана здесь
   */
  public boolean lock(Long eventId){
    Session s = getCurrentSession();
    // UPGRADE reads with a row lock held until the transaction ends, so two callers cannot both
    // see the event unlocked. The event must exist, since a missing id yields null.
    Event event = (Event) s.get(Event.class, eventId, LockOptions.UPGRADE);
    Boolean lock = event.getLock();
    // A null flag counts as unlocked.
    if ( (lock == null) || !lock){
      event.setLock(true);
      event.setLockDate(Calendar.getInstance());
      save(event);
      return true;
    }
    return false;
  }

  /**
   * Разблокировка события
   * @param eventId id события
   * @return true, если Событие можно было разблочить, и эта операция сделана здесь
   */
  public boolean unlock(Long eventId){
    // select ... FOR UPDATE
    Session s = getCurrentSession();
    // Same row lock as in lock(). Only a set flag is cleared, and the lock date is reset with it.
    Event e = (Event) s.get(Event.class, eventId, LockOptions.UPGRADE);
    Boolean lock = e.getLock();
    if (lock != null && lock){
      e.setLock(false);
      e.setLockDate(null);
      save(e);
      return true;
    }
    return false;
  }

  /**
   * Установить признак "актуальный"
   * @param eventId  id события
   */
  public void setActual(Long eventId){
    Session s = getCurrentSession();
    // No row lock is taken here, unlike lock() and unlock().
    Event e = (Event) s.get(Event.class, eventId);
    e.setActual(true);
    save(e);
  }

  /**
   * Снятие признака "актуальный"
   * @param eventId id события
   */
  public void unsetActual(Long eventId){
    Session s = getCurrentSession();
    Event e = (Event) s.get(Event.class, eventId);
    e.setActual(false);
    save(e);
  }

  /**
   * Получение из базы ближайших событий, за 12 часов до и после указанной даты
   */
  @Transactional(readOnly = true)
  @SuppressWarnings("unchecked")
  public List<Event> getNearestEvents(Calendar currentDate){
    // Example: for 10:00 the window runs from 22:00 the day before to 22:00 the same day. Both
    // ends are excluded.
    Calendar min = Calendar.getInstance(); min.setTime(currentDate.getTime()); min.add(Calendar.HOUR, -12);
    Calendar max = Calendar.getInstance(); max.setTime(currentDate.getTime()); max.add(Calendar.HOUR, 12);
    // This method enables no owner filter, so it does not itself narrow events by owner.
    return getCurrentSession().createQuery(
            "from Event where dateTime > :min and dateTime < :max")
            .setParameter("min", min)
            .setParameter("max", max)
        .list();
  }

  /**
   * Получение из базы просроченных актуальных событий
   */
  @Transactional(readOnly = true)
  @SuppressWarnings("unchecked")
  public List<Event> getExpiredActualEvents(Calendar now){
    // Only events strictly before now that are still marked actual.
    return getCurrentSession().createQuery(
        "from Event where dateTime < :now and isActual = true")
      .setParameter("now", now).list();
  }

  @Transactional(readOnly = true)
  public List<Event> getActualEvents(Long idOwner) {
    // Ordered by hall name, then by time within each hall.
    return getFilteredSession(idOwner).createQuery("from Event e " +
        "join fetch e.show s " +
        "join fetch e.hallScheme hs " +
        "join fetch hs.hall h " +
        "where e.isActual = true " +
        "order by h.name, e.dateTime").list();
  }

  /**
   * Получение всех будущих событий, не скрытых
   */
  @Transactional(readOnly = true)
  public List <Event> getFutureEvents(Long idOwner, Long idShow) {
    // current_date has no time part, so an event earlier today still counts as future.
    if (idShow == null)
      return getFilteredSession(idOwner).createQuery("from Event e " +
          "join fetch e.show s " +
          "where e.isHidden = false and current_date < e.dateTime " +
          "order by e.dateTime, s.name"
      ).list();
    // При заданном Id шоу выбираем все события этого шоу
    return getFilteredSession(idOwner).createQuery("from Event e " +
        "join fetch e.show s " +
        "where e.isHidden = false and current_date < e.dateTime and e.show.idShow = :idShow " + // Фильтр по шоу
        "order by e.dateTime, s.name")
        .setParameter("idShow", idShow).list();
  }

  /**
   * Получение событий по шоу "from" и "to", которые не скрыты
   */
  @Transactional(readOnly = true)
  public List <Event> getEventsByShow(Long idOwner, Long idShow, Calendar fromDate, Calendar toDate) {
    // between includes both ends; hidden events are left out.
    return getFilteredSession(idOwner).createQuery("from Event e " +
        "join fetch e.show s " +
        "join fetch e.hallScheme hs " +
        "join fetch hs.hall h " +
        "where e.isHidden = false and e.dateTime between :fromDate and :toDate and s.idShow = :idShow")
      .setParameter("idShow", idShow)
      .setParameter("fromDate", fromDate)
      .setParameter("toDate", toDate).list();
  }

  /**
   * Проставить событию его продолжительность
   */
  public void setDuration(Long idEvent, Integer duration) {
    Session s = getCurrentSession();
    Event e = (Event) s.get(Event.class, idEvent);
    e.setDuration(duration);
    save(e);
  }

  /**
   * Получение всех событий из базы
   */
  @Transactional(readOnly = true)
  @SuppressWarnings("unchecked")
  public List<Event> getAllEvents(Long idOwner){
    return getFilteredSession(idOwner).createQuery(
        "from Event e " +
        "join fetch e.show s " +
        "join fetch e.hallScheme hs " +
        "order by e.dateTime").list();
  }
}
