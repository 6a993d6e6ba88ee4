package ru.lanteno.acs.agent.api.uat2.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * HEAD of every RESPONSE. Request echoes the period of the request; its EndTime is text in
 * "dd.MM.yyyy HH:mm:ss". Other HEAD elements are not read.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ResponseHead {
    @XmlElement(name = "Request")
    private Request request;

    public Request getRequest() {
        return request;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Request {
        @XmlElement(name = "EndTime")
        private String endTime;

        public String getEndTime() {
            return endTime;
        }
    }
}
