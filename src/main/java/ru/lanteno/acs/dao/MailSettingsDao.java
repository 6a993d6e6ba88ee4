/*
 * Binds the generic HibernateDao operations to MailSettings; it adds no queries of its own.
 */
package ru.lanteno.acs.dao;

import ru.lanteno.acs.model.MailSettings;

/**
 * Работа с сущностью MailSettings
 */
public class MailSettingsDao extends HibernateDao<MailSettings> {

  @Override
  public Class<MailSettings> getObjClass() {
     return MailSettings.class;
   }
}
