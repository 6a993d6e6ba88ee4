/*
 * JAXB mapping for a RESPONSE document listing places. HEAD becomes a ResponseHead, and BODY
 * becomes a PlacesResponseBody that collects the row elements. Each row is read into a PlaceRow.
 * Several PlaceRow fields are named differently from their elements, so readers should go by the
 * annotations.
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
public class PlacesResponse {

    @XmlElement(name = "HEAD")
    private ResponseHead head;

    /**
     * The field is named places but is bound to the BODY element, with getters and setters under
     * the places name.
     */
    @XmlElement(name = "BODY")
    private PlacesResponseBody places;

    public ResponseHead getHead() {
        return head;
    }

    public void setHead(ResponseHead head) {
        this.head = head;
    }

    public PlacesResponseBody getPlaces() {
        return places;
    }

    public void setPlaces(PlacesResponseBody places) {
        this.places = places;
    }


    /**
     * Static nested class, so JAXB can build it without a PlacesResponse instance.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class PlacesResponseBody {

        /**
         * Each row child of BODY becomes one PlaceRow, kept in document order.
         */
        @XmlElement(name = "row")
        private List<PlaceRow> rows;

        public List<PlaceRow> getRows() {
            return rows;
        }

        public void setRows(List<PlaceRow> rows) {
            this.rows = rows;
        }
    }


    @XmlAccessorType(XmlAccessType.FIELD)
    public static class PlaceRow {

        /**
         * Uses the same BigDecimal type as PlacesRequestBody.idSection. Compare the two with
         * compareTo, because equals also compares scale.
         */
        @XmlElement(name = "IdSection")
        private BigDecimal idSection;

        @XmlElement(name = "IdPlace")
        private BigDecimal idPlace;

         /**
          * IdRowMetric and RowMetricName arrive as separate elements, and nothing here checks that
          * they agree.
          */
         @XmlElement(name = "IdRowMetric")
        private BigDecimal idRowMetric;

        @XmlElement(name = "RowMetricName")
        private String rowMetricName;

        /**
         * The field is named row but is bound to TitleLine, so getRow returns the TitleLine text.
         */
        @XmlElement(name = "TitleLine")
        private String row;

        /**
         * IdPlaceMetric and PlaceMetricName also arrive separately, with no cross-check.
         */
        @XmlElement(name = "IdPlaceMetric")
        private BigDecimal idPlaceMetric;

        @XmlElement(name = "PlaceMetricName")
        private String placeMetricName;

         /**
          * The field is named seat but is bound to the Name element, so getSeat returns the Name
          * text.
          */
         @XmlElement(name = "Name")
        private String seat;

        @XmlElement(name = "Description")
        private String description;

        /**
         * X and Y are Integer wrappers and stay null when a row omits them.
         */
        @XmlElement(name = "X")
        private Integer x;

        @XmlElement(name = "Y")
        private Integer y;


        public BigDecimal getIdSection() {
            return idSection;
        }

        public void setIdSection(BigDecimal idSection) {
            this.idSection = idSection;
        }

        public BigDecimal getIdPlace() {
            return idPlace;
        }

        public void setIdPlace(BigDecimal idPlace) {
            this.idPlace = idPlace;
        }

        public BigDecimal getIdRowMetric() {
            return idRowMetric;
        }

        public void setIdRowMetric(BigDecimal idRowMetric) {
            this.idRowMetric = idRowMetric;
        }

        public String getRowMetricName() {
            return rowMetricName;
        }

        public void setRowMetricName(String rowMetricName) {
            this.rowMetricName = rowMetricName;
        }

        public String getRow() {
            return row;
        }

        public void setRow(String row) {
            this.row = row;
        }

        public BigDecimal getIdPlaceMetric() {
            return idPlaceMetric;
        }

        public void setIdPlaceMetric(BigDecimal idPlaceMetric) {
            this.idPlaceMetric = idPlaceMetric;
        }

        public String getPlaceMetricName() {
            return placeMetricName;
        }

        public void setPlaceMetricName(String placeMetricName) {
            this.placeMetricName = placeMetricName;
        }

        /**
         * Returns the Name element text, not an element called Seat.
         */
        public String getSeat() {
            return seat;
        }

        public void setSeat(String seat) {
            this.seat = seat;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Integer getX() {
            return x;
        }

        public void setX(Integer x) {
            this.x = x;
        }

        public Integer getY() {
            return y;
        }

        public void setY(Integer y) {
            this.y = y;
        }
    }
}
