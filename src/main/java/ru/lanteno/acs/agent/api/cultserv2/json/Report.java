package ru.lanteno.acs.agent.api.cultserv2.json;

import java.util.List;

/**
 * JSON report: {"ts": epoch ms of the report's end, "message": [tickets]}. Property names are the
 * getter names.
 */
public class Report {

	private long ts;

	private List<Ticket> message;

	public long getTs() {
		return ts;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}

	public List<Ticket> getMessage() {
		return message;
	}

	public void setMessage(List<Ticket> message) {
		this.message = message;
	}
}
