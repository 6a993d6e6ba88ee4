/*
 * Creates or updates an owner's send settings from an admin DTO and returns them as a DTO. Lock
 * and unlock pass the settings id to the DAO and return its boolean answer.
 */
package ru.lanteno.acs.manager;

import org.springframework.beans.factory.annotation.Autowired;

import ru.lanteno.acs.admin.dto.SendSettingsAdmDto;
import ru.lanteno.acs.api.dto.SendSettingsDto;
import ru.lanteno.acs.dao.HibernateDao;
import ru.lanteno.acs.dao.SendSettingsDao;
import ru.lanteno.acs.model.Owner;
import ru.lanteno.acs.model.SendSettings;

public class SendSettingsManager extends Manager<SendSettings> {

    @Autowired
    SendSettingsDao sendSettingsDao;

    @Override
    protected HibernateDao getDao() {
        return sendSettingsDao;
    }

    public SendSettingsAdmDto saveSendSettings(Owner owner, SendSettingsAdmDto dto) {
        SendSettings ss = SendSettingsDto.admDtoToObject(owner, dto);
        SendSettings sendSettings = owner.getSendSettings();

        if(sendSettings == null) {
            sendSettings = sendSettingsDao.save(ss);
        }
        else {
            // Existing settings are updated in place rather than replaced. Only interval, agent
            // and the send flag are copied from the converted DTO, so fields not copied here keep
            // their stored values, and the returned DTO is built from this same object.
            sendSettings.setInterval(ss.getInterval());
            sendSettings.setAgent(ss.getAgent());
            sendSettings.setSend(ss.isSend());
            sendSettingsDao.save(sendSettings);
        }

        return SendSettingsDto.objectToAdmDto(sendSettings);
    }

    /**
     * ss must be non-null, because its id is read before the DAO call.
     */
    public boolean lock(SendSettings ss) {
        return sendSettingsDao.lock(ss.getId());
    }

    public boolean unlock(SendSettings ss) {
        return sendSettingsDao.unlock(ss.getId());
    }

}
