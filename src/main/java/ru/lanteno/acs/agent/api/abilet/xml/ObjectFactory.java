/*
 * JAXB registry that lets the abilet marshaller create Report instances while unmarshalling.
 */
package ru.lanteno.acs.agent.api.abilet.xml;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
    public Report createReport(){
        return new Report();
    }

}
