/*
 * JAXB binding for a root element named "string" in the tempuri namespace, whose whole text
 * content is read into and written from the session field.
 */
package ru.lanteno.acs.agent.api.concert.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

/**
 * Authorize
 *
 */
@XmlRootElement(name = "string", namespace = "http://tempuri.org/")
@XmlAccessorType(XmlAccessType.FIELD)
public class Login {
	
	@XmlValue
	private String session;

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}
	
}
