/*
 * Form request for one event's tickets. It appends eventID and a formatted timestamp to the auth
 * fields. eventId must be set before getRequest, because a null eventId throws in getMap.
 */
package ru.lanteno.acs.agent.api.cts;

import org.springframework.util.MultiValueMap;

/**
 * Request tickets
 *
 */
public class TicketsRequest extends Request{
	
	/**
	 * Event id
	 */
	private Integer eventId;
	
	/**
	 * Timestamp from which tickets are requested
	 */
	private String timestamp;

	public Integer getEventId() {
		return eventId;
	}

	public void setEventId(Integer eventId) {
		this.eventId = eventId;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public MultiValueMap<String, String> getMap() {
		MultiValueMap<String, String> map = getInitMap();
		map.add("eventID",eventId.toString());
		map.add("timestamp",timestamp);
		return map;
	}
}
