/*
 * Maps logins and their roles between the Login entity and the admin LoginAdmDto. Roles are
 * converted one at a time through the static methods of LoginRoleDto. The admin-to-entity path
 * gives the same owner to the login and to each of its roles.
 */
package ru.lanteno.acs.api.dto;

import java.util.ArrayList;
import java.util.List;

import ru.lanteno.acs.admin.dto.LoginAdmDto;
import ru.lanteno.acs.admin.dto.LoginRoleAdmDto;
import ru.lanteno.acs.model.Login;
import ru.lanteno.acs.model.LoginRole;
import ru.lanteno.acs.model.Owner;

public class LoginDto extends Dto<Login, LoginDto> {

    private Long idLogin;
    private String name;
    private String password;
    /**
     * Role list held as API DTOs; the static admin mappers below neither read nor write it.
     */
    private List<LoginRoleDto> loginRoles;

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

    public List<LoginRoleDto> getLoginRoles() {
        return loginRoles;
    }

    public void setLoginRoles(List<LoginRoleDto> loginRoles) {
        this.loginRoles = loginRoles;
    }

    @Override
    public LoginDto objectToDto(Login object) {
        return null;
    }

    @Override
    public Login dtoToObject() {
        return null;
    }

    /**
     * A null role collection leaves the DTO's roles as LoginAdmDto has them, while an empty one
     * yields an empty list. Roles keep the collection's iteration order, and the password is
     * copied along with the name.
     */
    public static LoginAdmDto objectToAdmDto(Login o) {
        LoginAdmDto dto = new LoginAdmDto();
        dto.setIdLogin(o.getIdLogin());
        dto.setName(o.getName());
        dto.setPassword(o.getPassword());
        if(o.getLoginRoles() != null) {
            dto.setLoginRoles(new ArrayList<LoginRoleAdmDto>());
            for (LoginRole role : o.getLoginRoles()) {
                dto.getLoginRoles().add(LoginRoleDto.objectToAdmDto(role));
            }
        }
        return dto;
    }

    /**
     * dto.getLoginRoles() must be non-null, since it is iterated without a check; an empty list
     * gives the login an empty role list. Each role receives the same owner as the login.
     */
    public static Login admDtoToObject(Owner owner, LoginAdmDto dto) {
        Login result = new Login();
        result.setOwner(owner);
        result.setIdLogin(dto.getIdLogin());
        result.setName(dto.getName());
        result.setPassword(dto.getPassword());
        List<LoginRole> roles = new ArrayList<LoginRole>();
        for (LoginRoleAdmDto dtoLR : dto.getLoginRoles()) {
            roles.add(LoginRoleDto.admDtoToObject(owner, dtoLR));
        }
        result.setLoginRoles(roles);
        return result;
    }

}
