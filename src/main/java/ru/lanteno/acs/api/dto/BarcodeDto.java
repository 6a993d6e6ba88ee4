/*
 * Maps a Barcode entity to BarcodeAdmDto and nests its area, agent and ticket through the matching
 * static converters.
 */
package ru.lanteno.acs.api.dto;

import ru.lanteno.acs.admin.dto.AgentAdmDto;
import ru.lanteno.acs.admin.dto.AreaAdmDto;
import ru.lanteno.acs.admin.dto.BarcodeAdmDto;
import ru.lanteno.acs.admin.dto.TicketAdmDto;
import ru.lanteno.acs.model.Barcode;

/**
 * @see Barcode
 */
public class BarcodeDto extends Dto<Barcode, BarcodeDto> {

    private Long idBarcode;
    private String barcode;

    private String state;

    private AreaDto area;

    private AgentDto agent;

    private TicketDto ticket;

    @Override
    public IDto<Barcode> objectToDto(Barcode object) {
        return null;
    }

    @Override
    public Barcode dtoToObject() {
        return null;
    }

    /**
     * State must be non-null, because toString is called on it directly, and is sent as that text;
     * area and agent must also be non-null, since their converters read getters with no check.
     */
    public static BarcodeAdmDto objectToAdmDto(Barcode o) {
        BarcodeAdmDto result = new BarcodeAdmDto();
        result.setIdBarcode(o.getIdBarcode());
        result.setState(o.getState().toString());
        result.setBarcode(o.getBarcode());
        AreaAdmDto area = AreaDto.objectToAdmDto(o.getArea());
        result.setArea(area);
        AgentAdmDto agent = AgentDto.objectToAdmDto(o.getAgent());
        result.setAgent(agent);
        TicketAdmDto ticket = TicketDto.objectToAdmDto(o.getTicket());
        result.setTicket(ticket);
        return result;
    }

}
