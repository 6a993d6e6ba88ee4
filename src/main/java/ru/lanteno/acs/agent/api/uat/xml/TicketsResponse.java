/*
 * JAXB binding for a ticket-list reply. The RESPONSE root maps HEAD to a ResponseHead and BODY to
 * a TicketsResponseBody, whose row elements carry the tickets.
 */
package ru.lanteno.acs.agent.api.uat.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Ответ со списком билетов
 * <RESPONSE>
 * <HEAD>...</HEAD>
 * <BODY>
 * <row>...</row>
 * ...
 * </BODY>
 * </RESPONSE>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "RESPONSE")
public class TicketsResponse {
    @XmlElement(name = "HEAD")
    private ResponseHead head;
    /**
     * Named tickets in Java but bound to BODY. It is null when the reply has no BODY element.
     */
    @XmlElement(name = "BODY")
    private TicketsResponseBody tickets;

    public ResponseHead getHead() {
        return head;
    }

    public void setHead(ResponseHead head) {
        this.head = head;
    }

    public TicketsResponseBody getTickets() {
        return tickets;
    }

    public void setTickets(TicketsResponseBody tickets) {
        this.tickets = tickets;
    }
}
