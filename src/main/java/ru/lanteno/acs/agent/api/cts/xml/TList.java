package ru.lanteno.acs.agent.api.cts.xml;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The list stays null, not empty, when no T element is present.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TList {

    @XmlElement(name = "T", required = false)
    private List<T> t;

    public List<T> getT() {
        return t;
    }
}
