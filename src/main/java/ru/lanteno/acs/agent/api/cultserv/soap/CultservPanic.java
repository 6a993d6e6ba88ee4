package ru.lanteno.acs.agent.api.cultserv.soap;

import org.apache.axis.AxisFault;

/**
 * Fault declared by Application operations.
 */
public class CultservPanic extends AxisFault {
}
