/*
 * Each public method merges one Velocity template with a variable map into plain text and passes
 * it, with a fixed subject, to sendMessage, which does all of the SMTP work. sendMessage turns the
 * owner's MailSettings into JavaMail session properties and sends one UTF-8 text message. It adds
 * a password authenticator only when SMTP auth is on. The injected velocityEngine is the only
 * shared state. Missing settings are logged and skipped, while send errors are logged and rethrown
 * unchecked.
 */
package ru.lanteno.acs.notification;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import org.apache.velocity.app.VelocityEngine;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.ui.velocity.VelocityEngineUtils;

import ru.lanteno.acs.model.MailSettings;
import ru.lanteno.acs.model.Owner;

/**
 * Renders Velocity templates and mails the result to the admin address from the owner's mail
 * settings, or to the address a test mail is asked for.
 */
public class Mail {
    @Autowired
    VelocityEngine velocityEngine;
    private static final Logger log = LoggerFactory.getLogger(Mail.class);
    
    public void testMail(Owner owner, String email, Map<String,String> vars) {
    	MailSettings ms = owner.getMailSettings();
    	String message;
    	// Only the test mail goes to the caller's address; the other methods pass null, so their
    	// mail goes to the admin address.
    	message = VelocityEngineUtils.mergeTemplateIntoString(velocityEngine, "testMail_ru.msg", vars);	    	
        String subject = "Проверка настроек";
    	sendMessage(ms, email, subject, message);
    }
    
    public void doubleMail(Owner owner, Map<String,String> vars) {
    	MailSettings ms = owner.getMailSettings();
    	String message;
    	message = VelocityEngineUtils.mergeTemplateIntoString(velocityEngine, "doubleMail_ru.msg", vars);	    	
        String subject = "Дубликат билета!";
    	sendMessage(ms, null, subject, message);
    }

    public void notifyAdmin(Owner owner) {
    	MailSettings ms = owner.getMailSettings();
        Map <String, String> vars = new HashMap<String, String>();
        vars.put("name","ООО \"Ромашка\"");
    	// The template gets one fixed value under the key "name"; nothing from the owner is passed
    	// into it.
    	String message = VelocityEngineUtils.mergeTemplateIntoString(velocityEngine, "notifyAdmin_ru.msg", vars);
        sendMessage(ms, null, "Проверка для админа", message);
        
    }
    
    private static void sendMessage(MailSettings ms, String to, String subject, String message) {
        // Without settings nothing is sent and no exception reaches the caller; only an info line
        // is logged.
        if (ms==null) {
        	log.info("Sending mail failed --- Error: MailSettings was not set");
        	return;
        }
        String mail=(to!=null)?to:ms.getAdminEmail();
        Properties mProp = new Properties();
        // toString is called on each flag and on the port, so these settings must be non-null
        // here. The host must be non-null too, because Properties rejects null values.
        mProp.setProperty("mail.smtp.auth", ms.getUseSmtpAuth().toString());
        mProp.setProperty("mail.smtp.ssl.enable", ms.getUseSsl().toString());
        mProp.setProperty("mail.smtp.starttls.enable", ms.getUseStartTls().toString());
        mProp.setProperty("mail.smtp.host", ms.getHost());
        mProp.setProperty("mail.smtp.port", ms.getPort().toString());
        // The authenticator is used only when the session below is created with it, which happens
        // only when SMTP auth is on.
        Authenticator auth = new Authenticator() {
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(ms.getUsername(), ms.getPassword());
            }
        };
        log.info("Sending mail to: " + mail + ", subject: " + subject + " started.");
        Session session;
        if (ms.getUseSmtpAuth()) {
            session = Session.getInstance(mProp,auth);
        } else {
            session = Session.getInstance(mProp);
        }
        MimeMessage msg = new MimeMessage(session);
        try {
            msg.setFrom(new InternetAddress(ms.getMailFrom()));
            // A message without its own address goes to the admin address, which may hold several
            // comma-separated recipients.
            msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(mail));
            // A null encoding lets MimeUtility choose B or Q encoding, so non-ASCII subjects
            // survive; every subject gets the same fixed prefix.
            msg.setSubject(MimeUtility.encodeText("vTix ACS: "+subject, "utf-8", null), "utf-8");
            msg.setHeader("X-Mailer", "vTix ACS Messenger");
            msg.setSentDate(Calendar.getInstance().getTime());
            msg.setText(message, "utf-8");
            msg.setHeader("Content-Type", "text/plain; charset=utf-8");
            Transport.send(msg);
        } catch (Exception e) {
        	log.info("Sending mail to: " + mail + ", subject: " +subject +" failed --- " + e.getMessage());
        	throw new RuntimeException(e);
        } finally {
        	log.info("Sending mail to: " + mail + ", subject: " +subject +" finished.");
        }
        
    }
    
}
