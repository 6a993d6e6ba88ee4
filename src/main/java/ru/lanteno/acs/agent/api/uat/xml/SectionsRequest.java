/*
 * Maps a REQUEST XML document that asks for the sections of one hall: HEAD from RequestHead, and
 * BODY holding a single IdHall element.
 */
package ru.lanteno.acs.agent.api.uat.xml;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "REQUEST")
public class SectionsRequest {
    @XmlElement(name = "HEAD", required = true)
    private RequestHead head;
    @XmlElement(name = "BODY", required = true)
    private SectionsRequestBody body;

    public RequestHead getHead() {
        return head;
    }

    public void setHead(RequestHead head) {
        this.head = head;
    }

    public SectionsRequestBody getBody() {
        return body;
    }

    public void setBody(SectionsRequestBody body) {
        this.body = body;
    }

    /**
     * Declared static so JAXB can create it without an enclosing SectionsRequest instance.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class SectionsRequestBody {
        /**
         * A BigDecimal id is written as decimal text. Leaving it null drops IdHall from BODY,
         * since required = true is not enforced when marshalling.
         */
        @XmlElement(name = "IdHall", required = true)
        private BigDecimal idHall;

        public BigDecimal getIdHall() {
            return idHall;
        }

        public void setIdHall(BigDecimal idHall) {
            this.idHall = idHall;
        }
    }
}
