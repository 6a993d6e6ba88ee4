/*
 * JAXB binding for the TicketEnterFormattedList root element in the tempuri namespace. Its
 * begin_date and end_date child elements map to Calendar fields, and its ticket_list child maps to
 * a nested TicketList. All bindings use field access, so the getters and setters play no part in
 * unmarshalling.
 */
package ru.lanteno.acs.agent.api.concert.xml;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Tickets answer
 *
 */
@XmlRootElement(name = "TicketEnterFormattedList", namespace = "http://tempuri.org/")
@XmlAccessorType(XmlAccessType.FIELD)
public class TicketEnterFormattedList{
	
   /**
    * Дата начала взятия билетов для обращения за аннулированными/утраченными билетами
    */
	@XmlElement(name="begin_date", namespace = "http://tempuri.org/")
	private Calendar beginDate;
	
    /**
     * Дата окончания взятия билетов для обращения за аннулированными/утраченными билетами
     */
	@XmlElement(name="end_date", namespace = "http://tempuri.org/")
	private Calendar endDate;
	
	/**
	 * List of all tickets
	 */
	@XmlElement(name="ticket_list", namespace = "http://tempuri.org/")
	private TicketList ticketList;

	public Calendar getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Calendar beginDate) {
		this.beginDate = beginDate;
	}

	public Calendar getEndDate() {
		return endDate;
	}

	public void setEndDate(Calendar endDate) {
		this.endDate = endDate;
	}

	/**
	 * Holds the nested ticket_list element. It stays null when the response has no such element,
	 * so callers must check before reading its tickets.
	 */
	public TicketList getTicketList() {
		return ticketList;
	}

	public void setTicketList(TicketList ticketList) {
		this.ticketList = ticketList;
	}
	
}
