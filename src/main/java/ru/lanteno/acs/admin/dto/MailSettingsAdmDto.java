/*
 * Holds the outgoing mail settings of one owner as the admin page edits them. A
 * default-constructed instance has every field null, including idMailSettings. The service returns
 * exactly that for an owner without settings, and saveMailSettings returns the dto the manager
 * gives back.
 */
package ru.lanteno.acs.admin.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class MailSettingsAdmDto implements IsSerializable {
    private Long idMailSettings;
    private String host;
    /**
     * Integer, so an unset port is null rather than 0.
     */
    private Integer port;
    private String mailFrom;
    private String adminEmail;
    /**
     * This flag and useStartTls and useSsl are separate Booleans. Nothing in this class keeps them
     * consistent with each other or with port, and each may also be null.
     */
    private Boolean useSmtpAuth;
    private String username;
    /**
     * Kept as a plain String, with a getter like any other field.
     */
    private String password;
    private Boolean useStartTls;
    private Boolean useSsl;

    public MailSettingsAdmDto() {
    }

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
}
