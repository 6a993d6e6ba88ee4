/*
 * Maps one hall's seating layout XML onto a tree of HallContent, Section and Place objects through
 * JAXB. Field access fills the protected fields without setters. Attributes carry the identifiers
 * and coordinates, while child elements form the nested lists.
 */
package ru.lanteno.acs.agent.api.stage.xml;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of one hall's layout: hall_content[@id,@name,@scheme_name], its section[@id,@name] children
 * and their place[@row,@seat,@x,@y] children. The list getters never return null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "hall_content")
public class HallContent implements Serializable {

    @XmlElement(name = "section")
    protected List<Section> section;

    /**
     * required only marks the attribute for schema generation. Without schema validation, a
     * missing id unmarshals as null.
     */
    @XmlAttribute(name = "id", required = true)
    protected String hallId;

    @XmlAttribute(name = "name", required = true)
    protected String hallName;

    /**
     * Optional. Null when the hall has no scheme_name attribute.
     */
    @XmlAttribute(name = "scheme_name")
    protected String hallSchemeName;

    public String getHallId() {
        return hallId;
    }

    public String getHallName() {
        return hallName;
    }

    public String getHallSchemeName() {
        return hallSchemeName;
    }

    public List<Section> getSection() {
        // Creates and stores the list on first access, so entries added through the returned list
        // stay in this object and are what marshalling writes.
        if (section == null) {
            section = new ArrayList<Section>();
        }
        return section;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Section implements Serializable {

        @XmlElement(name = "place")
        protected List<Place> place;

        @XmlAttribute(name = "id", required = true)
        protected String idSection;

        @XmlAttribute(name = "name", required = true)
        protected String sectionName;

        public String getIdSection() {
            return idSection;
        }

        public String getSectionName() {
            return sectionName;
        }

        public List<Place> getPlace() {
            // Same lazy creation as getSection: a section without places yields an empty, writable
            // list rather than null.
            if (place == null) {
                place = new ArrayList<Place>();
            }
            return place;
        }
    }

    /**
     * x and y are decimal integers written as text, e.g. "12".
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Place implements Serializable {

        /**
         * Row and seat are optional attributes and stay null when missing.
         */
        @XmlAttribute(name = "row")
        protected String row;

        @XmlAttribute(name = "seat")
        protected String seat;

        /**
         * Coordinates stay text, and an absent x or y is null, so check before parsing. For
         * example, Integer.parseInt of "12" gives 12.
         */
        @XmlAttribute(name = "x")
        protected String x;

        @XmlAttribute(name = "y")
        protected String y;

        public String getRow() {
            return row;
        }

        public String getSeat() {
            return seat;
        }

        public String getX() {
            return x;
        }

        public String getY() {
            return y;
        }
    }
}
