/*
 * JAXB binding for a sections reply. The RESPONSE root maps to SectionsResponse, HEAD maps to a
 * ResponseHead, and BODY maps to the nested body class, whose repeated row elements become
 * SectionRow objects. With field access, JAXB reads and writes the annotated fields directly, and
 * the getters and setters serve Java callers only.
 */
package ru.lanteno.acs.agent.api.uat.xml;

import java.math.BigDecimal;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Ответ со списком секций зала
 * <RESPONSE>
 * <HEAD>...</HEAD>
 * <BODY>
 * <row>
 * <IdHall>999999999999</IdHall>
 * <IdSection>999999999999</IdSection>
 * <SectionName>Секция</SectionName>
 * <ParentSectionId>999999999999</ParentSectionId>
 * <PlaceCount>9999</PlaceCount>
 * </row>
 * ...
 * </BODY>
 * </RESPONSE>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "RESPONSE")

public class SectionsResponse {
    @XmlElement(name = "HEAD")
    private ResponseHead head;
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

    /**
     * Holds the content of BODY. It carries no XmlRootElement, so it is bound only as the BODY
     * child of RESPONSE.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class SectionsResponseBody {
        /**
         * Each row element adds one entry, in document order. If BODY holds no row, JAXB leaves
         * this field null, so readers need a null check before iterating.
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

    /**
     * One section of a hall. No element is marked required, so any of these fields may be null
     * after unmarshalling when its element is absent.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class SectionRow {
        @XmlElement(name = "IdHall")
        private BigDecimal idHall;
        @XmlElement(name = "IdSection")
        private BigDecimal idSection;
        @XmlElement(name = "SectionName")
        private String sectionName;
        @XmlElement(name = "ParentSectionId")
        private BigDecimal parentSectionId;
        /**
         * PlaceCount is an Integer rather than an int, so a missing element stays null instead of
         * reading as zero.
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
