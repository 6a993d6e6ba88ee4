/*
 * Binds the TDataRX reply root: a required NewTimestamp and TList, plus optional messageRX,
 * NewElementID and ReturnElementCount, all filled by JAXB straight into the fields.
 */
package ru.lanteno.acs.agent.api.cts.xml;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "TDataRX")
public class TDataRX {

    /**
     * NewTimestamp maps to a Calendar, so it must be in xs:dateTime form; the capital S in
     * newTimeStamp exists only in Java.
     */
    @XmlElement(name = "NewTimestamp", required = true)
    private Calendar newTimeStamp;

    @XmlElement(name = "messageRX", required = false)
    private MessageRX messageRX;

    @XmlElement(name = "TList", required = true)
    private TList tList;

    /**
     * The optional integers stay null when their element is missing, which callers must tell apart
     * from zero.
     */
    @XmlElement(name = "NewElementID", required = false)
    private Integer newElementId;

    @XmlElement(name = "ReturnElementCount", required = false)
    private Integer returnElementCount;

    public Calendar getNewTimeStamp() {
        return newTimeStamp;
    }

    public void setNewTimeStamp(Calendar newTimeStamp) {
        this.newTimeStamp = newTimeStamp;
    }

    public MessageRX getMessageRX() {
        return messageRX;
    }

    public void setMessageRX(MessageRX messageRX) {
        this.messageRX = messageRX;
    }

    /**
     * gettList and settList follow the field name tList; binding goes through the field, so these
     * names don't affect the XML.
     */
    public TList gettList() {
        return tList;
    }

    public void settList(TList tList) {
        this.tList = tList;
    }

    public Integer getNewElementId() {
        return newElementId;
    }

    public void setNewElementId(Integer newElementId) {
        this.newElementId = newElementId;
    }

    public Integer getReturnElementCount() {
        return returnElementCount;
    }

    public void setReturnElementCount(Integer returnElementCount) {
        this.returnElementCount = returnElementCount;
    }
}
