/*
 * Holds one event record as JAXB maps it to and from XML: the ID comes from an attribute, and
 * every other field comes from the child element named in its annotation. With field-level access
 * the binding reads and writes the private fields directly, so the getters and setters serve only
 * Java callers and hold no logic of their own.
 */
package ru.lanteno.acs.agent.api.cts.xml;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * FIELD access binds every non-static, non-transient field even without an annotation, so adding a
 * field here also changes the XML shape.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Event {

    /**
     * ID is an attribute of the event element, not a child; required only marks it in a generated
     * schema, so unmarshalling without schema validation leaves it null when absent.
     */
    @XmlAttribute(name = "ID", required = true)
    private Integer id;

    @XmlElement(name = "Title", required = true)
    private String title;

    /**
     * Calendar binds to an XML date-time value, so the text must be in xs:dateTime lexical form,
     * optionally with a zone offset.
     */
    @XmlElement(name = "Date", required = true)
    private Calendar date;

    @XmlElement(name = "VenueCode", required = true)
    private String venueCode;

    /**
     * The XML name is Searchterm with a lower-case t, unlike the field; element names must match
     * exactly or the field stays null.
     */
    @XmlElement(name = "Searchterm", required = true)
    private String searchTerm;

    @XmlElement(name = "VenueName", required = true)
    private String venueName;

    /**
     * The numeric fields are Integer rather than int, so a missing element leaves null instead of
     * 0.
     */
    @XmlElement(name = "PromoterMandatorNumber", required = true)
    private Integer promoterMandatorNumber;

    @XmlElement(name = "PromoterMandatorName", required = true)
    private String promoterMandatorName;

    @XmlElement(name = "ServiceMandatorNumber", required = true)
    private Integer serviceMandatorNumber;

    @XmlElement(name = "ServiceMandatorName", required = true)
    private String serviceMandatorName;

    @XmlElement(name = "EventNumber", required = true)
    private Integer eventNumber;

    @XmlElement(name = "EventSeriesID", required = true)
    private Integer eventSeriesID;

    @XmlElement(name = "TourTitle", required = true)
    private String tourTitle;

    @XmlElement(name = "VenueShortCode", required = true)
    private String venueShortCode;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored Calendar itself, so a caller that changes it changes this event's date
     * too.
     */
    public Calendar getDate() {
        return date;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public String getVenueCode() {
        return venueCode;
    }

    public void setVenueCode(String venueCode) {
        this.venueCode = venueCode;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public Integer getPromoterMandatorNumber() {
        return promoterMandatorNumber;
    }

    public void setPromoterMandatorNumber(Integer promoterMandatorNumber) {
        this.promoterMandatorNumber = promoterMandatorNumber;
    }

    public String getPromoterMandatorName() {
        return promoterMandatorName;
    }

    public void setPromoterMandatorName(String promoterMandatorName) {
        this.promoterMandatorName = promoterMandatorName;
    }

    public Integer getServiceMandatorNumber() {
        return serviceMandatorNumber;
    }

    public void setServiceMandatorNumber(Integer serviceMandatorNumber) {
        this.serviceMandatorNumber = serviceMandatorNumber;
    }

    public String getServiceMandatorName() {
        return serviceMandatorName;
    }

    public void setServiceMandatorName(String serviceMandatorName) {
        this.serviceMandatorName = serviceMandatorName;
    }

    public Integer getEventNumber() {
        return eventNumber;
    }

    public void setEventNumber(Integer eventNumber) {
        this.eventNumber = eventNumber;
    }

    public Integer getEventSeriesID() {
        return eventSeriesID;
    }

    public void setEventSeriesID(Integer eventSeriesID) {
        this.eventSeriesID = eventSeriesID;
    }

    public String getTourTitle() {
        return tourTitle;
    }

    public void setTourTitle(String tourTitle) {
        this.tourTitle = tourTitle;
    }

    public String getVenueShortCode() {
        return venueShortCode;
    }

    public void setVenueShortCode(String venueShortCode) {
        this.venueShortCode = venueShortCode;
    }
}
