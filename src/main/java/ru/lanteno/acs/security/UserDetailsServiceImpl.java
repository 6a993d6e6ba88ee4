/*
 * Supplies Spring Security with user details for a login name. It looks the login up through
 * LoginDao and rejects unknown names. It then requires the owner's license to pass
 * License.checkLicenseOwner against the owner's name. Every failure surfaces as
 * UsernameNotFoundException, with a message that tells which check failed. A passing login becomes
 * a User carrying its stored password and one authority per role name.
 */
package ru.lanteno.acs.security;

import java.util.ArrayList;
import java.util.Collection;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.GrantedAuthorityImpl;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

import ru.lanteno.acs.dao.LoginDao;
import ru.lanteno.acs.model.Login;
import ru.lanteno.acs.model.LoginRole;

public class UserDetailsServiceImpl implements UserDetailsService {

	@Autowired
	private LoginDao loginDAO;

	@Override
	public UserDetails loadUserByUsername(String username)
			throws UsernameNotFoundException, DataAccessException {
		final Login login = loginDAO.searchLogin(username);
		
		//Checking username in database
		if (login==null) {
			throw new UsernameNotFoundException("Invalid login"); 
		}
		//checking license
		try {
			Boolean licenseOK = License.checkLicenseOwner(login.getOwner().getLicense(), login.getOwner().getName());
			if (licenseOK == false) {
				throw new UsernameNotFoundException("Invalid license");
			}
		} catch (UsernameNotFoundException e) {
			throw e;
		} catch (Exception e) {
			// Any other failure, such as an undecodable license or one missing the owner or
			// progVer entry, is reported as a read error.
			throw new UsernameNotFoundException("Error reading license");
		}
		//setting up all the roles for user
		final Collection<GrantedAuthority> authorities = new ArrayList<GrantedAuthority>();
		for (final LoginRole role : login.getLoginRoles()) {
			authorities.add(new GrantedAuthorityImpl(role.getName()));
		}

		// The four true flags mark the account as enabled, not expired, with credentials not
		// expired, and not locked. After this point only the password and roles can stop a login.
		final User user = new User(login.getName(),
				                        login.getPassword(),
				                        true, true, true, true, authorities);
		return user;
	}

	/**
	 * Lets the DAO be set directly when the class is wired without autowiring.
	 */
	public void setLoginDAO(final LoginDao instance) {
		loginDAO = instance;
	}


}
