/*
 * Serves as the reply of both placesInSection and placesInHall in the service. Those two make the
 * same place-manager call and differ only in the boolean they pass.
 */
package ru.lanteno.acs.admin.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.List;

/**
 * Places of a section or hall with the bounds of their coordinates and the smallest distance
 * between two distinct places (dmin).
 */
public class PlacesInSectionAdmDto implements IsSerializable {
    /**
     * The getter returns the stored list itself, so changes made through it show in this object.
     */
    private List<PlaceBriefDto> places;
    /**
     * The bounds and dmin are set separately from places, and nothing here derives them from the
     * list, so whoever fills places must set them too or they stay null. Example: for places at
     * (10, 5) and (40, 5), xmin is 10, xmax is 40, and ymin and ymax are both 5.
     */
    private Integer xmin;
    private Integer xmax;
    private Integer ymin;
    private Integer ymax;
    private Integer dmin;

    public PlacesInSectionAdmDto() {
    }

    public List<PlaceBriefDto> getPlaces() {
        return places;
    }

    public void setPlaces(List<PlaceBriefDto> places) {
        this.places = places;
    }

    public Integer getXmin() {
        return xmin;
    }

    public void setXmin(Integer xmin) {
        this.xmin = xmin;
    }

    public Integer getXmax() {
        return xmax;
    }

    public void setXmax(Integer xmax) {
        this.xmax = xmax;
    }

    public Integer getYmin() {
        return ymin;
    }

    public void setYmin(Integer ymin) {
        this.ymin = ymin;
    }

    public Integer getYmax() {
        return ymax;
    }

    public void setYmax(Integer ymax) {
        this.ymax = ymax;
    }

    public Integer getDmin() {
        return dmin;
    }

    public void setDmin(Integer dmin) {
        this.dmin = dmin;
    }
}
