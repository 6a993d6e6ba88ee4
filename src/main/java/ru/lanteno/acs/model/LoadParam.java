/*
 * Maps load_param: one name/value setting belonging to an agent and an owner. Agent.loadParams
 * reads these rows through id_agent, so the agent and name together identify a setting. There is
 * no setter for the agent, so the four-argument constructor is the only way shown to tie a new row
 * to its agent.
 */
package ru.lanteno.acs.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Filter;

/**
 * One named setting of an agent's loader. Column id_agent is the same one Agent.loadParams is
 * joined on, keyed there by name.
 */
@Entity
@Table(name = "load_param")
@Filter(name = "filterOwner", condition = ":owner = id_owner")
public class LoadParam implements ISerial {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id_load_param")
  private Long idLoadParam;

  @ManyToOne
  @JoinColumn(name = "id_owner")
  private Owner owner;

  /**
   * Fills id_agent, the same column Agent.loadParams is joined on. If it stays null, the row is
   * not found under any agent.
   */
  @ManyToOne
  @JoinColumn(name = "id_agent")
  private Agent agent;

  private String name;

  private String value;

  /**
   * Needed by JPA, which builds instances through the no-argument constructor.
   */
  public LoadParam() {
  }

  /**
   * Leaves owner and agent null. The caller must set the owner through setOwner(), and the agent
   * can only be supplied by the four-argument constructor.
   */
  public LoadParam(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public LoadParam(Owner owner, Agent agent, String name, String value) {
    this.owner = owner;
    this.agent = agent;
    this.name = name;
    this.value = value;
  }

  /**
   * Part of ISerial; returns null until the row is inserted.
   */
  @Override
  public Long getId() {
    return getIdLoadParam();
  }

  public Long getIdLoadParam() {
    return idLoadParam;
  }

  @Override
  public void setOwner(Owner owner) {
    this.owner = owner;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
