/*
 * Binds the generic HibernateDao operations to SendLog, with no queries of its own.
 */
package ru.lanteno.acs.dao;

import ru.lanteno.acs.model.SendLog;

/**
 * Работа с сущностью SendLog
 */
public class SendLogDao extends HibernateDao<SendLog> {

  @Override
  public Class<SendLog> getObjClass() {
    return SendLog.class;
  }
}
