/*
 * JAXB registry for the uat2 xml package, with one factory method per request and response root
 * class. Each method returns a new, empty instance with no head or body set. A JAXBContext created
 * from this package's context path or from ObjectFactory.class reaches the root classes through
 * these methods.
 */
package ru.lanteno.acs.agent.api.uat2.xml;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public EventsRequest createEventsRequest() {
        return new EventsRequest();
    }

    public EventsResponse createEventsResponse() {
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
    /**
     * Adding a new root class to the package needs a matching factory method here for a context
     * built from the package to know it.
     */
    public PlacesRequest createPlacesRequest() {
        return new PlacesRequest();
    }

    public PlacesResponse createPlacesResponse() {
        return new PlacesResponse();
    }
}
