/*
 * JAXB mapping for a REQUEST document whose HEAD is a RequestHead and whose BODY carries a single
 * IdSection value, bound through the fields.
 */
package ru.lanteno.acs.agent.api.uat2.xml;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "REQUEST")
public class PlacesRequest {

    @XmlElement(name = "HEAD", required = true)
    private RequestHead head;

    @XmlElement(name = "BODY", required = true)
    private PlacesRequestBody body;


    public PlacesRequestBody getBody() {
        return body;
    }

    public void setBody(PlacesRequestBody body) {
        this.body = body;
    }

    public RequestHead getHead() {
        return head;
    }

    public void setHead(RequestHead head) {
        this.head = head;
    }

    /**
     * Static so JAXB can instantiate it on its own.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class PlacesRequestBody {

        /**
         * BigDecimal keeps its scale when marshalled. new BigDecimal("12") is written as 12, but
         * new BigDecimal("12.0") is written as 12.0, so build the id from an integral value. The
         * required flag affects schema generation only; it does not stop a null from being set.
         */
        @XmlElement(name = "IdSection", required = true)
        private BigDecimal idSection;

        public BigDecimal getIdSection() {
            return idSection;
        }

        public void setIdSection(BigDecimal idSection) {
            this.idSection = idSection;
        }
    }
}
