/*
 * Holds the credentials put into a request HEAD. JAXB reads the fields directly, so the setters
 * only store values.
 */
package ru.lanteno.acs.agent.api.uat.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * HEAD of every REQUEST: the credentials of the agent's login.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class RequestHead {
    /**
     * A field left null is omitted from the marshalled XML.
     */
    @XmlElement(name = "Login")
    private String login;
    @XmlElement(name = "Password")
    private String password;

    public void setLogin(String login) {
        this.login = login;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
