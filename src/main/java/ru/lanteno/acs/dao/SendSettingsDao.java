package ru.lanteno.acs.dao;

import org.hibernate.LockOptions;
import org.hibernate.Session;

import ru.lanteno.acs.model.SendSettings;

/**
 * Настройки выгрузки
 */
public class SendSettingsDao extends HibernateDao<SendSettings> {
  @Override
  public Class<SendSettings> getObjClass() {
    return SendSettings.class;
  }

  /**
   * Захват этих настроек сервисом
   * @param idSendSettigngs - Id настроек выгрузки
   * @return true - если эти настройки захваченны. false - если захватить их нельзя
   */
  public boolean lock(Long idSendSettigngs){
    SendSettings ss;
    Session s = getCurrentSession();
    // UPGRADE holds a row lock until the transaction ends, so two services cannot both take these
    // settings. A null flag counts as free.
    ss = (SendSettings) s.get(SendSettings.class, idSendSettigngs, LockOptions.UPGRADE);
    Boolean lock = ss.isLock();
    if (lock == null || !lock){
      ss.setLock(true);
      update(ss);
      // Flush writes the flag now instead of at commit.
      flush();
      return true;
    }
    return false;
  }

  /**
   * Освобождение этих настроек сервсисом
   * @param idSendSettigngs - Id настроек выгрузки
   * @return true - если эти настройки освобождены. false - если освобождены ранее
   */
  public boolean unlock(Long idSendSettigngs){
    SendSettings ss;
    Session s = getCurrentSession();
    // Same row lock; returns false when the settings are already free.
    ss = (SendSettings) s.get(SendSettings.class, idSendSettigngs, LockOptions.UPGRADE);
    Boolean lock = ss.isLock();
    if (lock != null && lock){
      ss.setLock(false);
      update(ss);
      flush();
      return true;
    }
    return false;
  }
} //class SendSettingsDao
