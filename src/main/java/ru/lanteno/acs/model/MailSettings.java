/*
 * Maps mail_settings: the SMTP host, port, sender, admin recipients, credentials and security
 * flags of one owner. The link is written from this side through id_owner, and Owner.mailSettings
 * reads the row back through mappedBy. Every field is a nullable wrapper type, so a new instance
 * has nothing set until the settings page fills it. Hibernate uses field access here because @Id
 * sits on a field.
 */
package ru.lanteno.acs.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Filter;

/**
 * SMTP settings of an owner, one row per owner. adminEmail may hold a comma separated list.
 */
@Entity
@Table(name = "mail_settings")
@Filter(name = "filterOwner", condition = ":owner = id_owner")
public class MailSettings implements ISerial {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id_mail_settings")
  private Long idMailSettings;

  /**
   * The owning side of the one-to-one that Owner.mailSettings maps by "owner". Setting the owner
   * here is the only thing that links the row; Owner has no setter for it.
   */
  @OneToOne
  @JoinColumn(name = "id_owner")
  private Owner owner;

  private String host;

  /**
   * An Integer rather than an int, so an unset port stays null instead of becoming 0.
   */
  private Integer port;

  @Column(name = "mail_from")
  private String mailFrom;

  /**
   * Kept as one string; any splitting of a comma-separated list happens wherever the value is
   * read.
   */
  @Column(name = "admin_email")
  private String adminEmail;

  private String username;

  /**
   * Stored and returned exactly as set.
   */
  private String password;

  /**
   * These three flags are nullable Booleans with no default. Code that unboxes them must handle
   * null, which is the state of a new instance.
   */
  @Column(name = "use_smtp_auth")
  private Boolean useSmtpAuth;

  @Column(name = "use_ssl")
  private Boolean useSsl;

  @Column(name = "use_start_tls")
  private Boolean useStartTls;

  /**
   * Part of ISerial; it returns null before the first save. The settings page test checks for that
   * null to tell that no settings exist yet.
   */
  @Override
  public Long getId() {
    return getIdMailSettings();
  }

  public Long getIdMailSettings() {
    return idMailSettings;
  }

  public void setIdMailSettings(Long idMailSettings) {
    this.idMailSettings = idMailSettings;
  }

  /**
   * Ties the row to its owner through id_owner. Without it, Owner.getMailSettings() cannot find
   * the row.
   */
  @Override
  public void setOwner(Owner owner) {
    this.owner = owner;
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

  public Boolean getUseSmtpAuth() {
    return useSmtpAuth;
  }

  public void setUseSmtpAuth(Boolean useSmtpAuth) {
    this.useSmtpAuth = useSmtpAuth;
  }

  public Boolean getUseSsl() {
    return useSsl;
  }

  public void setUseSsl(Boolean useSsl) {
    this.useSsl = useSsl;
  }

  public Boolean getUseStartTls() {
    return useStartTls;
  }

  public void setUseStartTls(Boolean useStartTls) {
    this.useStartTls = useStartTls;
  }
}
