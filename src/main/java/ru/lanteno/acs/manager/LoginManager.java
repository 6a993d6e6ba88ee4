/*
 * Manages logins and creates the starting data for a new owner. initOwnedData runs in one
 * transaction and saves an owner, an administrator login with a new ADMIN role, and the owner's
 * area named "OUT", where new barcodes are placed. The remaining methods look up logins by name or
 * store edited credentials.
 */
package ru.lanteno.acs.manager;

import java.util.Arrays;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import ru.lanteno.acs.admin.dto.LoginAdmDto;
import ru.lanteno.acs.api.dto.LoginDto;
import ru.lanteno.acs.api.http.dto.OwnerInitData;
import ru.lanteno.acs.dao.AreaDao;
import ru.lanteno.acs.dao.LoginDao;
import ru.lanteno.acs.dao.LoginRoleDao;
import ru.lanteno.acs.dao.OwnerDao;
import ru.lanteno.acs.model.Area;
import ru.lanteno.acs.model.Login;
import ru.lanteno.acs.model.LoginRole;
import ru.lanteno.acs.model.Owner;

public class LoginManager extends Manager<Login> {

	
	@Override
	protected LoginDao getDao() {
		return loginDao;
	}
	
	@Autowired
	private LoginDao loginDao;
	@Autowired
	private LoginRoleDao loginRoleDao;
	@Autowired
	private OwnerDao ownerDao;
	@Autowired
	private AreaDao areaDao;
	
	public void setLoginDao(LoginDao loginDao) {
		this.loginDao = loginDao;
	}
	
	public Login searchLogin(String name){
		return getDao().searchLogin(name);
	}
	
	public Owner getOwnerByLoginName(String name){
		return getDao().getOwnerByLoginName(name);
	}
	
	/**
	 * The owner is saved first because the login and the area both reference it. A fresh role row
	 * is created for each call instead of reusing an existing one.
	 */
	@Transactional
	public void initOwnedData(OwnerInitData initData) {
		
		Owner owner = new Owner();
		owner.setName(initData.getName());
		owner.setFullName(initData.getFullName());
		owner.setLicense(initData.getLicense());
		ownerDao.save(owner);
		
		Login login = new Login();
		login.setOwner(owner);
		login.setName(initData.getLogin());
		login.setPassword(initData.getPassword());
		
		LoginRole role = new LoginRole();
		role.setName(LoginRole.ADMIN);
		loginRoleDao.save(role);
		login.setLoginRoles(Arrays.asList(role));
		
		loginDao.save(login);
		
		Area area = new Area();
		area.setOwner(owner);
		area.setName("OUT");
		area.setDescription(initData.getAreaOutDescr());
		area.setHidden(false);
		areaDao.save(area);
	}

	/**
	 * The admin DTO is converted to a Login for this owner. A null result means no such login and
	 * raises an exception. flush pushes the update to the database immediately.
	 */
	public void updateCredentials(Owner o, LoginAdmDto dto) throws Exception{
		Login l = LoginDto.admDtoToObject(o, dto);
		if ( l == null) {
			throw new Exception("Could not find Login with ID=" + dto.getIdLogin() + " for Owner=" + o.toString());
		}
		loginDao.update(l);
		loginDao.flush();
	}
}
