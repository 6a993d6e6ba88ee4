/*
 * A bean for one ticket of the JSON report, with snake_case getters and setters that match the
 * JSON property names exactly, so renaming one changes the format it reads and writes. Ids are
 * boxed Longs that stay null when absent, while event_date and ticket_status are primitives that
 * fall back to 0. The nested Bso object carries the blank's number, series and time, and it is
 * null when the ticket has none.
 */
package ru.lanteno.acs.agent.api.cultserv2.json;

import java.math.BigDecimal;

/**
 * One ticket of the JSON report. Property names are the getter names (e.g. "sector_name"); dates
 * are epoch milliseconds.
 */
public class Ticket {

	private String barcode;
	/**
	 * sector_id, event_id, configuration_id and ticket_id are boxed, so a missing id reads as
	 * null, not 0.
	 */
	private Long sector_id;
	private String sector_name;
	private Long event_id;
	private String event_name;
	/**
	 * A primitive long, so a missing value reads as 0, which is the epoch start,
	 * 1970-01-01T00:00Z; an absent date cannot be told apart from that instant.
	 */
	private long event_date;
	private Long configuration_id;
	private String configuration_title;
	private Long ticket_id;
	private String row;
	private String seat;
	/**
	 * A BigDecimal keeps decimal digits exactly, for example 1500.50 stays 1500.50 without binary
	 * rounding.
	 */
	private BigDecimal price;
	/**
	 * A primitive int kept as the raw status number; this class gives no meaning to its values,
	 * and a missing status reads as 0.
	 */
	private int ticket_status;
	/**
	 * Null when the report has no bso object, so callers must check it before reading
	 * getBso().getDate().
	 */
	private Bso bso;

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public Long getSector_id() {
		return sector_id;
	}

	public void setSector_id(Long sector_id) {
		this.sector_id = sector_id;
	}

	public String getSector_name() {
		return sector_name;
	}

	public void setSector_name(String sector_name) {
		this.sector_name = sector_name;
	}

	public Long getEvent_id() {
		return event_id;
	}

	public void setEvent_id(Long event_id) {
		this.event_id = event_id;
	}

	public String getEvent_name() {
		return event_name;
	}

	public void setEvent_name(String event_name) {
		this.event_name = event_name;
	}

	public long getEvent_date() {
		return event_date;
	}

	public void setEvent_date(long event_date) {
		this.event_date = event_date;
	}

	public Long getConfiguration_id() {
		return configuration_id;
	}

	public void setConfiguration_id(Long configuration_id) {
		this.configuration_id = configuration_id;
	}

	public String getConfiguration_title() {
		return configuration_title;
	}

	public void setConfiguration_title(String configuration_title) {
		this.configuration_title = configuration_title;
	}

	public Long getTicket_id() {
		return ticket_id;
	}

	public void setTicket_id(Long ticket_id) {
		this.ticket_id = ticket_id;
	}

	public String getRow() {
		return row;
	}

	public void setRow(String row) {
		this.row = row;
	}

	public String getSeat() {
		return seat;
	}

	public void setSeat(String seat) {
		this.seat = seat;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public int getTicket_status() {
		return ticket_status;
	}

	public void setTicket_status(int ticket_status) {
		this.ticket_status = ticket_status;
	}

	public Bso getBso() {
		return bso;
	}

	public void setBso(Bso bso) {
		this.bso = bso;
	}

	/**
	 * The ticket blank: number, series ("seria") and the operation time in epoch milliseconds.
	 */
	public static class Bso {

		/**
		 * number and seria are kept as text, exactly as received.
		 */
		private String number;
		private String seria;
		/**
		 * A primitive long, so a missing date reads as 0, the epoch start, just like event_date.
		 */
		private long date;

		public String getNumber() {
			return number;
		}

		public void setNumber(String number) {
			this.number = number;
		}

		public String getSeria() {
			return seria;
		}

		public void setSeria(String seria) {
			this.seria = seria;
		}

		public long getDate() {
			return date;
		}

		public void setDate(long date) {
			this.date = date;
		}
	}
}
