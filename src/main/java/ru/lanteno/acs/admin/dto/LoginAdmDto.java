/*
 * Holds one login for the admin pages: its id, name, password and role list. The service's
 * updateLogin hands it to the login manager together with the owner.
 */
package ru.lanteno.acs.admin.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.List;

public class LoginAdmDto implements IsSerializable {
    private Long idLogin;
    private String name;
    private String password;
    /**
     * The getter returns the same list the setter stored, so a caller that changes it also changes
     * this object.
     */
    private List<LoginRoleAdmDto> loginRoles;

    public LoginAdmDto() {
    }

    public Long getIdLogin() {
        return idLogin;
    }

    public void setIdLogin(Long idLogin) {
        this.idLogin = idLogin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public List<LoginRoleAdmDto> getLoginRoles() {
        return loginRoles;
    }

    public void setLoginRoles(List<LoginRoleAdmDto> loginRoles) {
        this.loginRoles = loginRoles;
    }
}
