/*
 * Converts Ticket entities to and from TicketAdmDto and hands each nested part to its own DTO
 * class: SectionDto and PlaceDto for location, and EventDto, AgentDto and AreaDto for the rest.
 * The outbound conversion turns Calendar timestamps into Date and the ticket state into text. The
 * inbound conversion rebuilds a partial ticket and ties every object it creates to one Owner.
 */
package ru.lanteno.acs.api.dto;

import java.math.BigDecimal;
import java.util.Calendar;

import ru.lanteno.acs.admin.dto.AgentAdmDto;
import ru.lanteno.acs.admin.dto.AreaAdmDto;
import ru.lanteno.acs.admin.dto.EventAdmDto;
import ru.lanteno.acs.admin.dto.PlaceBriefDto;
import ru.lanteno.acs.admin.dto.SectionAdmDto;
import ru.lanteno.acs.admin.dto.TicketAdmDto;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.Area;
import ru.lanteno.acs.model.Event;
import ru.lanteno.acs.model.Owner;
import ru.lanteno.acs.model.Place;
import ru.lanteno.acs.model.Section;
import ru.lanteno.acs.model.Ticket;
import ru.lanteno.acs.model.TicketState;

public class TicketDto extends Dto<Ticket, TicketDto> {
    private Long idTicket;
    private Section section;
    private Place place;
    private Event event;
    private Agent agent;
    private Area area;
    private String barcode;
    private String category;
    private BigDecimal price;
    private Calendar operTime;
    private String blankSeries;
    private String blankNumber;
    private TicketState state;
    private Boolean actual;
    private Calendar loadTime;

    @Override
    public IDto<Ticket> objectToDto(Ticket object) {
        return null;
    }

    @Override
    public Ticket dtoToObject() {
        return null;
    }

    /**
     * o, its state and its section must be non-null, since state.toString and
     * SectionDto.objectToAdmDto dereference them; a null place becomes an empty brief DTO.
     */
    public static TicketAdmDto objectToAdmDto(Ticket o) {
        TicketAdmDto result = new TicketAdmDto();
        result.setIdTicket(o.getIdTicket());
        result.setBarcode(o.getBarcode());
        result.setCategory(o.getCategory());
        result.setPrice(o.getPrice());
        result.setBlankNumber(o.getBlankNumber());
        result.setBlankSeries(o.getBlankSeries());
        result.setState(o.getState().toString());
        result.setActual(o.getActual());

        SectionAdmDto section = SectionDto.objectToAdmDto(o.getSection());
        result.setSection(section);

        PlaceBriefDto place = PlaceDto.objectToBriefDto(o.getPlace());
        result.setPlace(place);

        EventAdmDto event = EventDto.objectToAdmDto(o.getEvent());
        result.setEvent(event);

        AgentAdmDto agent = AgentDto.objectToAdmDto(o.getAgent());
        result.setAgent(agent);

        // Area, operation time and load time are optional: a null value leaves the admin field
        // unset instead of failing.
        if (o.getArea() != null) {
            AreaAdmDto area = AreaDto.objectToAdmDto(o.getArea());
            result.setArea(area);
        }

        if (o.getOperTime() != null) {
            // Calendar.getTime converts to a java.util.Date, which keeps the instant but not the
            // calendar's time zone.
            result.setOperTime(o.getOperTime().getTime());
        }
        if (o.getLoadTime() != null) {
            result.setLoadTime(o.getLoadTime().getTime());
        }
        return result;
    }

    /**
     * Builds a partial ticket with owner, id, actual flag and barcode. Agent and event are added
     * only when present and share owner o, while section, place, area, price and times stay unset.
     */
    public static Ticket admDtoToObject(Owner o, TicketAdmDto dto) {
        Ticket result = new Ticket();
        result.setOwner(o);
        result.setIdTicket(dto.getIdTicket());
        result.setActual(dto.getActual());
        if (dto.getAgent() != null) {
            result.setAgent(AgentDto.admDtoToObject(o, dto.getAgent()));
        }
        result.setBarcode(dto.getBarcode());
        if (dto.getEvent() != null) {
            result.setEvent(EventDto.admDtoToObject(o, dto.getEvent()));
        }
        return result;
    }
}
