/*
 * Registers this package's bound types with JAXB: a JAXBContext built on the package finds them
 * through these methods, and each method returns a new, empty instance.
 */
package ru.lanteno.acs.agent.api.stage.xml;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public TicketList createTicketList() {
        return new TicketList();
    }

    public HallList createHallList() {
        return new HallList();
    }

    public HallContent createHallContent() {
        return new HallContent();
    }

    public SendTicket createSendTicket() {
        return new SendTicket();
    }

    public SendTicketResponse createSendTicketResponse() {
        return new SendTicketResponse();
    }
}
