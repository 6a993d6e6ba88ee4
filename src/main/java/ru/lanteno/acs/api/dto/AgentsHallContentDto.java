/*
 * Describes an agent's hall as a tree: the hall holds a list of SectionDto, and each SectionDto
 * holds a list of PlaceDto. Every class has only a no-arg constructor, so instances start with all
 * fields null and are built up through setters.
 */
package ru.lanteno.acs.api.dto;

import java.util.List;

/**
 * A hall as a ticket agent describes it: its sections, each with its places and their x/y
 * coordinates. The lists are null until set.
 */
public class AgentsHallContentDto {

    /**
     * A section of the agent's hall with its places.
     */
    public static class SectionDto {
        /**
         * Ids are text, so an agent's id is kept as given, whatever its format.
         */
        private String id;
        private String name;
        private List<PlaceDto> places;

        public SectionDto() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<PlaceDto> getPlaces() {
            return places;
        }

        /**
         * Stores the list reference itself, so later changes to the caller's list show through
         * getPlaces.
         */
        public void setPlaces(List<PlaceDto> places) {
            this.places = places;
        }
    }

    /**
     * A place of a section: row, seat and its position on the scheme.
     */
    public static class PlaceDto {
        private String row;
        private String seat;
        /**
         * Integer, so a place without a position keeps null here, and unboxing it to int then
         * throws NullPointerException.
         */
        private Integer x;
        private Integer y;

        public PlaceDto() {
        }

        public String getRow() {
            return row;
        }

        public void setRow(String row) {
            this.row = row;
        }

        public String getSeat() {
            return seat;
        }

        public void setSeat(String seat) {
            this.seat = seat;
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

    private String id;
    private String name;
    /**
     * Only the hall carries a scheme name; sections and places do not.
     */
    private String schemeName;
    private List<SectionDto> sections;

    public AgentsHallContentDto() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public List<SectionDto> getSections() {
        return sections;
    }

    /**
     * Keeps the caller's list, not a copy, so both see the same changes.
     */
    public void setSections(List<SectionDto> sections) {
        this.sections = sections;
    }
}
