/*
 * get, save and delete forward to the DAO that each subclass returns from getDao, and the results
 * are cast to the entity type C.
 */
package ru.lanteno.acs.manager;

import ru.lanteno.acs.dao.HibernateDao;
import ru.lanteno.acs.model.ISerial;

public abstract class Manager<C extends ISerial> {

    protected abstract HibernateDao getDao();

    public C get(Long id) {
        return (C) getDao().get(id);
    }

    public C save(C object) {
        return (C) getDao().save(object);
    }

    public void delete(C object) {
        getDao().delete(object);
    }

}
