/*
 * BODY element of a tickets response: each row element directly under it becomes one TicketsRow,
 * kept in document order in the rows list.
 */
package ru.lanteno.acs.agent.api.uat2.xml;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class TicketsResponseBody {
    @XmlElement(name = "row")
    private List<TicketsRow> rows;

    public List<TicketsRow> getRows() {
        return rows;
    }

    public void setRows(List<TicketsRow> rows) {
        this.rows = rows;
    }
}
