/*
 * Carries one role name tied to a login for GWT RPC, as an id, the name and a LoginAdmDto
 * reference.
 */
package ru.lanteno.acs.admin.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class LoginRoleAdmDto implements IsSerializable {

    private Long idLoginRole;
    /**
     * The name is free text with no check, so duplicate or empty names are accepted here.
     */
    private String name;
    private LoginAdmDto login;

    public Long getIdLoginRole() {
        return idLoginRole;
    }

    public void setIdLoginRole(Long idLoginRole) {
        this.idLoginRole = idLoginRole;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LoginAdmDto getLogin() {
        return login;
    }

    public void setLogin(LoginAdmDto login) {
        this.login = login;
    }
}
