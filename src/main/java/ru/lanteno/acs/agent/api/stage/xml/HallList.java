/*
 * JAXB binding for the list of halls. HallList holds Hall entries whose id, name and address come
 * from attributes, which are filled by field access without setters.
 */
package ru.lanteno.acs.agent.api.stage.xml;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of the hall list: hall_list/hall[@id,@name,@address]. The list stays null when no hall
 * element is present.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "hall_list")
public class HallList implements Serializable {

    @XmlElement(name = "hall")
    protected List<Hall> hall;

    public List<Hall> getHall() {
        return hall;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Hall implements Serializable {

        /**
         * required only affects a generated schema. A hall missing its id still unmarshals, with
         * null here, unless schema validation is on.
         */
        @XmlAttribute(name = "id", required = true)
        protected String hallId;

        @XmlAttribute(name = "name", required = true)
        protected String hallName;

        /**
         * Optional attribute. Null when a hall has no address.
         */
        @XmlAttribute(name = "address")
        protected String hallAddress;

        public String getHallId() {
            return hallId;
        }

        public String getHallName() {
            return hallName;
        }

        public String getHallAddress() {
            return hallAddress;
        }
    }
}
