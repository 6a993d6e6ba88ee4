/*
 * JAXB binding for a container of repeated ticket elements in the tempuri namespace;
 * required=false allows none, so the list may be absent.
 */
package ru.lanteno.acs.agent.api.concert.xml;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Ticket list
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TicketList {
	
	/**
	 * Ticket
	 */
	@XmlElement(name="ticket", namespace = "http://tempuri.org/", required=false)
	private List<Ticket> t;

	public List<Ticket> getT() {
		return t;
	}

	public void setT(List<Ticket> t) {
		this.t = t;
	}
	
}
