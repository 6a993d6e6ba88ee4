package ru.lanteno.acs.agent.api.uat.xml;

import java.math.BigDecimal;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * <RESPONSE>
 * <HEAD>
 * <ToId>VTICKETS</ToId>
 * <FromId>V</FromId>
 * <Number>0000000004</Number>
 * <Date>2011-06-02 11:48:00</Date>
 * <Status>1</Status>
 * <StatusDescr/>
 * </HEAD>
 * -  <BODY>
 * -  <row>
 * <IdOwnerHall>208</IdOwnerHall>
 * <OwnerHallName>Ледовый дворец "Крылатское"</OwnerHallName>
 * <IdHall>236</IdHall>
 * <HallName>Ледовый дворец "Крылатское"</HallName>
 * <HallPrintName>Ледовый дворец "Крылатское"</HallPrintName>
 * <DisplayAsNavigated>1</DisplayAsNavigated>
 * <SectionCount>28</SectionCount>
 * <PlaceCount>2187</PlaceCount>
 * </row>
 * -  <row>
 * <IdOwnerHall>208</IdOwnerHall>
 * <OwnerHallName>Ледовый дворец "Крылатское"</OwnerHallName>
 * <IdHall>247</IdHall>
 * <HallName>Ледовый дворец "Крылатское" МАЛЫЙ ЗАЛ</HallName>
 * <HallPrintName>Ледовый дворец "Крылатское" малый зал</HallPrintName>
 * <DisplayAsNavigated>1</DisplayAsNavigated>
 * <SectionCount>2</SectionCount>
 * <PlaceCount>880</PlaceCount>
 * </row>
 * -  <row>
 * <IdOwnerHall>247</IdOwnerHall>
 * <OwnerHallName>Ледовый дворец "Мечта"</OwnerHallName>
 * <IdHall>345</IdHall>
 * <HallName>Ледовый дворец "Мечта" (Цветной)</HallName>
 * <HallPrintName>Ледовый дворец "Мечта" (Цветной)</HallPrintName>
 * <DisplayAsNavigated>1</DisplayAsNavigated>
 * <SectionCount>21</SectionCount>
 * <PlaceCount>1500</PlaceCount>
 * </row>
 * -  <row>
 * <IdOwnerHall>247</IdOwnerHall>
 * <OwnerHallName>Ледовый дворец "Мечта"</OwnerHallName>
 * <IdHall>347</IdHall>
 * <HallName>Ледовый дворец "Мечта" (Светлый)</HallName>
 * <HallPrintName>Ледовый дворец "Мечта" (Светлый)</HallPrintName>
 * <DisplayAsNavigated>1</DisplayAsNavigated>
 * <SectionCount>21</SectionCount>
 * <PlaceCount>1500</PlaceCount>
 * </row>
 * ...
 * </BODY>
 * </RESPONSE>
 */

@SuppressWarnings("FieldCanBeLocal")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "RESPONSE")
public class HallsResponse {

    /**
     * Each row element becomes one list entry; the list is null when BODY has no row.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class HallsResponseBody {
        @XmlElement(name = "row")
        private List<HallRow> rows;

        public List<HallRow> getRows() {
            return rows;
        }

        public void setRows(List<HallRow> rows) {
            this.rows = rows;
        }
    }

    /**
     * Ids use BigDecimal so numeric text of any length parses exactly; counts use Integer. In the
     * sample above, IdOwnerHall 208 appears in two rows, with IdHall 236 and 247, so one owner can
     * have several halls and IdOwnerHall is not unique per row.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class HallRow {
        // Номер площадки
        @XmlElement(name = "IdOwnerHall")
        private BigDecimal idOwnerHall;
        // Наименование площадки
        @XmlElement(name = "OwnerHallName")
        private String ownerHallName;
        // Номер схемы
        @XmlElement(name = "IdHall")
        private BigDecimal idHall;
        // Название схемы
        @XmlElement(name = "HallName")
        private String hallName;
        // Печатное название схемы
        @XmlElement(name = "HallPrintName")
        private String hallPrintName;
        // Отображать ли на клиенте
        @XmlElement(name = "DisplayAsNavigated")
        private Byte navigated;
        // Количество секций
        @XmlElement(name = "SectionCount")
        private Integer sectionCount;
        // Количество мест
        @XmlElement(name = "PlaceCount")
        private Integer placeCount;

        /**
         * Compare ids with compareTo, not equals. BigDecimal equals also compares scale, so 208
         * and 208.0 are unequal.
         */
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

        /**
         * Same type as SectionsRequestBody.idHall, so the value can be passed on unchanged.
         */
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

        /**
         * Holds DisplayAsNavigated, typed Byte, so values must fit in -128..127; the sample sends
         * 1.
         */
        public Byte getNavigated() {
            return navigated;
        }

        public void setNavigated(Byte navigated) {
            this.navigated = navigated;
        }

        /**
         * Integer wrappers stay null when an element is absent; in the sample they are 28 and 2187
         * for hall 236.
         */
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

    @XmlElement(name = "HEAD")
    private ResponseHead head;
    /**
     * The BODY element maps to the field named halls.
     */
    @XmlElement(name = "BODY")
    private HallsResponseBody halls;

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
