/*
 * Turns notification requests into string variable maps for the Mail sender. A test message
 * carries the current time, and a double-sale message carries the show, event time, hall, seat and
 * both agents with their operation times.
 */
package ru.lanteno.acs.manager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

import ru.lanteno.acs.model.Owner;
import ru.lanteno.acs.notification.Mail;
import ru.lanteno.acs.notification.MailDoubleDto;

public class MailManager {

	@Autowired
	private Mail mailSender;
	
	public void testMail(Owner o, String email) {
		
		Map<String, String> vars = new HashMap<String, String>();  
		vars.put("time", Calendar.getInstance().getTime().toString());
		mailSender.testMail(o, email, vars);
	}

	/**
	 * The map keys are the names the double-sale mail expects. The values come from the DTO that
	 * loadTicket fills in when it detects a seat sold twice.
	 */
	public void mailDouble(Owner o, MailDoubleDto dto) {
		Map<String, String> vars = new HashMap<String, String>();  
		vars.put("show", dto.getShow());
		vars.put("time", dto.getTime());
		vars.put("hall", dto.getHall());
		vars.put("section", dto.getSection());
		vars.put("row", dto.getRow());
		vars.put("seat", dto.getSeat());
		vars.put("agent1", dto.getAgent1());
		vars.put("time1", dto.getTime1());
		vars.put("agent2", dto.getAgent2());
		vars.put("time2", dto.getTime2());
		
		mailSender.doubleMail(o, vars);
	}
}
