/*
 * Holds a seat's identifiers, row and seat labels, coordinates and hidden flag, and converts Place
 * entities into two admin shapes. objectToAdmDto builds the full view and nests the section
 * through SectionDto.objectToAdmDto. objectToBriefDto instead reduces the section to its name, and
 * TicketDto uses that brief form for each ticket's place.
 */
package ru.lanteno.acs.api.dto;

import ru.lanteno.acs.admin.dto.PlaceAdmDto;
import ru.lanteno.acs.admin.dto.PlaceBriefDto;
import ru.lanteno.acs.model.Place;

public class PlaceDto extends Dto<Place, PlaceDto> {
	private Long idPlace;
	private SectionDto section;
	private String row;
	private String seat;
	private Integer x;
	private Integer y;
	private Boolean isHidden;

	public Long getIdPlace() {
		return idPlace;
	}

	public void setIdPlace(Long idPlace) {
		this.idPlace = idPlace;
	}

	public SectionDto getSection() {
		return section;
	}

	public void setSection(SectionDto section) {
		this.section = section;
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

	public Boolean getHidden() {
		return isHidden;
	}

	public void setHidden(Boolean hidden) {
		isHidden = hidden;
	}

	@Override
	public PlaceDto objectToDto(Place object) {
		return null;
	}

	@Override
	public Place dtoToObject() {
		return null;
	}

	/**
	 * Requires a non-null place with a non-null section, since both are dereferenced; the hidden
	 * flag is not carried over.
	 */
	public static PlaceAdmDto objectToAdmDto(Place o) {
		PlaceAdmDto result = new PlaceAdmDto();

		result.setIdPlace(o.getIdPlace());
		result.setRow(o.getRow());
		result.setSeat(o.getSeat());
		result.setX(o.getX());
		result.setY(o.getY());
		result.setSection(SectionDto.objectToAdmDto(o.getSection()));

		return result;
	}

	public static PlaceBriefDto objectToBriefDto(Place o) {
		PlaceBriefDto result = new PlaceBriefDto();
		// A null place yields an empty brief DTO with every field unset rather than null, so
		// callers always get an object back.
		if (o != null) {
			result.setIdPlace(o.getIdPlace());
			result.setRow(o.getRow());
			result.setSeat(o.getSeat());
			// Only the section's name is copied, so a non-null place must have a non-null section.
			result.setSectionName(o.getSection().getName());
			result.setX(o.getX());
			result.setY(o.getY());
		}
		return result;
	}

}
