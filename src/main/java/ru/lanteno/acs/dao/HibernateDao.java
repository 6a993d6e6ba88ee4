package ru.lanteno.acs.dao;

import java.util.List;

import org.hibernate.classic.Session;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.transaction.annotation.Transactional;

import ru.lanteno.acs.model.ISerial;

/**
 * Абстрактное DAO для работы с Hibernate. Все настоящие DAO должны быть им унаследованы
 */
@Transactional // Дефолтный менеджер транзакций
public abstract class HibernateDao <C extends ISerial> extends HibernateDaoSupport {

  /**
   * Получение класса объектов, которыми управляет DAO
   */
  public abstract Class<C> getObjClass();

  @Transactional(readOnly = true)
  public C get(Long id){
    // Returns null when no row has this id.
    return getHibernateTemplate().get(getObjClass(), id);
  }

  public C save(C obj){
    getHibernateTemplate().saveOrUpdate(obj);
    // saveOrUpdate assigns an id to a new object, so callers read the id from the returned object.
    return obj;    // Удобно для последующей работы с ID
  }

  /**
   * Сохранение сразу пачки объектов
   */
  public List<C> save(List<C> objList){
    getHibernateTemplate().saveOrUpdateAll(objList);
    return objList;
  }

  public void delete(C obj){
    getHibernateTemplate().delete(obj);
  }

  public void flush(){
    getHibernateTemplate().flush();
  }

  public void clear(){
    getHibernateTemplate().clear();
  }

  public void refresh(Object obj){
    getHibernateTemplate().refresh(obj);
  }

  public void merge(Object obj){
    getHibernateTemplate().merge(obj);
  }

  public void update(Object obj){
    getHibernateTemplate().update(obj);
  }

  protected Session getCurrentSession(){
    return getHibernateTemplate().getSessionFactory().getCurrentSession();
  }

  /**
   * Текущая сессия с включённым фильтром по владельцу
   */
  protected Session getFilteredSession(Long idOwner){
    Session s = getCurrentSession();
    // The filter stays enabled on this session for every later query in it, not just the one built
    // from the return value.
    s.enableFilter("filterOwner").setParameter("owner", idOwner);
    return s;
  }

  protected HibernateTemplate getFilteredHibernateTemplate(Long idOwner){
    HibernateTemplate ht = getHibernateTemplate();
    // Enables the same owner filter through the template, for its find calls.
    ht.enableFilter("filterOwner").setParameter("owner", idOwner);
    return ht;
  }

  /**
   * Пометка события как удалённого
   * @return возвращаем сколько записей реально обновлено
   */
  public int deleteById(Long idOwner, Long idEvent){
    // Soft delete: rows are hidden, not removed. Returns 0 when no row matches the id.
    return getFilteredSession(idOwner).createQuery("update Event set isHidden = true where idEvent = :event")
        .setParameter("event", idEvent)
        .executeUpdate();
  }
}
