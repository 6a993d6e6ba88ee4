/*
 * Maps mail settings between the MailSettings entity, this API DTO and the admin
 * MailSettingsAdmDto. objectToDto and objectToAdmDto copy the same ten fields, password included,
 * into a new DTO. admDtoToObject copies those ten fields back and sets the owner passed in by the
 * caller.
 */
package ru.lanteno.acs.api.dto;

import ru.lanteno.acs.admin.dto.MailSettingsAdmDto;
import ru.lanteno.acs.model.MailSettings;
import ru.lanteno.acs.model.Owner;

public class MailSettingsDto extends Dto<MailSettings, MailSettingsDto> {

    private Long idMailSettings;
    private String host;
    /**
     * The port is an Integer, so null can mean unset, and no range check is made here.
     */
    private Integer port;
    private String mailFrom;
    private String adminEmail;
    /**
     * useSmtpAuth, useStartTls and useSsl are independent Boolean flags. Nothing here stops both
     * TLS options from being true together, or any flag from being null.
     */
    private Boolean useSmtpAuth;
    private String username;
    private String password;
    private Boolean useStartTls;
    private Boolean useSsl;

    public Long getIdMailSettings() {
        return idMailSettings;
    }

    public void setIdMailSettings(Long idMailSettings) {
        this.idMailSettings = idMailSettings;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getMailFrom() {
        return mailFrom;
    }

    public void setMailFrom(String mailFrom) {
        this.mailFrom = mailFrom;
    }

    public String getAdminEmail() {
        return adminEmail;
    }

    public void setAdminEmail(String adminEmail) {
        this.adminEmail = adminEmail;
    }

    public Boolean getUseSmtpAuth() {
        return useSmtpAuth;
    }

    public void setUseSmtpAuth(Boolean useSmtpAuth) {
        this.useSmtpAuth = useSmtpAuth;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Boolean getUseStartTls() {
        return useStartTls;
    }

    public void setUseStartTls(Boolean useStartTls) {
        this.useStartTls = useStartTls;
    }

    public Boolean getUseSsl() {
        return useSsl;
    }

    public void setUseSsl(Boolean useSsl) {
        this.useSsl = useSsl;
    }

    /**
     * Creates a new DTO from o without reading the receiver's fields; o must be non-null.
     */
    @Override
    public MailSettingsDto objectToDto(MailSettings o) {
        MailSettingsDto dto = new MailSettingsDto();
        dto.setAdminEmail(o.getAdminEmail());
        dto.setHost(o.getHost());
        dto.setIdMailSettings(o.getIdMailSettings());
        dto.setMailFrom(o.getMailFrom());
        dto.setPassword(o.getPassword());
        dto.setPort(o.getPort());
        dto.setUsername(o.getUsername());
        dto.setUseSmtpAuth(o.getUseSmtpAuth());
        dto.setUseSsl(o.getUseSsl());
        dto.setUseStartTls(o.getUseStartTls());
        return dto;
    }

    @Override
    public MailSettings dtoToObject() {
        return null;
    }

    /**
     * Uses the same ten-field mapping as objectToDto, but into the admin DTO type, and needs no
     * instance.
     */
    public static MailSettingsAdmDto objectToAdmDto(MailSettings o) {
        MailSettingsAdmDto dto = new MailSettingsAdmDto();
        dto.setAdminEmail(o.getAdminEmail());
        dto.setHost(o.getHost());
        dto.setIdMailSettings(o.getIdMailSettings());
        dto.setMailFrom(o.getMailFrom());
        dto.setPassword(o.getPassword());
        dto.setPort(o.getPort());
        dto.setUsername(o.getUsername());
        dto.setUseSmtpAuth(o.getUseSmtpAuth());
        dto.setUseSsl(o.getUseSsl());
        dto.setUseStartTls(o.getUseStartTls());
        return dto;
    }

    /**
     * The id is copied, so the entity keeps the identity the DTO was loaded with. The owner comes
     * from the caller, not from the DTO.
     */
    public static MailSettings admDtoToObject(Owner o, MailSettingsAdmDto dto) {
        MailSettings result = new MailSettings();
        result.setOwner(o);
        result.setAdminEmail(dto.getAdminEmail());
        result.setHost(dto.getHost());
        result.setIdMailSettings(dto.getIdMailSettings());
        result.setMailFrom(dto.getMailFrom());
        result.setPassword(dto.getPassword());
        result.setPort(dto.getPort());
        result.setUsername(dto.getUsername());
        result.setUseSmtpAuth(dto.getUseSmtpAuth());
        result.setUseSsl(dto.getUseSsl());
        result.setUseStartTls(dto.getUseStartTls());
        return result;
    }

}
