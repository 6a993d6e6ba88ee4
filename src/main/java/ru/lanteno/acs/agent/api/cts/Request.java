/*
 * Base for CTS form-encoded POST requests. setParams reads the four authentication values from the
 * agent's load parameters. getInitMap starts a new form map holding those values, and each
 * subclass's getMap appends its own fields. getRequest wraps the result in an HttpEntity with a
 * form-urlencoded content type, ready for RestTemplate.
 */
package ru.lanteno.acs.agent.api.cts;

import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import ru.lanteno.acs.model.LoadParam;

public abstract class Request {
	
	private String language;
	private String userName;
	private String passWord;
	private String terminalKey;
	
	/**
	 * Reassigned on every getInitMap call, so it holds only the most recently built form.
	 */
	private MultiValueMap<String, String> map;
	
	protected abstract MultiValueMap<String, String> getMap();
	
	/**
	 * Вернуть начальную карту значений полей запроса
	 */
	protected MultiValueMap<String, String> getInitMap() {
		
		// A new map on each call keeps repeated getRequest calls from adding the auth fields
		// twice.
		map = new LinkedMultiValueMap<String, String>();
		
		map.add("language", getLanguage());
		map.add("userName", getUserName());
		map.add("passWord", getPassWord());
		map.add("terminalKey", getTerminalKey());
		
		return map;
	}
	
	public HttpEntity<MultiValueMap> getRequest() {

   	  HttpHeaders headers = new HttpHeaders();
   	  
   	  // The form content type makes RestTemplate encode the multi-value map as a URL-encoded form
   	  // body rather than JSON.
   	  headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);

   	  return new HttpEntity<MultiValueMap>(getMap(), headers);
	}

	/**
	 * Зачитать параметры для авторизации и выполнения запроса
	 */
	public void setParams(Map<String, LoadParam> params) {
		
		// All four keys must be present, since a missing key makes get return null and the
		// getValue call throws.
		language = params.get("language").getValue();
		userName = params.get("userName").getValue();
		passWord = params.get("passWord").getValue();
		terminalKey = params.get("terminalKey").getValue();
	}
	
	public final String getLanguage() {
		return language;
	}
	public final void setLanguage(String language) {
		this.language = language;
	}
	public final String getUserName() {
		return userName;
	}
	public final void setUserName(String userName) {
		this.userName = userName;
	}
	public final String getPassWord() {
		return passWord;
	}
	public final void setPassWord(String passWord) {
		this.passWord = passWord;
	}
	public final String getTerminalKey() {
		return terminalKey;
	}
	public final void setTerminalKey(String terminalKey) {
		this.terminalKey = terminalKey;
	}
}
