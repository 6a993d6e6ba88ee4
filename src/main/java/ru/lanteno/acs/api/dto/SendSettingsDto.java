/*
 * Holds sending settings (send flag, agent, last ticket, interval) and converts SendSettings
 * entities to and from SendSettingsAdmDto through static methods. Both directions recurse into
 * AgentDto and TicketDto for the nested agent and last ticket, and skip each one when it is null.
 * The reverse direction passes the same Owner down to every nested object it builds.
 */
package ru.lanteno.acs.api.dto;

import ru.lanteno.acs.admin.dto.SendSettingsAdmDto;
import ru.lanteno.acs.model.Owner;
import ru.lanteno.acs.model.SendSettings;

public class SendSettingsDto extends Dto<SendSettings, SendSettingsDto> {
    private Long idSendSettings;
    private Boolean send;
    private AgentDto agent;
    private TicketDto lastTicket;
    private Long interval;

    public Long getIdSendSettings() {
        return idSendSettings;
    }

    public void setIdSendSettings(Long idSendSettings) {
        this.idSendSettings = idSendSettings;
    }

    /**
     * Uses the is prefix but returns a Boolean wrapper, so the value can be null.
     */
    public Boolean isSend() {
        return send;
    }

    public void setSend(Boolean send) {
        this.send = send;
    }

    public AgentDto getAgent() {
        return agent;
    }

    public void setAgent(AgentDto agent) {
        this.agent = agent;
    }

    public TicketDto getLastTicket() {
        return lastTicket;
    }

    public void setLastTicket(TicketDto lastTicket) {
        this.lastTicket = lastTicket;
    }

    public Long getInterval() {
        return interval;
    }

    public void setInterval(Long interval) {
        this.interval = interval;
    }

    @Override
    public SendSettingsDto objectToDto(SendSettings o) {
        return null;
    }

    @Override
    public SendSettings dtoToObject() {
        return null;
    }

    /**
     * Copies owner, send flag and interval; idSendSettings is not read from the DTO, so the result
     * carries no id.
     */
    public static SendSettings admDtoToObject(Owner o, SendSettingsAdmDto dto) {
        SendSettings result = new SendSettings();
        result.setOwner(o);
        result.setSend(dto.isSend());
        result.setInterval(dto.getInterval());
        // The nested agent and last ticket get the same owner o as the settings themselves.
        if (dto.getAgent() != null) {
            result.setAgent(AgentDto.admDtoToObject(o, dto.getAgent()));
        }
        if (dto.getLastTicket() != null) {
            result.setLastTicket(TicketDto.admDtoToObject(o, dto.getLastTicket()));
        }
        return result;
    }

    /**
     * o must be non-null; a null agent or last ticket leaves the matching admin field unset.
     */
    public static SendSettingsAdmDto objectToAdmDto(SendSettings o) {
        SendSettingsAdmDto result = new SendSettingsAdmDto();
        result.setIdSendSettings(o.getIdSendSettings());
        result.setSend(o.isSend());
        result.setInterval(o.getInterval());
        if (o.getAgent() != null) {
            result.setAgent(AgentDto.objectToAdmDto(o.getAgent()));
        }
        if (o.getLastTicket() != null) {
            result.setLastTicket(TicketDto.objectToAdmDto(o.getLastTicket()));
        }
        return result;
    }
}
