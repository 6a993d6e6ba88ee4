/*
 * Maps a login role to and from the admin LoginRoleAdmDto using only its id and name.
 */
package ru.lanteno.acs.api.dto;

import ru.lanteno.acs.admin.dto.LoginRoleAdmDto;
import ru.lanteno.acs.model.LoginRole;
import ru.lanteno.acs.model.Owner;

public class LoginRoleDto extends Dto<LoginRole, LoginRoleDto> {

    private Long idLoginRole;
    private String name;
    private LoginDto login;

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

    public LoginDto getLogin() {
        return login;
    }

    public void setLogin(LoginDto login) {
        this.login = login;
    }

    @Override
    public LoginRoleDto objectToDto(LoginRole object) {
        return null;
    }

    @Override
    public LoginRole dtoToObject() {
        return null;
    }

    /**
     * Only id and name are copied; the role's login is not carried into the admin DTO. Because of
     * that, converting a login's roles never leads back to the login.
     */
    public static LoginRoleAdmDto objectToAdmDto(LoginRole o) {
        LoginRoleAdmDto dto = new LoginRoleAdmDto();
        dto.setIdLoginRole(o.getIdLoginRole());
        dto.setName(o.getName());
        return dto;
    }

    /**
     * The role gets the owner but no login. The only link LoginDto.admDtoToObject makes is the
     * login's own role list.
     */
    public static LoginRole admDtoToObject(Owner owner, LoginRoleAdmDto dto) {
        LoginRole result = new LoginRole();
        result.setIdLoginRole(dto.getIdLoginRole());
        result.setName(dto.getName());
        result.setOwner(owner);
        return result;
    }

}
