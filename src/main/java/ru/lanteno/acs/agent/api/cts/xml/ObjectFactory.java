/*
 * JAXB registry giving the context a factory for each of the two root reply types, each returning
 * a new empty instance.
 */
package ru.lanteno.acs.agent.api.cts.xml;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public EventSearchRX createEventSearchRX() {
        return new EventSearchRX();
    }

    public TDataRX createTDataRX() {
        return new TDataRX();
    }
}
