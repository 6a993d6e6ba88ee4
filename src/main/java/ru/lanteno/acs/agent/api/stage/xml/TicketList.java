/*
 * Binds a ticket_list XML document to a tree of nested JAXB classes, which are read and written
 * through field access. The root carries begin_time/end_time, from/to and id_from/id_to
 * attributes, plus an optional halls element. From there the data descends through hall, show,
 * performance and ticket, and each level wraps its repeated children in a plural container
 * (halls/hall, shows/show, performances/performance, tickets/ticket). A ticket ends in a section,
 * a place and an optional blank. Each list is created lazily by its getter and filled through the
 * list that getter returns, because no list has a setter; all other values use plain get/set
 * pairs.
 */
package ru.lanteno.acs.agent.api.stage.xml;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder names only halls because attributes take no part in element order. The empty name
 * makes the type anonymous, so a generated schema nests it inside the ticket_list element instead
 * of declaring a named type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"halls"})
@XmlRootElement(name = "ticket_list")
public class TicketList implements Serializable {

    // Optional <halls> wrapper. It is null when the document has none and is then omitted on
    // marshal, so readers must check it for null before walking the tree.
    protected Halls halls;

    // Both time attributes are xs:dateTime, with end_time required and begin_time optional. The
    // required flag only shapes a generated schema, so a missing value still unmarshals as null.
    @XmlAttribute(name = "end_time", required = true)
    @XmlSchemaType(name = "dateTime")
    protected Calendar endTime;

    @XmlAttribute(name = "begin_time")
    @XmlSchemaType(name = "dateTime")
    protected Calendar beginTime;

    // from and to are required attributes named after their fields; id_from and id_to below are
    // optional and renamed to underscore form.
    @XmlAttribute(required = true)
    protected String from;

    @XmlAttribute(required = true)
    protected String to;

    @XmlAttribute(name = "id_from")
    protected String idFrom;

    @XmlAttribute(name = "id_to")
    protected String idTo;

    public Halls getHalls() {
        return halls;
    }

    public void setHalls(Halls value) {
        this.halls = value;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public void setEndTime(Calendar value) {
        this.endTime = value;
    }

    public Calendar getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Calendar value) {
        this.beginTime = value;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String value) {
        this.from = value;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String value) {
        this.to = value;
    }

    public String getIdFrom() {
        return idFrom;
    }

    public void setIdFrom(String value) {
        this.idFrom = value;
    }

    public String getIdTo() {
        return idTo;
    }

    public void setIdTo(String value) {
        this.idTo = value;
    }

    // Container for the <hall> children of <halls>. It has no attributes and exists so that every
    // hall nests under one wrapper element.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"hall"})
    public static class Halls implements Serializable {

        // Each <hall> child is added in document order. A <halls> element with no hall children
        // still unmarshals and leaves this field null, because required is not enforced without a
        // schema.
        @XmlElement(required = true)
        protected List<Hall> hall;

        // Returns the live list, not a copy, and creates an empty ArrayList on the first call when
        // nothing was unmarshalled. Callers add halls with getHall().add(h), and later calls
        // return that same list.
        public List<Hall> getHall() {
            if (hall == null) {
                hall = new ArrayList<Hall>();
            }
            return this.hall;
        }

        // One hall, holding id and name attributes and a single <shows> element whose children are
        // the shows in that hall.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {"shows"})
        public static class Hall implements Serializable {

            // A hall without <shows> unmarshals with this field null, and a null value is left out
            // when marshalling.
            @XmlElement(required = true)
            protected Shows shows;

            @XmlAttribute(required = true)
            protected String id;

            @XmlAttribute(required = true)
            protected String name;

            public Shows getShows() {
                return shows;
            }

            public void setShows(Shows value) {
                this.shows = value;
            }

            public String getId() {
                return id;
            }

            public void setId(String value) {
                this.id = value;
            }

            public String getName() {
                return name;
            }

            public void setName(String value) {
                this.name = value;
            }

            // Wrapper under a hall that lists its <show> elements, following the same pattern as
            // Halls one level down.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {"show"})
            public static class Shows implements Serializable {

                @XmlElement(required = true)
                protected List<Show> show;

