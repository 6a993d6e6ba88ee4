/*
 * Holds one place with setters only, so within this class its values can be written but not read
 * back. Row and seat are strings, x and y are Integer coordinates, and the section is a whole
 * SectionAdmDto.
 */
package ru.lanteno.acs.admin.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class PlaceAdmDto implements IsSerializable {
    private Long idPlace;
    private String row;
    private String seat;
    private Integer x;
    private Integer y;
    /**
     * The full section object, whereas PlaceBriefDto keeps only the section's name.
     */
    private SectionAdmDto section;

    public PlaceAdmDto() {
    }

    public void setIdPlace(Long idPlace) {
        this.idPlace = idPlace;
    }

    public void setRow(String row) {
        this.row = row;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public void setX(Integer x) {
        this.x = x;
    }

    public void setY(Integer y) {
        this.y = y;
    }

    public void setSection(SectionAdmDto section) {
        this.section = section;
    }
}
