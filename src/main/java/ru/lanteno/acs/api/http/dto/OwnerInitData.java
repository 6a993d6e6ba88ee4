package ru.lanteno.acs.api.http.dto;

/**
 * Install form data (install.jsp): the owner, its admin login, the description of the OUT area
 * and the licence text.
 */
public class OwnerInitData {

	String name;
	String fullName;
	String login;
	String password;
	String areaOutDescr;
	String license;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getFullName() {
		return fullName;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	public String getLogin() {
		return login;
	}
	public void setLogin(String login) {
		this.login = login;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getAreaOutDescr() {
		return areaOutDescr;
	}
	public void setAreaOutDescr(String areaOutDescr) {
		this.areaOutDescr = areaOutDescr;
	}
	public String getLicense() {
		return license;
	}
	public void setLicense(String license) {
		this.license = license;
	}
}