                // Same lazy pattern as getHall: on a freshly built Shows, the first call creates
                // and keeps an empty list, so getShow().isEmpty() returns true instead of failing
                // on null.
                public List<Show> getShow() {
                    if (show == null) {
                        show = new ArrayList<Show>();
                    }
                    return this.show;
                }

                // One show, identified by its id and name attributes, with its performances inside
                // a <performances> wrapper.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {"performances"})
                public static class Show implements Serializable {

                    // A show lacking <performances> unmarshals with this field null, so check
                    // getPerformances() before calling getPerformance() on it.
                    @XmlElement(required = true)
                    protected Performances performances;

                    @XmlAttribute(required = true)
                    protected String id;

                    @XmlAttribute(required = true)
                    protected String name;

                    public Performances getPerformances() {
                        return performances;
                    }

                    public void setPerformances(Performances value) {
                        this.performances = value;
                    }

                    public String getId() {
                        return id;
                    }

                    public void setId(String value) {
                        this.id = value;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String value) {
                        this.name = value;
                    }

                    // Wrapper listing the <performance> elements of one show.
                    @XmlAccessorType(XmlAccessType.FIELD)
                    @XmlType(name = "", propOrder = {"performance"})
                    public static class Performances implements Serializable {

                        @XmlElement(required = true)
                        protected List<Performance> performance;

                        // Creates the performance list on first access and returns the live list
                        // for reading or appending.
                        public List<Performance> getPerformance() {
                            if (performance == null) {
                                performance = new ArrayList<Performance>();
                            }
                            return this.performance;
                        }

                        // A single performance, with an id, a dateTime date attribute and a
                        // <tickets> wrapper holding its tickets.
                        @XmlAccessorType(XmlAccessType.FIELD)
                        @XmlType(name = "", propOrder = {"tickets"})
                        public static class Performance implements Serializable {

                            @XmlElement(required = true)
                            protected Tickets tickets;

                            @XmlAttribute(required = true)
                            protected String id;

                            // Parsed from xs:dateTime. A lexical value with a zone offset, such as
                            // one ending in +03:00, yields a Calendar set to that offset.
                            @XmlAttribute(required = true)
                            @XmlSchemaType(name = "dateTime")
                            protected Calendar date;

                            public Tickets getTickets() {
                                return tickets;
                            }

                            public void setTickets(Tickets value) {
                                this.tickets = value;
                            }

                            public String getId() {
                                return id;
                            }

                            public void setId(String value) {
                                this.id = value;
                            }

                            public Calendar getDate() {
                                return date;
                            }

                            public void setDate(Calendar value) {
                                this.date = value;
                            }

                            // Wrapper listing the <ticket> elements of one performance.
                            @XmlAccessorType(XmlAccessType.FIELD)
                            @XmlType(name = "", propOrder = {"ticket"})
                            public static class Tickets implements Serializable {

                                @XmlElement(required = true)
                                protected List<Ticket> ticket;

                                // Live, lazily created list. Changing it changes what a later
                                // marshal writes, because JAXB reads the field directly.
                                public List<Ticket> getTicket() {
                                    if (ticket == null) {
                                        ticket = new ArrayList<Ticket>();
                                    }
                                    return this.ticket;
                                }

                                // One ticket. Its id, barcode, price, state and oper_time are
                                // attributes, while section, place and blank are child elements.
                                // On marshal, propOrder writes <section> first, then <place>, then
                                // the optional <blank>.
                                @XmlAccessorType(XmlAccessType.FIELD)
                                @XmlType(name = "", propOrder = {"section", "place", "blank"})
                                public static class Ticket implements Serializable {

                                    @XmlElement(required = true)
                                    protected Section section;

                                    @XmlElement(required = true)
                                    protected Place place;

                                    // Not marked required, so an absent <blank> leaves this field
                                    // null. Code that reads the series or number must check
                                    // getBlank() first.
                                    protected Blank blank;

                                    // The id, barcode, price and state attributes are all
                                    // mandatory in a generated schema. As elsewhere, though, a
                                    // ticket missing one is rejected only when a schema is set on
                                    // the unmarshaller.
                                    @XmlAttribute(required = true)
                                    protected String id;

