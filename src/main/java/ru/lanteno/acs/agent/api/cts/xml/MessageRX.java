package ru.lanteno.acs.agent.api.cts.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Error or notice text the service puts in place of a normal answer.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MessageRX {

    @XmlElement(name = "Message", required = true)
    private String message;

    public String getMessage() {
        return message;
    }
}
