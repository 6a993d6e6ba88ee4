package ru.lanteno.acs.dao;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

import ru.lanteno.acs.model.DoubleTicket;
import ru.lanteno.acs.model.Ticket;

/**
 * Работа с сущностью DoubleTicket
 */
public class DoubleTicketDao extends HibernateDao<DoubleTicket> {

  @Override
  public Class<DoubleTicket> getObjClass() {
    return DoubleTicket.class;
  }

  /**
   *  Поиск дублей по одному из билетов
   *  @param idTicket Id билета, по которому проходит поиск
   */
  @Transactional(readOnly = true)
  public List<DoubleTicket> getByTicket(Long idOwner, Long idTicket) {
    // The same id is bound to both sides, so a pair matches whichever slot holds the ticket.
    // Ordering by id makes the first pair the oldest.
    return getFilteredSession(idOwner).createQuery("select d from DoubleTicket d " +
        "where d.ticket1.idTicket = :idTicket1 or d.ticket2.idTicket = :idTicket2 order by idDoubleTicket")
        .setParameter("idTicket1", idTicket).setParameter("idTicket2", idTicket).list();
  }

  /**
   * Исключить билет из всех двоящихся пар
   * @param idTicket Id билета, дубли которого надо удалить
   */
  @Transactional
  public void removeTicket(Long idOwner, Long idTicket) {
    List<DoubleTicket> doubleList = getByTicket(idOwner, idTicket);
    if (doubleList != null && doubleList.size() > 0) {
      // Второй билет первой пары заменит удаляемый в остальных парах
      DoubleTicket dt = doubleList.get(0);
      // Example: removing A from pairs (A,B), (A,C), (D,A) deletes (A,B), then rewrites the rest
      // to (B,C) and (D,B).
      Ticket newDt = dt.getTicket1().getId().equals(idTicket) ? dt.getTicket2() : dt.getTicket1();
      delete(dt);
      for (int i=1; i<doubleList.size(); i++) {
        // Заменяем удаляемый билет на newDt; пару из одинаковых билетов удаляем, иначе обновляем
        DoubleTicket d = doubleList.get(i);
        if (d.getTicket1().getId().equals(idTicket)) {
          d.setTicket1(newDt);
        } else {
          d.setTicket2(newDt);
        }
        // A pair that would become (B,B) is deleted instead of updated.
        if (d.getTicket1().getId().equals(d.getTicket2().getId())) {
          delete(d);
        } else {
          update(d);
        }
      }
    }
  }

  /**
   * Замена одного документа другим по всему списку двоящихся билетов
   * @param oldTicket Id билета, по которому ведется поиск
   * @param newTicket Ticket, который заменяет найденные дубли
   */
  @Transactional
  public void replaceTicket(Long idOwner, Long oldTicket, Ticket newTicket) {
    List<DoubleTicket> doubleList = getByTicket(idOwner, oldTicket);
    if (doubleList != null && doubleList.size() > 0) {
      // As in removeTicket, a pair that would become (B,B) is deleted; the others are updated.
      for (int i=0; i<doubleList.size(); i++) {
        DoubleTicket d = doubleList.get(i);
        if (d.getTicket1().getId().equals(oldTicket)) {
          d.setTicket1(newTicket);
        } else {
          d.setTicket2(newTicket);
        }
        if (d.getTicket1().getId().equals(d.getTicket2().getId())) {
          delete(d);
        } else {
          update(d);
        }
      }
    }
  }
}
