/*
 * Holds one row of an events response, with each field bound by JAXB to the child element named in
 * its annotation. Several Java names differ from their elements: idEvent reads IdPerformance,
 * restriction reads TicketSetRestriction, and freeSeats reads FreePlaces. Every numeric field is
 * boxed, so an absent element leaves null rather than zero.
 */
package ru.lanteno.acs.agent.api.uat.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * With field access, JAXB reads and writes the private fields directly and does not bind through
 * the getters and setters below. A field can therefore be renamed without touching the XML, while
 * changing an annotation's name changes which element is read.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class EventsRow {
    // Номер представления
    @XmlElement(name = "IdPerformance")
    private Integer idEvent;
    // Дата и время
    @XmlElement(name = "DateTime")
    private String dateTime;
    // Номер мероприятия
    @XmlElement(name = "IdShow")
    private Integer idShow;
    // ИД типа шоу
    @XmlElement(name = "IdShowType")
    private String idShowType;
    // Наименование мероприятия
    @XmlElement(name = "ShowName")
    private String showName;
    // Тип шоу
    @XmlElement(name = "ShowType")
    private String showType;
    // Номер собственника
    @XmlElement(name = "IdOwnerHall")
    private Integer idOwnerHall;
    // Номер площадки
    @XmlElement(name = "IdHall")
    private Integer idHall;
    @XmlElement(name = "DisplayAsNavigated")
    private Integer displayAsNavigated;
    @XmlElement(name = "IdBuilding")
    private Integer idBuilding;
    @XmlElement(name = "BuildingName")
    private String buildingName;
    @XmlElement(name = "HallName")
    private String hallName;
    // Ограничение предоставления услуг в разрезе тарифа
    @XmlElement(name = "TicketSetRestriction")
    private Integer restriction;
    // Количество свободных мест
    @XmlElement(name = "FreePlaces")
    private Integer freeSeats;

    public Integer getIdEvent() {
        return idEvent;
    }

    public void setIdEvent(Integer idEvent) {
        this.idEvent = idEvent;
    }

    /**
     * The date and time stay as the raw text of DateTime; no parsing or time-zone handling happens
     * here.
     */
    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public Integer getIdShow() {
        return idShow;
    }

    public void setIdShow(Integer idShow) {
        this.idShow = idShow;
    }

    /**
     * idShowType is kept as text while the other identifiers are Integer, so its value passes
     * through with no numeric conversion.
     */
    public String getIdShowType() {
        return idShowType;
    }

    public void setIdShowType(String idShowType) {
        this.idShowType = idShowType;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public Integer getIdOwnerHall() {
        return idOwnerHall;
    }

    public void setIdOwnerHall(Integer idOwnerHall) {
        this.idOwnerHall = idOwnerHall;
    }

    public Integer getIdHall() {
        return idHall;
    }

    public void setIdHall(Integer idHall) {
        this.idHall = idHall;
    }

    public String getHallName() {
        return hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public Integer getIdBuilding() {
        return idBuilding;
    }

    public void setIdBuilding(Integer idBuilding) {
        this.idBuilding = idBuilding;
    }

    public Integer getRestriction() {
        return restriction;
    }

    public void setRestriction(Integer restriction) {
        this.restriction = restriction;
    }

    /**
     * Returns the count read from FreePlaces, or null if the row had no such element. A zero here
     * is a real value, not a missing one.
     */
    public Integer getFreeSeats() {
        return freeSeats;
    }

    public void setFreeSeats(Integer freeSeats) {
        this.freeSeats = freeSeats;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public Integer getDisplayAsNavigated() {
        return displayAsNavigated;
    }

    public void setDisplayAsNavigated(Integer displayAsNavigated) {
        this.displayAsNavigated = displayAsNavigated;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }
}
