/*
 * Holds the filters for an events query as strings and turns them into form parameters. getMap
 * starts from the base map that the parent class supplies and then adds the four event filters.
 */
package ru.lanteno.acs.agent.api.cts;

import org.springframework.util.MultiValueMap;

/**
 * Request events
 *
 */
public class EventsRequest extends Request{
	
	private String eventDay;
	
	private String eventDateFrom;
	
	private String eventDateTo;
	
	private String eventNumber;

	public void setEventDay(String eventDay) {
		this.eventDay = eventDay;
	}

	public void setEventDateFrom(String eventDateFrom) {
		this.eventDateFrom = eventDateFrom;
	}

	public void setEventDateTo(String eventDateTo) {
		this.eventDateTo = eventDateTo;
	}

	public void setEventNumber(String eventNumber) {
		this.eventNumber = eventNumber;
	}

	@Override
	public MultiValueMap<String, String> getMap() {
		// The parent supplies the shared entries; this subclass only appends its own four keys
		// after them.
		MultiValueMap<String, String> map = getInitMap();
		// Each key is added even if its setter was never called, in which case null is added as
		// that key's value.
		map.add("eventDay", eventDay);
		map.add("eventDateFrom", eventDateFrom);
		map.add("eventDateTo", eventDateTo);
		map.add("eventNumber", eventNumber);
		return map;
	}
}
