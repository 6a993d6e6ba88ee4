package ru.lanteno.acs.model;

import java.io.Serializable;

/**
 * Lets any implementing entity report its id and take an owner.
 */
public interface ISerial extends Serializable {
  public Long getId();

  public void setOwner(Owner owner);
}
