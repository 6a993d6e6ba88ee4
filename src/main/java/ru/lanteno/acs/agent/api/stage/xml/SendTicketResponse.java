package ru.lanteno.acs.agent.api.stage.xml;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Answer to add/ticket: send_ticket_response[@code]; 0 or more is success, a negative code names
 * the failure.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "send_ticket_response")
public class SendTicketResponse implements Serializable {

    @XmlAttribute(name = "code", required = true)
    protected int code;

    public int getCode() {
        return code;
    }
}
