package ru.lanteno.acs.agent.api.redkassa.xml;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB uses this registry to create Report instances when reading XML for this package.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: ru.lanteno.acs.agent.api.redkassa.xml
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Report }
     * 
     */
    public Report createReport() {
        return new Report();
    }

}
