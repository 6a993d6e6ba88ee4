package ru.lanteno.acs.agent.api.concert.xml;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Factory methods for the XML bindings of this package.
 *
 */
@XmlRegistry
public class ObjectFactory {
	
	/**
	 * JAXB calls these factory methods to create the root objects it unmarshals.
	 */
	public Login createLogin() {
		return new Login();
	}
	
	/**
	 * Tickets
	 *
	 */
	public TicketEnterFormattedList createTicketEnterFormattedList() {
		return new TicketEnterFormattedList();
	}
}
