package ru.lanteno.acs.dao;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

import ru.lanteno.acs.model.Device;

/**
 * Работа с сущностью Device
 */
public class DeviceDao extends HibernateDao<Device> {

  @Override
  public Class<Device> getObjClass() {
    return Device.class;
  }

  @Transactional(readOnly = true)
  public Device getByLogin(Long idOwner, String login) {
    // Looks up a device by login name. Returns null when none matches, and throws if more than one
    // device shares the login.
    return (Device) getFilteredSession(idOwner).createQuery("from Device as d left outer join fetch d.accessPoint where d.login.name = :login")
        .setParameter("login", login).uniqueResult();
  }

  /**
   * Получение списка устройств из базы с подгрузкой все, что нужно для отображения
   */
  public List<Device> getDevicesEager(Long idOwner){
    // Distinct drops the repeated rows caused by fetching the login roles collection. The inner
    // fetch joins leave out devices that have no login or no roles.
    return getFilteredSession(idOwner).createQuery("select distinct d from Device d " +
        "left outer join d.accessPoint ap " +
        "join fetch d.login l " +
        "join fetch l.loginRoles lr " +
        "order by d.idDevice desc").list();
  }

  /**
   * Получение одного устройства из базы с подгрузкой все, что нужно для отображения
   */
  public Device getDeviceEagerById(Long idOwner, Long idDevice){
    // Same joins as the list query, so a device without a login or roles comes back as null.
    return (Device) getFilteredSession(idOwner).createQuery("select distinct d from Device d " +
          "left outer join d.accessPoint ap " +
          "join fetch d.login l " +
          "join fetch l.loginRoles lr " +
          "where d.idDevice = :idDevice")
        .setParameter("idDevice", idDevice)
        .uniqueResult();
  }
}
