/*
 * Carries one ticket's data between the GWT client and server over RPC as plain fields with
 * getters and setters, plus nested DTOs for the related section, place, event, agent and area. It
 * implements IsSerializable and relies on the implicit no-argument constructor, which GWT needs to
 * rebuild the object on the other side, so adding a constructor with arguments also requires
 * declaring a no-argument one.
 */
package ru.lanteno.acs.admin.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.math.BigDecimal;
import java.util.Date;

public class TicketAdmDto implements IsSerializable {

    /**
     * Boxed type, so null marks a ticket that has no id yet; code that unboxes it must check for
     * null first.
     */
    private Long idTicket;
    private SectionAdmDto section;
    private PlaceBriefDto place;
    private EventAdmDto event;
    private AgentAdmDto agent;
    private AreaAdmDto area;
    private String barcode;
    private String category;
    /**
     * BigDecimal keeps the amount exact across RPC, with none of the rounding that a double would
     * bring.
     */
    private BigDecimal price;
    private Date operTime;
    private String blankSeries;
    private String blankNumber;
    private String state;
    /**
     * Boolean rather than boolean, so it can be true, false or null; compare with
     * Boolean.TRUE.equals instead of unboxing.
     */
    private Boolean actual;
    private Date loadTime;

    public Long getIdTicket() {
        return idTicket;
    }

    public void setIdTicket(Long idTicket) {
        this.idTicket = idTicket;
    }

    public SectionAdmDto getSection() {
        return section;
    }

    public void setSection(SectionAdmDto section) {
        this.section = section;
    }

    public PlaceBriefDto getPlace() {
        return place;
    }

    public void setPlace(PlaceBriefDto place) {
        this.place = place;
    }

    public EventAdmDto getEvent() {
        return event;
    }

    public void setEvent(EventAdmDto event) {
        this.event = event;
    }

    public AgentAdmDto getAgent() {
        return agent;
    }

    public void setAgent(AgentAdmDto agent) {
        this.agent = agent;
    }

    public AreaAdmDto getArea() {
        return area;
    }

    public void setArea(AreaAdmDto area) {
        this.area = area;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    /**
     * Returns the stored Date itself, not a copy, so changing the returned object also changes
     * this DTO.
     */
    public Date getOperTime() {
        return operTime;
    }

    public void setOperTime(Date operTime) {
        this.operTime = operTime;
    }

    public String getBlankSeries() {
        return blankSeries;
    }

    public void setBlankSeries(String blankSeries) {
        this.blankSeries = blankSeries;
    }

    public String getBlankNumber() {
        return blankNumber;
    }

    public void setBlankNumber(String blankNumber) {
        this.blankNumber = blankNumber;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Boolean getActual() {
        return actual;
    }

    public void setActual(Boolean actual) {
        this.actual = actual;
    }

    public Date getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(Date loadTime) {
        this.loadTime = loadTime;
    }

}
