/*
 * JAXB binding for the RESPONSE document of a tickets query. HEAD maps to a ResponseHead and BODY
 * to a TicketsResponseBody, reached through getTickets(), whose row list holds the returned
 * tickets.
 */
package ru.lanteno.acs.agent.api.uat2.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "RESPONSE")
public class TicketsResponse {

    @XmlElement(name = "HEAD")
    private ResponseHead head;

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
