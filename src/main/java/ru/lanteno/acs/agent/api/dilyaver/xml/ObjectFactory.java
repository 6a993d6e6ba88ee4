/*
 * JAXB registry through which unmarshalling creates Report instances.
 */
package ru.lanteno.acs.agent.api.dilyaver.xml;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
	public Report createReport() {
		return new Report();
	}
}
