/*
 * Reads and bulk-deletes FailedTicket rows of one owner through the owner-filtered session from
 * HibernateDao; getObjClass ties the inherited get, save and delete to FailedTicket.
 */
package ru.lanteno.acs.dao;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

import ru.lanteno.acs.model.FailedTicket;

/**
 * Работа с сущностью FailedTicket
 */
public class FailedTicketDao extends HibernateDao<FailedTicket> {

  @Override
  public Class<FailedTicket> getObjClass() {
    return FailedTicket.class;
  }

  @Transactional(readOnly = true)
  public List<FailedTicket> getAll(long idOwner) {
    // The join fetch loads each failed ticket's agent in the same query.
    return getFilteredSession(idOwner).createQuery("from FailedTicket ft join fetch ft.agent").list();
  }

  public Integer deleteByIds(Long idOwner, Long[] ids) {
    // Returns the number of rows deleted by the bulk HQL statement.
    return getFilteredSession(idOwner).createQuery("delete from FailedTicket where idFailedTicket in (:ids)")
        .setParameterList("ids", ids).executeUpdate();
  }

}
