/*
 * Maps the ticket report XML onto objects through JAXB. A Report holds the end date and a ticket
 * list, and the list holds Ticket entries. Field access binds the private fields directly, so
 * objects are filled only by an unmarshaller and expose getters alone.
 */
package ru.lanteno.acs.agent.api.mastergroup.xml;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;

/**
 * Ticket report: report{end_date, ticket_list{ticket*}}, dates as xs:dateTime.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "report")
public class Report {

    @XmlElement(name = "end_date")
    @XmlSchemaType(name = "dateTime")
    private Calendar endDate;

    /**
     * Null when the ticket_list element is missing, so check it before reading its list.
     */
    @XmlElement(name = "ticket_list")
    private TicketList tickets;

    public Calendar getEndDate() {
        return endDate;
    }

    public TicketList getTickets() {
        return tickets;
    }

    /**
     * The list stays null when no ticket element is present.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class TicketList {

        @XmlElement(name = "ticket")
        private List<Ticket> tickets;

        public List<Ticket> getTickets() {
            return tickets;
        }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Ticket {

        @XmlElement(name = "barcode")
        private String barcode;

        @XmlElement(name = "oper_time")
        @XmlSchemaType(name = "dateTime")
        private Calendar operTime;

        @XmlElement(name = "event_name")
        private String eventName;

        @XmlElement(name = "event_time")
        @XmlSchemaType(name = "dateTime")
        private Calendar eventTime;

        @XmlElement(name = "hall_name")
        private String hallName;

        @XmlElement(name = "section_name")
        private String sectionName;

        /**
         * Row and seat are text, so values like 7A or 07 pass through unchanged.
         */
        @XmlElement(name = "row")
        private String row;

        @XmlElement(name = "seat")
        private String seat;

        @XmlElement(name = "category")
        private String category;

        /**
         * Keeps the scale of the text, so 250.50 keeps two digits. Compare prices with compareTo,
         * not equals.
         */
        @XmlElement(name = "price")
        private BigDecimal price;

        /**
         * Raw text of the state element, or null when the element is absent. No code values are
         * checked here.
         */
        @XmlElement(name = "state")
        private String state;

        public String getBarcode() {
            return barcode;
        }

        public Calendar getOperTime() {
            return operTime;
        }

        public String getEventName() {
            return eventName;
        }

        public Calendar getEventTime() {
            return eventTime;
        }

        public String getHallName() {
            return hallName;
        }

        public String getSectionName() {
            return sectionName;
        }

        public String getRow() {
            return row;
        }

        public String getSeat() {
            return seat;
        }

        public String getCategory() {
            return category;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public String getState() {
            return state;
        }
    }
}
