/*
 * A JAXB registry that lets the context create Report instances for this package.
 */
package ru.lanteno.acs.agent.api.mosbilet.xml;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
    public ObjectFactory() {
    }

    public Report createReport() {
        return new Report();
    }
}