                                    @XmlAttribute(required = true)
                                    protected String barcode;

                                    // Held as a BigDecimal so the attribute text keeps its exact
                                    // digits: a price of 150.50 reads back with scale 2 instead of
                                    // as a rounded binary value.
                                    @XmlAttribute(required = true)
                                    protected BigDecimal price;

                                    @XmlAttribute(required = true)
                                    protected String state;

                                    // The attribute name uses an underscore while the field uses
                                    // camel case; the value is an xs:dateTime, like the root's
                                    // time attributes.
                                    @XmlAttribute(name = "oper_time", required = true)
                                    @XmlSchemaType(name = "dateTime")
                                    protected Calendar operTime;

                                    public Section getSection() {
                                        return section;
                                    }

                                    public void setSection(Section value) {
                                        this.section = value;
                                    }

                                    public Place getPlace() {
                                        return place;
                                    }

                                    public void setPlace(Place value) {
                                        this.place = value;
                                    }

                                    public Blank getBlank() {
                                        return blank;
                                    }

                                    public void setBlank(Blank value) {
                                        this.blank = value;
                                    }

                                    public String getId() {
                                        return id;
                                    }

                                    public void setId(String value) {
                                        this.id = value;
                                    }

                                    public String getBarcode() {
                                        return barcode;
                                    }

                                    public void setBarcode(String value) {
                                        this.barcode = value;
                                    }

                                    public BigDecimal getPrice() {
                                        return price;
                                    }

                                    public void setPrice(BigDecimal value) {
                                        this.price = value;
                                    }

                                    public String getState() {
                                        return state;
                                    }

                                    public void setState(String value) {
                                        this.state = value;
                                    }

                                    public Calendar getOperTime() {
                                        return operTime;
                                    }

                                    public void setOperTime(Calendar value) {
                                        this.operTime = value;
                                    }

                                    // The ticket's optional blank element. Both its series and
                                    // number attributes are optional, so an empty <blank/>
                                    // unmarshals to an object whose two fields are null.
                                    @XmlAccessorType(XmlAccessType.FIELD)
                                    @XmlType(name = "")
                                    public static class Blank implements Serializable {

                                        @XmlAttribute
                                        protected String series;

                                        @XmlAttribute
                                        protected String number;

                                        public String getSeries() {
                                            return series;
                                        }

                                        public void setSeries(String value) {
                                            this.series = value;
                                        }

                                        public String getNumber() {
                                            return number;
                                        }

                                        public void setNumber(String value) {
                                            this.number = value;
                                        }
                                    }

                                    // Seat location, with a required id attribute and optional row
                                    // and seat attributes, all kept as strings exactly as they
                                    // appear in the document.
                                    @XmlAccessorType(XmlAccessType.FIELD)
                                    @XmlType(name = "")
                                    public static class Place implements Serializable {

                                        @XmlAttribute(required = true)
                                        protected String id;

                                        /**
                                         * row and seat may be absent; each then reads back as null
                                         * and is omitted when marshalling.
                                         */
                                        @XmlAttribute
                                        protected String row;

                                        @XmlAttribute
                                        protected String seat;

                                        public String getId() {
                                            return id;
                                        }

                                        public void setId(String value) {
                                            this.id = value;
                                        }

                                        public String getRow() {
                                            return row;
                                        }

                                        public void setRow(String value) {
                                            this.row = value;
                                        }

                                        public String getSeat() {
                                            return seat;
                                        }

                                        public void setSeat(String value) {
                                            this.seat = value;
                                        }
                                    }

                                    // The ticket's section, given by required id and name
                                    // attributes, unlike SendTicket, which carries the section as
                                    // one plain string element.
                                    @XmlAccessorType(XmlAccessType.FIELD)
                                    @XmlType(name = "")
                                    public static class Section implements Serializable {

                                        @XmlAttribute(required = true)
                                        protected String id;

                                        @XmlAttribute(required = true)
                                        protected String name;

                                        public String getId() {
                                            return id;
                                        }

                                        public void setId(String value) {
                                            this.id = value;
                                        }

                                        public String getName() {
                                            return name;
                                        }

                                        public void setName(String value) {
                                            this.name = value;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
