/*
 * Gives SendLog entities the generic get, save and delete of Manager, backed by the autowired
 * SendLogDao, and adds no methods of its own.
 */
package ru.lanteno.acs.manager;

import org.springframework.beans.factory.annotation.Autowired;

import ru.lanteno.acs.dao.HibernateDao;
import ru.lanteno.acs.dao.SendLogDao;
import ru.lanteno.acs.model.SendLog;

public class SendLogManager extends Manager<SendLog> {

    @Autowired
    SendLogDao sendLogDao;

    @Override
    protected HibernateDao getDao() {
        return sendLogDao;
    }

}
