/*
 * Binds one ticket element from XML through JAXB field access and exposes its values through
 * getters only, so they are filled solely by unmarshalling. Each field matches only a child
 * element with both the given local name and the namespace; a child with the right name but
 * another namespace or none is not bound and leaves the field null. The Calendar fields carry no
 * XmlSchemaType, so they use JAXB's default Calendar mapping.
 */
package ru.lanteno.acs.agent.api.concert.xml;

import java.math.BigDecimal;
import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * One ticket of the list; every value is a child element in the tempuri namespace.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Ticket {

	/**
	 * The namespace string must match the document's namespace exactly, character for character,
	 * or none of these fields will bind.
	 */
	@XmlElement(name="barcode", namespace = "http://tempuri.org/")
	private String barcode;

	@XmlElement(name="oper_time", namespace = "http://tempuri.org/")
	private Calendar operTime;

	@XmlElement(name="event_name", namespace = "http://tempuri.org/")
	private String eventName;

	@XmlElement(name="event_time", namespace = "http://tempuri.org/")
	private Calendar eventTime;

	@XmlElement(name="hall_name", namespace = "http://tempuri.org/")
	private String hallName;

	@XmlElement(name="section_name", namespace = "http://tempuri.org/")
	private String sectionName;

	@XmlElement(name="row", namespace = "http://tempuri.org/")
	private String row;

	@XmlElement(name="seat", namespace = "http://tempuri.org/")
	private String seat;

	@XmlElement(name="category", namespace = "http://tempuri.org/")
	private String category;

	/**
	 * Decimal text parsed into a BigDecimal, which keeps its digits exactly.
	 */
	@XmlElement(name="price", namespace = "http://tempuri.org/")
	private BigDecimal price;

	/**
	 * Kept as raw text; no value is interpreted here.
	 */
	@XmlElement(name="state", namespace = "http://tempuri.org/")
	private String state;

	public String getBarcode() {
		return barcode;
	}

	public Calendar getOperTime() {
		return operTime;
	}

	public String getEventName() {
		return eventName;
	}

	public Calendar getEventTime() {
		return eventTime;
	}

	public String getHallName() {
		return hallName;
	}

	public String getSectionName() {
		return sectionName;
	}

	public String getRow() {
		return row;
	}

	public String getSeat() {
		return seat;
	}

	public String getCategory() {
		return category;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public String getState() {
		return state;
	}
}
