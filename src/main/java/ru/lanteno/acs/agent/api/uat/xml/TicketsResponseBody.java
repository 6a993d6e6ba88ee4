/*
 * Binds the BODY of a ticket-list reply, collecting its repeated row elements into a list of
 * TicketsRow. The list stays null when there is no row.
 */
package ru.lanteno.acs.agent.api.uat.xml;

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
