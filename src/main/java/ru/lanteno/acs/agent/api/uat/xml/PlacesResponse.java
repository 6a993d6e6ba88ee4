/*
 * Maps a RESPONSE XML document that lists places: HEAD goes into a ResponseHead, and BODY goes
 * into a PlacesResponseBody whose row children each become one PlaceRow. Unmarshalling fills
 * fields directly and leaves null for any element the response omits, including the whole BODY or
 * its row list. Two PlaceRow fields have names that differ from their elements, so code reading
 * rows by Java name and code reading the XML by element name see different labels.
 */
package ru.lanteno.acs.agent.api.uat.xml;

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
     * The field is named places but binds to BODY, so its accessors are getPlaces and setPlaces
     * rather than getBody.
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

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class PlacesResponseBody {
        /**
         * Rows keep document order, and the list remains null when BODY carries no row element.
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

    /**
     * Holds one place per row, with identifiers as BigDecimal so long or fractional numeric text
     * still converts.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class PlaceRow {
        @XmlElement(name = "IdSection")
        private BigDecimal idSection;
        @XmlElement(name = "IdPlace")
        private BigDecimal idPlace;
        /**
         * IdRowMetric and RowMetricName, like IdPlaceMetric and PlaceMetricName below, are carried
         * through unchanged; this class does not relate an id to its name.
         */
        @XmlElement(name = "IdRowMetric")
        private BigDecimal idRowMetric;
        @XmlElement(name = "RowMetricName")
        private String rowMetricName;
        /**
         * The TitleLine element binds to the field row, which is read through getRow.
         */
        @XmlElement(name = "TitleLine")
        private String row;
        @XmlElement(name = "IdPlaceMetric")
        private BigDecimal idPlaceMetric;
        @XmlElement(name = "PlaceMetricName")
        private String placeMetricName;
        /**
         * The Name element binds to the field seat, which is read through getSeat; there is no
         * getName method.
         */
        @XmlElement(name = "Name")
        private String seat;
        @XmlElement(name = "Description")
        private String description;
        /**
         * X and Y are boxed Integers, so a place without coordinates yields null rather than zero,
         * and callers drawing a layout must handle that.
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
