/*
 * Describes one event for GWT RPC: its hall scheme and show, date and time, duration and lead
 * time, hidden, actual and lock flags, and the lock date. Besides plain accessors it offers
 * eventName, which builds a display label from dateTime and the show's name.
 */
package ru.lanteno.acs.admin.dto;

import com.google.gwt.i18n.shared.DateTimeFormat;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.Date;

public class EventAdmDto implements IsSerializable {


    private Long idEvent;
    private HallSchemeAdmDto hallScheme;
    private ShowAdmDto show;
    private Date dateTime;
    private Integer duration;
    private Integer timeBefore;
    private Boolean isHidden;
    private Boolean isActual;
    private Boolean lock;
    private Date lockDate;

    public Long getIdEvent() {
        return idEvent;
    }

    public void setIdEvent(Long idEvent) {
        this.idEvent = idEvent;
    }

    public HallSchemeAdmDto getHallScheme() {
        return hallScheme;
    }

    public void setHallScheme(HallSchemeAdmDto hallScheme) {
        this.hallScheme = hallScheme;
    }

    public ShowAdmDto getShow() {
        return show;
    }

    public void setShow(ShowAdmDto show) {
        this.show = show;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public void setDateTime(Date dateTime) {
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

    public Date getLockDate() {
        return lockDate;
    }

    public void setLockDate(Date lockDate) {
        this.lockDate = lockDate;
    }

    /**
     * Formats dateTime with the locale's medium date-time pattern, then appends a space and the
     * show name. Show must be set, or the name lookup throws NullPointerException. For a show
     * named Gala, the result is the formatted date-time, one space, then Gala; the exact date text
     * depends on the active locale.
     */
    public String eventName() {
        StringBuilder name = new StringBuilder();
        DateTimeFormat df = DateTimeFormat.getFormat(DateTimeFormat.PredefinedFormat.DATE_TIME_MEDIUM);
        return name.append(df.format(dateTime))
                .append(" ")
                .append(show.getName()).toString();
    }

}
