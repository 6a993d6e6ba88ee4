/*
 * One row element of an events response, mapped field by field from its child elements. Several
 * Java names differ from the XML names: idEvent comes from IdPerformance, restriction from
 * TicketSetRestriction and freeSeats from FreePlaces. Wrapper types let an absent element stay
 * null instead of becoming zero.
 */
package ru.lanteno.acs.agent.api.uat2.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class EventsRow {

    /**
     * Bound to IdPerformance, not to an element called IdEvent. Code that looks up rows by
     * performance id should read this getter.
     */
    @XmlElement(name = "IdPerformance")
    private Integer idEvent;

    /**
     * Kept as the raw element text. No date parsing happens here, so callers that need a time
     * value must parse it in whatever format the response uses.
     */
    @XmlElement(name = "DateTime")
    private String dateTime;

    @XmlElement(name = "IdShow")
    private Integer idShow;

    /**
     * Typed as String, while IdShow and the other ids are Integer. Comparing it with a numeric id
     * needs an explicit conversion.
     */
    @XmlElement(name = "IdShowType")
    private String idShowType;

    @XmlElement(name = "ShowName")
    private String showName;

    @XmlElement(name = "ShowType")
    private String showType;

    /**
     * Integer here but BigDecimal in HallsResponse.HallRow. Matching an event to a hall needs a
     * conversion: new BigDecimal(7) compares equal to a HallRow id of 7 via compareTo.
     */
    @XmlElement(name = "IdOwnerHall")
    private Integer idOwnerHall;

    @XmlElement(name = "IdHall")
    private Integer idHall;

    /**
     * Integer here, while HallRow maps the same element name to Byte.
     */
    @XmlElement(name = "DisplayAsNavigated")
    private Integer displayAsNavigated;

    @XmlElement(name = "IdBuilding")
    private Integer idBuilding;

    @XmlElement(name = "BuildingName")
    private String buildingName;

    @XmlElement(name = "HallName")
    private String hallName;

    /**
     * Bound to TicketSetRestriction; the value is carried as is, with no interpretation in this
     * class.
     */
    @XmlElement(name = "TicketSetRestriction")
    private Integer restriction;

    /**
     * Bound to FreePlaces. It stays null when the element is absent, so callers must not unbox it
     * without a null check.
     */
    @XmlElement(name = "FreePlaces")
    private Integer freeSeats;

    public Integer getIdEvent() {
        return idEvent;
    }

    public void setIdEvent(Integer idEvent) {
        this.idEvent = idEvent;
    }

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
