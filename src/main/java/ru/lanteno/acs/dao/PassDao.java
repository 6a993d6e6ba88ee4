package ru.lanteno.acs.dao;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

import ru.lanteno.acs.model.Area;
import ru.lanteno.acs.model.CheckState;
import ru.lanteno.acs.model.Pass;
import ru.lanteno.acs.model.Ticket;

/**
 * Работа с сущностью Pass
 */
public class PassDao extends HibernateDao<Pass> {

  @Override
  public Class<Pass> getObjClass() {
    return Pass.class;
  }

  /**
   * Последний проход в указанную зону
   * @param ticket    Билет, проход по которому искали
   * @param areaIn    Зона, в которую искали проход
   * @return Время прохода
   */
  @Transactional(readOnly = true)
  public Calendar getLastPassInArea(Long ownerId, Ticket ticket, Area areaIn){
    // Only OK and DUPLICATE_TICKET states count as a pass, newest first.
    List<Calendar> lastPassList =  getFilteredSession(ownerId).createQuery(
            "select passTime " +
            "from Pass " +
            "where ticket = :ticket and areaIn = :areaIn and state in (:state) " +
            "order by passTime desc")
        .setParameter("ticket", ticket)
        .setParameter("areaIn", areaIn)
        .setParameterList("state", Arrays.asList(CheckState.OK, CheckState.DUPLICATE_TICKET))
        .list();
    // At least one matching pass must exist; an empty list makes get(0) throw
    // IndexOutOfBoundsException.
    return lastPassList.get(0);
  }

  /**
   * Получение проходов по фильтру (строится отчет Логи проходов)
   * @param begin Дата проходов, начиная с
   * @param end   Дата проходов, заканчивая
   */
  @SuppressWarnings("unchecked")
  public List<Pass> getPass(Long ownerId, Calendar begin, Calendar end, Long accessPointId, Long deviceId) {
    // The left join on ticket keeps passes that have no ticket. between includes both begin and
    // end.
    Criteria criteria = getFilteredSession(ownerId)
        .createCriteria(getObjClass())
            .createAlias("ticket", "t", Criteria.LEFT_JOIN)
            .add( Restrictions.between("passTime", begin, end) )
        .setFetchMode("accessPoint", FetchMode.JOIN)
        .setFetchMode("device", FetchMode.JOIN);

    // Необязательные фильтры по точке доступа и устройству
    if(accessPointId != null){
      // A null access point or device id means no filter on it.
      criteria.add( Restrictions.eq("accessPoint.idAccessPoint", accessPointId) );
    }
    if(deviceId != null){
      criteria.add( Restrictions.eq("device.idDevice", deviceId) );
    }
    // Oldest pass first.
    criteria.addOrder(Order.asc("passTime"));
    return (List<Pass>) criteria.list();
  }

  /**
   * Получение из базы проходов по указанному билету
   * @param ownerId Владелец системы
   * @param ticket  Билет
   * @param checkState Статус проверки (может быть null)
   * @return Все проходы по заданному билету (определенной проверки, если она задана)
   */
  @SuppressWarnings("unchecked")
  public List<Pass> getPassByTicketAndState(Long ownerId, Ticket ticket, CheckState checkState) {
    Criteria criteria = getFilteredSession(ownerId).createCriteria(getObjClass())
                                                            .add(Restrictions.eq("ticket", ticket));
    // A null state returns passes in every state.
    if (checkState != null)
      criteria.add(Restrictions.eq("state", checkState));
    return (List<Pass>) criteria.list();
  }
}
