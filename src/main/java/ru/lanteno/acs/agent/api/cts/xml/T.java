/*
 * Binds one T element whose values are all XML attributes, read through JAXB field access and
 * exposed through getters only. Numeric ids use boxed types, so an attribute missing from the
 * element leaves the field null instead of 0.
 */
package ru.lanteno.acs.agent.api.cts.xml;

import java.math.BigDecimal;
import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * One ticket of an event, every value an attribute. bDate is an xs:dateTime without offset, in the
 * service's zone.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class T {

    /**
     * id and evId are marked required; both are boxed, so they still read as null if the attribute
     * is absent at runtime.
     */
    @XmlAttribute(name = "id", required = true)
    private Long id;

    @XmlAttribute(name = "evId", required = true)
    private Integer evId;

    @XmlAttribute(name = "catNr")
    private Integer catNr;

    /**
     * The bc attribute is kept as raw text, with no parsing.
     */
    @XmlAttribute(name = "bc")
    private String bc;

    @XmlAttribute(name = "row")
    private String row;

    @XmlAttribute(name = "seat")
    private String seat;

    @XmlAttribute(name = "entryText")
    private String entryText;

    @XmlAttribute(name = "status")
    private String status;

    @XmlAttribute(name = "bDate")
    private Calendar bDate;

    /**
     * price and psf are two separate BigDecimal attributes parsed from their text; this class
     * never adds them together or otherwise combines them.
     */
    @XmlAttribute(name = "price")
    private BigDecimal price;

    @XmlAttribute(name = "psf")
    private BigDecimal psf;

    public Long getId() {
        return id;
    }

    public Integer getEvId() {
        return evId;
    }

    public Integer getCatNr() {
        return catNr;
    }

    public String getBc() {
        return bc;
    }

    public String getRow() {
        return row;
    }

    public String getSeat() {
        return seat;
    }

    public String getEntryText() {
        return entryText;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The getter name keeps the lowercase b of the field name bDate.
     */
    public Calendar getbDate() {
        return bDate;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getPsf() {
        return psf;
    }
}
