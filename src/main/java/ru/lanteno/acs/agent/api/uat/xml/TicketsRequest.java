/*
 * JAXB binding for an outgoing ticket request: a REQUEST root with a HEAD and a BODY, read and
 * written through the fields.
 */
package ru.lanteno.acs.agent.api.uat.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Запрос билетов
 * <REQUEST>
 * <HEAD>...</HEAD>
 * <BODY>...</BODY>
 * </REQUEST>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "REQUEST")
public class TicketsRequest {
    /**
     * required = true marks HEAD and BODY as mandatory in a schema generated from this class. When
     * marshalling, a null field is simply left out of the output.
     */
    @XmlElement(name = "HEAD",required = true)
    private RequestHead head;
    @XmlElement(name = "BODY",required = true)
    private TicketsRequestBody body;

    public RequestHead getHead() {
        return head;
    }

    public void setHead(RequestHead head) {
        this.head = head;
    }

    public TicketsRequestBody getBody() {
        return body;
    }

    public void setBody(TicketsRequestBody body) {
        this.body = body;
    }
}
