/*
 * Uses @XmlRegistry to register factory methods that JAXB can use to create the root request and
 * response types of this package: events, tickets, halls, sections and places. Each method returns
 * a fresh instance from the class's no-argument constructor. A JAXBContext built from this
 * package's context path finds this class. Nested and referenced types, such as the row and body
 * classes, are reached through the root classes' fields rather than listed here.
 */
package ru.lanteno.acs.agent.api.uat.xml;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
    public EventsRequest createEventsRequest() {
        return new EventsRequest();
    }
    public EventsResponse createEventsResponse(){
        return new EventsResponse();
    }
    public TicketsRequest createTicketsRequest() {
        return new TicketsRequest();
    }
    public TicketsResponse createTicketsResponse() {
        return new TicketsResponse();
    }
    public HallsRequest createHallsRequest() {
        return new HallsRequest();
    }
    public HallsResponse createHallsResponse() {
        return new HallsResponse();
    }
    public SectionsRequest createSectionsRequest() {
        return new SectionsRequest();
    }
    public SectionsResponse createSectionsResponse() {
        return new SectionsResponse();
    }
    public PlacesRequest createPlacesRequest() {
        return new PlacesRequest();
    }
    public PlacesResponse createPlacesResponse() {
        return new PlacesResponse();
    }

}
