/*
 * Admin-side operations on barcode records. getDao hands barcodeDao to the generic Manager base.
 * The other methods call barcodeDao and turn the Barcode results into admin DTOs, resolving the
 * owner's area named OUT through areaDao when place states are needed.
 */
package ru.lanteno.acs.manager;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

import ru.lanteno.acs.admin.dto.BarcodeAdmDto;
import ru.lanteno.acs.admin.dto.PlaceStateAdmDto;
import ru.lanteno.acs.api.dto.BarcodeDto;
import ru.lanteno.acs.dao.AreaDao;
import ru.lanteno.acs.dao.BarcodeDao;
import ru.lanteno.acs.dao.HibernateDao;
import ru.lanteno.acs.model.Area;
import ru.lanteno.acs.model.Barcode;
import ru.lanteno.acs.model.TicketState;

public class BarcodeManager extends Manager<Barcode> {
	@Autowired
	BarcodeDao barcodeDao;
	@Autowired
	AreaDao areaDao;
	

	protected HibernateDao getDao(){
		return barcodeDao;
	}

	public int deleteByEvent(Long idEvent) {	
		return barcodeDao.deleteByEvent(idEvent);
	}
	
	/**
	 * Each barcode of the event gives one place state. A barcode still in the OUT area gives SOLD,
	 * and any other area gives OCCUPIED. A DOUBLE ticket state overrides both, so a DOUBLE barcode
	 * in OUT still reports DOUBLE. Without an OUT area nothing can be classified, hence the
	 * exception.
	 */
	public List<PlaceStateAdmDto> getPlacesState(Long idOwner, Long idEvent) throws Exception {
		List<PlaceStateAdmDto> result = new ArrayList<>();
		
		Area areaOut = areaDao.getByName(idOwner, "OUT");
		if(areaOut==null)
			throw new Exception("Could not find area 'OUT'");
		
		List<Barcode> barcodes = barcodeDao.getPlacesStateOnEvent(idOwner, idEvent);
		for(Barcode b : barcodes){
			PlaceStateAdmDto dto = new PlaceStateAdmDto();
			dto.setIdPlace(b.getTicket().getPlace().getId());
			if(b.getArea().equals(areaOut))dto.setState("SOLD");
			else dto.setState("OCCUPIED");
			if(b.getState().equals(TicketState.DOUBLE))dto.setState("DOUBLE");
			result.add(dto);
		}
		
		return result;
	}
	
	public List<BarcodeAdmDto> getBarcodesEager(Long idOwner){
		List<BarcodeAdmDto> result = new ArrayList<>();
		List<Barcode> barcodes = barcodeDao.getBarcodesEager(idOwner);
		for(Barcode b : barcodes){
			result.add(BarcodeDto.objectToAdmDto(b));
		}
		return result;
	}
	
}
