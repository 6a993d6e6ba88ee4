/*
 * JAXB binding for the RESPONSE document that answers a sections query. HEAD is parsed into a
 * ResponseHead, and BODY holds repeated row elements, each of which becomes one SectionRow. A
 * caller reaches the data through getSection().getRows(), and each row gives its hall, section id,
 * name, parent section id and place count.
 */
package ru.lanteno.acs.agent.api.uat2.xml;

import java.math.BigDecimal;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "RESPONSE")
public class SectionsResponse {
    @XmlElement(name = "HEAD")
    private ResponseHead head;

    /**
     * Despite the field name, this holds the whole BODY element. Neither HEAD nor BODY is marked
     * required here, unlike in the request types.
     */
    @XmlElement(name = "BODY")
    private SectionsResponseBody section;

    public ResponseHead getHead() {
        return head;
    }

    public void setHead(ResponseHead head) {
        this.head = head;
    }

    public SectionsResponseBody getSection() {
        return section;
    }

    public void setSection(SectionsResponseBody section) {
        this.section = section;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class SectionsResponseBody {
        /**
         * The row elements sit directly inside BODY with no wrapper element, and each is
         * unmarshalled into its own SectionRow in document order.
         */
        @XmlElement(name = "row")
        private List<SectionRow> rows;

        public List<SectionRow> getRows() {
            return rows;
        }

        public void setRows(List<SectionRow> rows) {
            this.rows = rows;
        }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class SectionRow {

        /**
         * Every field in a row is a reference type, so an element missing from a row leaves that
         * field null rather than zero.
         */
        @XmlElement(name = "IdHall")
        private BigDecimal idHall;

        @XmlElement(name = "IdSection")
        private BigDecimal idSection;

        @XmlElement(name = "SectionName")
        private String sectionName;

        @XmlElement(name = "ParentSectionId")
        private BigDecimal parentSectionId;

        /**
         * Integer, so a missing PlaceCount reads as null, and unboxing it into an int without a
         * check throws NullPointerException.
         */
        @XmlElement(name = "PlaceCount")
        private Integer placeCount;

        public BigDecimal getIdHall() {
            return idHall;
        }

        public void setIdHall(BigDecimal idHall) {
            this.idHall = idHall;
        }

        public BigDecimal getIdSection() {
            return idSection;
        }

        public void setIdSection(BigDecimal idSection) {
            this.idSection = idSection;
        }

        public String getSectionName() {
            return sectionName;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

        public BigDecimal getParentSectionId() {
            return parentSectionId;
        }

        public void setParentSectionId(BigDecimal parentSectionId) {
            this.parentSectionId = parentSectionId;
        }

        public Integer getPlaceCount() {
            return placeCount;
        }

        public void setPlaceCount(Integer placeCount) {
            this.placeCount = placeCount;
        }
    }

}
