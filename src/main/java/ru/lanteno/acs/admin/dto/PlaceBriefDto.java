/*
 * Holds one place in flat form for the place lists inside PlacesInSectionAdmDto. Row and seat are
 * Strings, so they are not limited to numbers. The section is given by name only, and x and y are
 * nullable coordinates.
 */
package ru.lanteno.acs.admin.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class PlaceBriefDto implements IsSerializable {
    private Long idPlace;
    private String row;
    private String seat;
    /**
     * Only the section's name, so a list of places carries no section objects.
     */
    private String sectionName;
    private Integer x;
    private Integer y;

    public PlaceBriefDto() {
    }

    public Long getIdPlace() {
        return idPlace;
    }

    public void setIdPlace(Long idPlace) {
        this.idPlace = idPlace;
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

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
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
