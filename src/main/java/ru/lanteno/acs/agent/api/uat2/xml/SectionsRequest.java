/*
 * JAXB binding for a REQUEST document made of a HEAD (a RequestHead) and a BODY holding a single
 * IdHall element. With field access, the private fields rather than the getters and setters carry
 * the XML mapping.
 */
package ru.lanteno.acs.agent.api.uat2.xml;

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

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class SectionsRequestBody {
        /**
         * BigDecimal keeps the hall id exact, so a value such as 1001 is written and read back
         * with no floating-point rounding.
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
