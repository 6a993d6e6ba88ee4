/*
 * Binds the generic HibernateDao operations to LoadParam; it adds no queries of its own.
 */
package ru.lanteno.acs.dao;

import ru.lanteno.acs.model.LoadParam;

/**
 * Работа с сущностью LoadParam
 */
public class LoadParamDao extends HibernateDao<LoadParam> {

  @Override
  public Class<LoadParam> getObjClass() {
    return LoadParam.class;
  }

}
