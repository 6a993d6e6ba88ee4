/*
 * Returns the places of a section, or of a hall, as brief DTOs together with the bounding box of
 * their coordinates and the smallest nonzero distance between any two of them. Place entities come
 * from the DAO and are converted through PlaceDto. The converted list is then scanned once for the
 * bounds and pair by pair for the distance.
 */
package ru.lanteno.acs.manager;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

import ru.lanteno.acs.admin.dto.PlaceBriefDto;
import ru.lanteno.acs.admin.dto.PlacesInSectionAdmDto;
import ru.lanteno.acs.api.dto.PlaceDto;
import ru.lanteno.acs.dao.HibernateDao;
import ru.lanteno.acs.dao.PlaceDao;
import ru.lanteno.acs.model.Place;

public class PlaceManager extends Manager<Place> {

    @Autowired
    PlaceDao placeDao;

    @Override
    protected HibernateDao getDao() {
        return placeDao;
    }

    public PlacesInSectionAdmDto getPlacesInSection(Long idOwner, Long idSection, boolean isHall) {
        PlacesInSectionAdmDto result = new PlacesInSectionAdmDto();
        List<PlaceBriefDto> places = new ArrayList<>();

        List<Place> placesList;
        // The same id is passed to the hall-wide query when isHall is true and to the section
        // query otherwise.
        if(isHall) {
            placesList = placeDao.getPlacesInHall(idOwner, idSection);
        }
        else {
            placesList = placeDao.getPlacesInSection(idOwner, idSection);
        }

        for(Place p : placesList) {
            places.add(PlaceDto.objectToBriefDto(p));
        }
        result.setPlaces(places);

        // With an empty list these stay null, so the DTO then carries null bounds and a dmin of 1.
        Integer xmin = null;
        Integer xmax = null;
        Integer ymin = null;
        Integer ymax = null;
        Integer d2min = null;

        int pnum = places.size();
        for(int i = 0; i < pnum; i++) {
            PlaceBriefDto p = places.get(i);
            if(xmin == null) {
                xmin = p.getX();
                xmax = p.getX();
                ymin = p.getY();
                ymax = p.getY();
            }
            else {
                if(p.getX() < xmin) xmin = p.getX();
                if(p.getX() > xmax) xmax = p.getX();
                if(p.getY() < ymin) ymin = p.getY();
                if(p.getY() > ymax) ymax = p.getY();
            }

            if(i != pnum - 1) {
                for (int j = i + 1; j < pnum; j++) {
                    PlaceBriefDto p2 = places.get(j);
                    // Squared distance in int arithmetic. Comparing squares avoids a square root
                    // per pair, and the root is taken once at the end. Each unordered pair is
                    // visited once (j > i), so the cost grows quadratically with the number of
                    // places.
                    Integer d = (p.getX() - p2.getX()) * (p.getX() - p2.getX()) + (p.getY() - p2.getY()) * (p.getY() - p2.getY());
                    // Places at identical coordinates give d == 0 and are skipped, so duplicates
                    // cannot make the minimum zero.
                    if(d != 0) {
                        if(d2min == null) {
                            d2min = d;
                        }
                        else {
                            if(d < d2min) {
                                d2min = d;
                            }
                        }
                    }
                }
            }
        }

        if(d2min != null) {
            // Example: places at (0,0), (3,4) and (10,0) give squares 25, 100 and 49, so d2min is
            // 25 and dmin is 5. A non-square such as 2 is truncated to 1.
            result.setDmin(Double.valueOf(Math.sqrt((double) d2min)).intValue());
        }
        else {
            // With fewer than two distinct positions no distance exists, and 1 is used instead.
            result.setDmin(1);
        }

        result.setXmax(xmax);
        result.setXmin(xmin);
        result.setYmax(ymax);
        result.setYmin(ymin);

        return result;
    }

}
