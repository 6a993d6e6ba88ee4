/*
 * Converts events between the Event entity, this API DTO and the admin EventAdmDto. Each
 * conversion first turns the nested hall scheme and show into the matching DTO or entity through
 * HallSchemeDto and ShowDto, then copies the scalar fields one by one. The admin paths turn each
 * Calendar into a Date and back, skipping null values. The admin-to-entity path sets the given
 * Owner on the event and passes it to the nested conversions, so the whole graph shares one owner.
 */
package ru.lanteno.acs.api.dto;

import java.util.Calendar;

import ru.lanteno.acs.admin.dto.EventAdmDto;
import ru.lanteno.acs.admin.dto.HallSchemeAdmDto;
import ru.lanteno.acs.admin.dto.ShowAdmDto;
import ru.lanteno.acs.model.Event;
import ru.lanteno.acs.model.HallScheme;
import ru.lanteno.acs.model.Owner;
import ru.lanteno.acs.model.Show;

public class EventDto extends Dto<Event, EventDto>{
    private Long idEvent;
    private HallSchemeDto hallScheme;
    private ShowDto show;
    /**
     * The start time is held here as a Calendar; the admin DTO receives the Date produced by
     * Calendar.getTime() instead.
     */
    private Calendar dateTime;
    private Integer duration;
    private Integer timeBefore;
    private Boolean isHidden;
    private Boolean isActual;
    private Boolean lock;
    private Calendar lockDate;

    public Long getIdEvent() {
        return idEvent;
    }

    public void setIdEvent(Long idEvent) {
        this.idEvent = idEvent;
    }

    public HallSchemeDto getHallScheme() {
        return hallScheme;
    }

    public void setHallScheme(HallSchemeDto hallScheme) {
        this.hallScheme = hallScheme;
    }

    public ShowDto getShow() {
        return show;
    }

    public void setShow(ShowDto show) {
        this.show = show;
    }

    public Calendar getDateTime() {
        return dateTime;
    }

    public void setDateTime(Calendar dateTime) {
        this.dateTime = dateTime;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getTimeBefore() {
        return timeBefore;
    }

    public void setTimeBefore(Integer timeBefore) {
        this.timeBefore = timeBefore;
    }

    public Boolean getHidden() {
        return isHidden;
    }

    public void setHidden(Boolean hidden) {
        isHidden = hidden;
    }

    public Boolean getActual() {
        return isActual;
    }

    public void setActual(Boolean actual) {
        isActual = actual;
    }

    public Boolean getLock() {
        return lock;
    }

    public void setLock(Boolean lock) {
        this.lock = lock;
    }

    public Calendar getLockDate() {
        return lockDate;
    }

    public void setLockDate(Calendar lockDate) {
        this.lockDate = lockDate;
    }

    /**
     * Builds a new EventDto from o and leaves the receiver unchanged. o and its hall scheme must
     * be non-null, because the scheme's getters are called without checks; the scheme's hall must
     * be non-null too.
     */
    @Override
    public EventDto objectToDto(Event o){
        // objectToDto is an instance method, so a blank HallSchemeDto is created only to call it.
        // The variable is then replaced by the new DTO it returns, and the blank instance's fields
        // are never read.
        HallSchemeDto hallSchemeDto = new HallSchemeDto();
        hallSchemeDto = hallSchemeDto.objectToDto(o.getHallScheme());
        ShowDto showDto = new ShowDto();
        showDto = showDto.objectToDto(o.getShow());
        EventDto result = new EventDto();
        result.setActual(o.getActual());
        result.setDateTime(o.getDateTime());
        result.setDuration(o.getDuration());
        result.setTimeBefore(o.getTimeBefore());
        result.setHidden(o.getHidden());
        result.setIdEvent(o.getIdEvent());
        result.setHallScheme(hallSchemeDto);
        result.setShow(showDto);
        result.setLock(o.getLock());
        result.setLockDate(o.getLockDate());
        return result;
    }

    /**
     * Builds a new Event from this DTO's fields, converting the nested parts with their own
     * dtoToObject. hallScheme and show must both be set, or the unconditional calls raise a
     * NullPointerException.
     */
    @Override
    public Event dtoToObject(){
        Event result = new Event();
        result.setActual(isActual);
        result.setDateTime(dateTime);
        result.setDuration(duration);
        result.setHallScheme(hallScheme.dtoToObject());
        result.setHidden(isHidden);
        result.setShow(show.dtoToObject());
        result.setTimeBefore(timeBefore);
        result.setLock(lock);
        result.setLockDate(lockDate);
        return result;
    }


    /**
     * Maps an entity into the admin DTO, converting show and hall scheme through the static
     * objectToAdmDto methods of ShowDto and HallSchemeDto. A null dateTime or lockDate leaves the
     * matching DTO field unset instead of calling getTime() on null.
     */
    public static EventAdmDto objectToAdmDto(Event o){
        EventAdmDto result = new EventAdmDto();
        ShowAdmDto showDto = ShowDto.objectToAdmDto(o.getShow());
        HallSchemeAdmDto hallSchemeDto = HallSchemeDto.objectToAdmDto(o.getHallScheme());
        result.setActual(o.getActual());
        if(o.getDateTime() != null) {
            // Calendar.getTime() gives a Date for the same instant; the calendar's time zone is
            // not part of the Date.
            result.setDateTime(o.getDateTime().getTime());
        }
        result.setDuration(o.getDuration());
        result.setTimeBefore(o.getTimeBefore());
        result.setHidden(o.getHidden());
        result.setIdEvent(o.getIdEvent());
        result.setHallScheme(hallSchemeDto);
        result.setShow(showDto);
        result.setLock(o.getLock());
        if(o.getLockDate() != null) {
            result.setLockDate(o.getLockDate().getTime());
        }
        return result;
    }

    /**
     * Builds a new Event owned by o from the admin DTO, copying idEvent from it. The same owner
     * goes to HallSchemeDto and ShowDto, so the nested entities carry it as well.
     */
    public static Event admDtoToObject(Owner o, EventAdmDto dto) {
        Event result = new Event();
        HallScheme hallScheme = HallSchemeDto.admDtoToObject(o, dto.getHallScheme());
        Show show = ShowDto.admDtoToObject(o, dto.getShow());
        result.setActual(dto.getActual());
        if(dto.getDateTime() != null) {
            // A fresh Calendar in the default zone and locale is set to the DTO's Date, which
            // keeps the instant. For example, a Date at 12:00 UTC reads as 15:00 in a UTC+3
            // default zone, but it is the same moment.
            result.setDateTime(Calendar.getInstance());
            result.getDateTime().setTime(dto.getDateTime());
        }
        result.setOwner(o);
        result.setDuration(dto.getDuration());
        result.setTimeBefore(dto.getTimeBefore());
        result.setHidden(dto.getHidden());
        result.setIdEvent(dto.getIdEvent());
        result.setHallScheme(hallScheme);
        result.setShow(show);
        result.setLock(dto.getLock());
        if(dto.getLockDate() != null) {
            result.setLockDate(Calendar.getInstance());
            result.getLockDate().setTime(dto.getLockDate());
        }
        return result;
    }
}
