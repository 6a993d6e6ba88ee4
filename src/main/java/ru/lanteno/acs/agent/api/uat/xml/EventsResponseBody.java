/*
 * Collects each row child of a response BODY into one EventsRow, in document order. The list stays
 * null when BODY has no row elements.
 */
package ru.lanteno.acs.agent.api.uat.xml;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class EventsResponseBody {
    @XmlElement(name = "row")
    private List<EventsRow> rows;

    public List<EventsRow> getRows() {
        return rows;
    }

    public void setRows(List<EventsRow> rows) {
        this.rows = rows;
    }
}
