/*
 * Maps the XML text returned by getTicketsInfo onto plain objects through JAXB. Field access binds
 * the private fields directly, so there are no setters and instances are filled only by an
 * unmarshaller. A Report holds an end date and an optional ticket list, and the list holds Ticket
 * entries.
 */
package ru.lanteno.acs.agent.api.dilyaver.xml;

import java.math.BigDecimal;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Ticket report carried in the getTicketsInfo string. Dates are text in "yyyy-MM-dd HH:mm:ss";
 * state 0 sold, 2 returned.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "report")
public class Report {

    @XmlElement(name = "end_date")
    private String endDate;
    /**
     * Null when the report has no ticket_list element, so callers must check it before reaching
     * the inner list.
     */
    @XmlElement(name = "ticket_list")
    private TicketList tickets;

    public String getEndDate() {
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
        /**
         * Kept as text rather than a date object, so parsing with the report's pattern is left to
         * callers. A missing element gives null.
         */
        @XmlElement(name = "oper_time")
        private String operTime;
        @XmlElement(name = "event_name")
        private String eventName;
        @XmlElement(name = "event_time")
        private String eventTime;
        @XmlElement(name = "hall_name")
        private String hallName;
        @XmlElement(name = "section_name")
        private String sectionName;
        /**
         * Row and seat stay text, so leading zeros or letters survive exactly as sent.
         */
        @XmlElement(name = "row")
        private String row;
        @XmlElement(name = "seat")
        private String seat;
        @XmlElement(name = "category")
        private String category;
        /**
         * Parsed from decimal text with its scale kept: 1500.00 and 1500 differ under equals but
         * compare equal with compareTo. An empty element gives null.
         */
        @XmlElement(name = "price")
        private BigDecimal price;
        /**
         * Primitive, so a ticket with no state element reads as 0, the same value as a sold
         * ticket.
         */
        @XmlElement(name = "state")
        private int state;

        public String getBarcode() {
            return barcode;
        }

        public String getOperTime() {
            return operTime;
        }

        public String getEventName() {
            return eventName;
        }

        public String getEventTime() {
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

        public int getState() {
            return state;
        }
    }
}
