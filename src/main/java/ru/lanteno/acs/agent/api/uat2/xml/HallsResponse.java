/*
 * JAXB mapping for a RESPONSE document listing halls. HEAD becomes a ResponseHead, and BODY
 * becomes a HallsResponseBody that wraps the repeated row elements. Each row is read into a
 * HallRow. Both nested classes are static and bound through their fields.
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
public class HallsResponse {
    @XmlElement(name = "HEAD")
    private ResponseHead head;

    /**
     * The field is named halls but is bound to the BODY element; the getter and setter keep the
     * halls name.
     */
    @XmlElement(name = "BODY")
    private HallsResponseBody halls;

    /**
     * Declared static so JAXB can create it without an enclosing HallsResponse; a non-static inner
     * class could not be built by JAXB.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class HallsResponseBody {

        /**
         * Each row child of BODY becomes one HallRow in document order.
         */
        @XmlElement(name = "row")
        private List<HallRow> rows;

        public List<HallRow> getRows() {
            return rows;
        }

        public void setRows(List<HallRow> rows) {
            this.rows = rows;
        }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class HallRow {

        /**
         * BigDecimal equality depends on scale: new BigDecimal("5") does not equal new
         * BigDecimal("5.0"). Use compareTo when matching these ids against other ids.
         */
        @XmlElement(name = "IdOwnerHall")
        private BigDecimal idOwnerHall;

        @XmlElement(name = "OwnerHallName")
        private String ownerHallName;

        @XmlElement(name = "IdHall")
        private BigDecimal idHall;

        @XmlElement(name = "HallName")
        private String hallName;

        @XmlElement(name = "HallPrintName")
        private String hallPrintName;

        /**
         * Bound to DisplayAsNavigated. A Byte holds only -128 to 127, and EventsRow maps the same
         * element name to Integer.
         */
        @XmlElement(name = "DisplayAsNavigated")
        private Byte navigated;

        /**
         * Integer wrappers leave SectionCount and PlaceCount null when the element is missing, so
         * unboxing them without a check can throw.
         */
        @XmlElement(name = "SectionCount")
        private Integer sectionCount;

        @XmlElement(name = "PlaceCount")
        private Integer placeCount;


        public BigDecimal getIdOwnerHall() {
            return idOwnerHall;
        }

        public void setIdOwnerHall(BigDecimal idOwnerHall) {
            this.idOwnerHall = idOwnerHall;
        }

        public String getOwnerHallName() {
            return ownerHallName;
        }

        public void setOwnerHallName(String ownerHallName) {
            this.ownerHallName = ownerHallName;
        }

        public BigDecimal getIdHall() {
            return idHall;
        }

        public void setIdHall(BigDecimal idHall) {
            this.idHall = idHall;
        }

        public String getHallName() {
            return hallName;
        }

        public void setHallName(String hallName) {
            this.hallName = hallName;
        }

        public String getHallPrintName() {
            return hallPrintName;
        }

        public void setHallPrintName(String hallPrintName) {
            this.hallPrintName = hallPrintName;
        }

        public Byte getNavigated() {
            return navigated;
        }

        public void setNavigated(Byte navigated) {
            this.navigated = navigated;
        }

        public Integer getSectionCount() {
            return sectionCount;
        }

        public void setSectionCount(Integer sectionCount) {
            this.sectionCount = sectionCount;
        }

        public Integer getPlaceCount() {
            return placeCount;
        }

        public void setPlaceCount(Integer placeCount) {
            this.placeCount = placeCount;
        }
    }


    public ResponseHead getHead() {
        return head;
    }

    public void setHead(ResponseHead head) {
        this.head = head;
    }

    public HallsResponseBody getHalls() {
        return halls;
    }

    public void setHalls(HallsResponseBody halls) {
        this.halls = halls;
    }
}
