/*
 * Administers an owner's devices. getDao gives deviceDao to the Manager base, and getDevicesAdm
 * and updateDeviceAdm convert between Device entities and admin DTOs. createBlankDevice and
 * deleteByIds create and remove a device together with its own login and DEVICE login role.
 */
package ru.lanteno.acs.manager;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.RandomStringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import ru.lanteno.acs.admin.dto.DeviceAdmDto;
import ru.lanteno.acs.api.dto.AccessPointDto;
import ru.lanteno.acs.api.dto.DeviceDto;
import ru.lanteno.acs.api.dto.LoginDto;
import ru.lanteno.acs.dao.DeviceDao;
import ru.lanteno.acs.dao.HibernateDao;
import ru.lanteno.acs.dao.LoginDao;
import ru.lanteno.acs.dao.LoginRoleDao;
import ru.lanteno.acs.model.Device;
import ru.lanteno.acs.model.DeviceDirection;
import ru.lanteno.acs.model.Login;
import ru.lanteno.acs.model.LoginRole;
import ru.lanteno.acs.model.Owner;

public class DeviceManager extends Manager<Device> {
	@Autowired
	DeviceDao deviceDao;
	@Autowired
	LoginRoleDao loginRoleDao;
	@Autowired
	LoginDao loginDao;
	
	@Override
	protected HibernateDao getDao() {
		return deviceDao;
	}
		
	public void setDeviceDao(DeviceDao deviceDao){
		this.deviceDao = deviceDao;
	}
	
	/**
	 * Login and access point are optional on a device and are mapped only when present. Direction
	 * is sent as its enum name.
	 */
	public List<DeviceAdmDto> getDevicesAdm(Long idOwner){
		List<DeviceAdmDto> result = new ArrayList<>();
		List<Device> devices = deviceDao.getDevicesEager(idOwner);
		for(Device d : devices){
			DeviceAdmDto dto = new DeviceAdmDto();
			dto.setDescription(d.getDescription());
			dto.setDirection(d.getDirection().name());
			dto.setIdDevice(d.getIdDevice());
			if(d.getLogin()!=null)dto.setLogin(LoginDto.objectToAdmDto(d.getLogin()));
			if(d.getAccessPoint()!=null)dto.setAccessPoint(AccessPointDto.objectToAdmDto(d.getAccessPoint()));
			result.add(dto);
		}
		return result;		
	}
	
	/**
	 * The lookup is scoped by owner, so the id of another owner's device fails as not found. flush
	 * writes the change immediately instead of at commit.
	 */
	public void updateDeviceAdm(Owner o, DeviceAdmDto dto) throws Exception{
		Device d = deviceDao.getDeviceEagerById(o.getIdOwner(), dto.getIdDevice());
		if(d==null)throw new Exception("Could not find Device with ID="+dto.getIdDevice()+" for Owner="+o.toString());		
		DeviceDto.updateObjectAdm(d, dto);
		deviceDao.update(d);
		deviceDao.flush();
	}
	
	@Transactional 
	public void createBlankDevice(Owner owner){
		//Вносим Device->Login->LoginRole
		LoginRole lr = new LoginRole();
		// Saved in dependency order: the role first, then the login that lists it, then the device
		// that points at the login. Each flush sends its insert before the next object refers to
		// it.
		lr.setOwner(owner);
		lr.setName(LoginRole.DEVICE);
		loginRoleDao.save(lr);
		loginRoleDao.flush();
		
		Login l = new Login();
		l.setOwner(owner);
		// The name is 7 random letters and digits. The password is likewise 7 letters and digits,
		// drawn from a SecureRandom.
		l.setName(RandomStringUtils.randomAlphanumeric(7));
		l.setPassword(RandomStringUtils.random(7, 0, 0, true, true, null, new SecureRandom()));
		l.setLoginRoles(Arrays.asList(lr));
		loginDao.save(l);
		loginDao.flush();

		Device d = new Device();
		d.setDescription("New device");
		// A new device has no access point, so checkBarcode treats it as an info station until one
		// is assigned.
		d.setDirection(DeviceDirection.IN);
		d.setLogin(l);
		d.setOwner(owner);
		deviceDao.save(d);
		deviceDao.flush();
	}

	@Transactional 
	public int deleteByIds(Long ownerId, Long[] ids){
		int counter = 0;
		for(Long id : ids){
			Device d = deviceDao.getDeviceEagerById(ownerId, id);
			if(d==null)continue;
			for(LoginRole lr : d.getLogin().getLoginRoles()){
				loginRoleDao.delete(lr);
			}
			loginDao.delete(d.getLogin());
			deviceDao.delete(d);
			counter++;
		}
		return counter;
	}
}
