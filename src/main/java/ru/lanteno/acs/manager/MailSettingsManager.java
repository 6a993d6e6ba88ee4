/*
 * Saves an owner's mail settings from an admin DTO and returns the stored result as an admin DTO.
 * The injected DAO backs both the generic Manager operations and this save.
 */
package ru.lanteno.acs.manager;

import org.springframework.beans.factory.annotation.Autowired;

import ru.lanteno.acs.admin.dto.MailSettingsAdmDto;
import ru.lanteno.acs.api.dto.MailSettingsDto;
import ru.lanteno.acs.dao.HibernateDao;
import ru.lanteno.acs.dao.MailSettingsDao;
import ru.lanteno.acs.model.MailSettings;
import ru.lanteno.acs.model.Owner;

public class MailSettingsManager extends Manager<MailSettings> {

    @Autowired
    MailSettingsDao mailSettingsDao;

    @Override
    protected HibernateDao getDao() {
        return mailSettingsDao;
    }

    public MailSettingsAdmDto saveMailSettings(Owner owner, MailSettingsAdmDto dto) {
        MailSettings ms = MailSettingsDto.admDtoToObject(owner, dto);

        MailSettings msNew;
        if(owner.getMailSettings() == null) {
            msNew = mailSettingsDao.save(ms);
        }
        else {
            // Existing settings lend their id to the converted object, so the save targets the
            // owner's current row instead of adding a second one.
            ms.setIdMailSettings(owner.getMailSettings().getIdMailSettings());
            msNew = mailSettingsDao.save(ms);
        }

        return MailSettingsDto.objectToAdmDto(msNew);
    }

}
