/*
 * Decides whether a scanned barcode may pass at a device. checkBarcode resolves the owner and the
 * device bound to the login, then counts the matching barcodes. It then either reports the ticket
 * (device without an access point), rejects it, or moves the barcode into the target area of the
 * access point. Every outcome after the count records a Pass through savePass before it returns or
 * throws. Rejections and informational answers travel as a BarcodeException carrying a CheckState
 * and, for some states, a ticket list. checkBarcodeTest gives the same kinds of answers from fixed
 * sample data, chosen by the barcode text, with no database lookup.
 */
package ru.lanteno.acs.manager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

import ru.lanteno.acs.api.dto.CheckBarcodeDto;
import ru.lanteno.acs.dao.AccessRuleContentDao;
import ru.lanteno.acs.dao.AccessRuleDao;
import ru.lanteno.acs.dao.AgentDao;
import ru.lanteno.acs.dao.AreaDao;
import ru.lanteno.acs.dao.BarcodeDao;
import ru.lanteno.acs.dao.DeviceDao;
import ru.lanteno.acs.dao.PassDao;
import ru.lanteno.acs.dao.TicketDao;
import ru.lanteno.acs.exception.BarcodeException;
import ru.lanteno.acs.model.AccessPoint;
import ru.lanteno.acs.model.AccessRule;
import ru.lanteno.acs.model.AccessRuleContent;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.Area;
import ru.lanteno.acs.model.Barcode;
import ru.lanteno.acs.model.CheckState;
import ru.lanteno.acs.model.Device;
import ru.lanteno.acs.model.DeviceDirection;
import ru.lanteno.acs.model.Owner;
import ru.lanteno.acs.model.Pass;
import ru.lanteno.acs.model.Ticket;
import ru.lanteno.acs.model.TicketState;

public class CheckBarcodeManager extends HibernateDaoSupport{	
	@Autowired
	DeviceDao deviceDao;
	@Autowired
	AgentDao agentDao;
	@Autowired
	AreaDao areaDao;
	@Autowired
	BarcodeDao barcodeDao;
	@Autowired
	LoginManager loginManager;
	@Autowired
	PassDao passDao;
	@Autowired
	TicketDao ticketDao;
	@Autowired
	private  AccessRuleDao accessRuleDao;
	@Autowired
	private AccessRuleContentDao accessRuleContentDao;		
		
	
	
	/**
	 * Builds one fixed ticket and picks the answer from the barcode text. Each listed value throws
	 * its BarcodeException, STATE_ERROR throws a plain Exception, and any other text returns the
	 * single ticket. For STATE_SEVERAL_AGENT the answer depends on agentId: none gives
	 * SEVERAL_AGENT with two agents, 2 gives ALREADY_PASSED stamped with the current time, and any
	 * other id returns the ticket.
	 */
	public List<CheckBarcodeDto> checkBarcodeTest(String login, CheckBarcodeDto.Request request)  throws Exception{
		loginManager.getOwnerByLoginName(login);
		SimpleDateFormat fmt = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
		
		List<CheckBarcodeDto> tickets = new ArrayList<>();
		
		CheckBarcodeDto ticket = new CheckBarcodeDto();
		ticket.setAgentId(1L);
		ticket.setAgentFullName("Агент 1");
		ticket.setAgentName("agent 1");
		ticket.setEventTime(Calendar.getInstance());
		ticket.setHallName("Зал 1");
		ticket.setSectionName("Секция 1");
		ticket.setShowName("Супер шоу 1");
		ticket.setRow("1");
		ticket.setSeat("2");
				
		tickets.add(ticket);
		
		if(request.getBarcode().equals("STATE_SEVERAL_AGENT")){
			if(request.getAgentId()==null){
				CheckBarcodeDto ticket2 = new CheckBarcodeDto();
				ticket2.setAgentId(2L);
				ticket2.setAgentFullName("Агент 2");
				ticket2.setAgentName("agent 2");
				ticket2.setEventTime(Calendar.getInstance());
				ticket2.setHallName("Зал 2");
				ticket2.setSectionName("Секция 2");
				ticket2.setShowName("Супер шоу 2");
				ticket2.setRow("2");
				ticket2.setSeat("3");
				tickets.add(ticket2);
				throw new BarcodeException(CheckState.SEVERAL_AGENT, tickets);
			}
			else if(request.getAgentId()==2){
				throw new BarcodeException(CheckState.ALREADY_PASSED, fmt.format(Calendar.getInstance().getTime()));
			}
			else return tickets;
		}
		else if(request.getBarcode().equals("STATE_GET_INFO")){
			throw new BarcodeException(CheckState.GET_INFO, Arrays.asList(ticket));
		}		
		else if(request.getBarcode().equals("STATE_ALREADY_PASSED")){
			throw new BarcodeException(CheckState.ALREADY_PASSED, fmt.format(Calendar.getInstance().getTime()));
		}
		else if(request.getBarcode().equals("STATE_UNKNOWN_BARCODE")){
			throw new BarcodeException(CheckState.UNKNOWN_BARCODE);
		}
		else if(request.getBarcode().equals("STATE_CANCELED_TICKET")){
			throw new BarcodeException(CheckState.CANCELED_TICKET);
		}
		else if(request.getBarcode().equals("STATE_INVALID_SCHEME")){
			throw new BarcodeException(CheckState.INVALID_SCHEME);
		}
		else if(request.getBarcode().equals("STATE_INVALID_AREA")){
			throw new BarcodeException(CheckState.INVALID_AREA);
		}
		else if(request.getBarcode().equals("STATE_NOT_MATCH_RULE")){
			throw new BarcodeException(CheckState.NOT_MATCH_RULE);
		}		
		else if(request.getBarcode().equals("DUPLICATE_TICKET")){
			throw new BarcodeException(CheckState.DUPLICATE_TICKET, "Пересадить на р.1 м.5", Arrays.asList(ticket));
		}
		else if(request.getBarcode().equals("STATE_ERROR")){
			throw new Exception("Some internal error");			
		}
		else if(request.getBarcode().equals("STATE_ACCESS_DENIED")){
			throw new BarcodeException(CheckState.ACCESS_DENIED);			
		}
		else return tickets;
	}
	
	/**
	 * Returns a list holding one ticket DTO only when access is granted. Every other outcome after
	 * the count throws BarcodeException. An unknown agent id or a login with no device fails
	 * before anything is recorded, so those failures leave no Pass.
	 */
	public List<CheckBarcodeDto> checkBarcode(String login, CheckBarcodeDto.Request request)  throws BarcodeException{
		Owner owner = loginManager.getOwnerByLoginName(login);
		Long ownerId = owner.getId();
		
		List<CheckBarcodeDto> tickets = new ArrayList<>();
		
		Agent agent = null;
		// agentId is optional. Without it, agent stays null and the barcode count and lookup below
		// run with a null agent.
		if(request.getAgentId()!=null){
			agent = agentDao.get(request.getAgentId());
			if(agent==null)throw new BarcodeException("No such Agent with ID="+request.getAgentId());
		}
		
		Device device = deviceDao.getByLogin(ownerId, login);
		if(device==null)throw new BarcodeException("No Device assigned to Login="+login);
		
		DeviceDirection direction = device.getDirection();
		AccessPoint accessPoint = device.getAccessPoint();
		// A device with no access point acts as an info station: it only reports ticket data and
		// never moves a barcode.
		boolean infoMode = (accessPoint==null);
		
		long countBarcode  = barcodeDao.getBarcodeCount(ownerId, request.getBarcode(), agent);
		
		if(countBarcode==0){
			savePass(owner, device, accessPoint, request.getBarcode(), CheckState.UNKNOWN_BARCODE, null, null, null);
			throw new BarcodeException(CheckState.UNKNOWN_BARCODE);
		}
		
		else if(countBarcode>1){
			// More than one match means the same barcode text exists under several agents. Each
			// returned DTO carries only the agent id, name and full name, and a repeated request
			// with agentId set narrows the count to one.
			savePass(owner, device, accessPoint, request.getBarcode(), CheckState.SEVERAL_AGENT, null, null, null);
			for(Barcode barcode : barcodeDao.getBarcodeWithAgent(ownerId, request.getBarcode())){				
				CheckBarcodeDto dto = new CheckBarcodeDto();
				dto.setAgentId(barcode.getAgent().getId());
				dto.setAgentName(barcode.getAgent().getName());
				dto.setAgentFullName(barcode.getAgent().getFullName());				
				tickets.add(dto);		
			}
			throw new BarcodeException(CheckState.SEVERAL_AGENT, tickets);
		}
		
		else if(countBarcode==1){
			Barcode barcode = barcodeDao.getByBarcode(ownerId, request.getBarcode(), agent);
			Ticket ticket = barcode.getTicket();
						
			// This check must come before any use of accessPoint, which is null in this mode.
			if(infoMode){
				savePass(owner, device, accessPoint, request.getBarcode(), CheckState.GET_INFO, ticket, null, null);
				tickets.add(new CheckBarcodeDto(ticket));
				throw new BarcodeException(CheckState.GET_INFO, tickets);
			}
			
			//билет возвращен или уже проходили
			if( (ticket.getState()==TicketState.RETURNED) || (ticket.getState()==TicketState.CANCELED) || (ticket.getState()==TicketState.PRINTED) ){
				savePass(owner, device, accessPoint, request.getBarcode(), CheckState.CANCELED_TICKET, ticket, null, null);
				throw new BarcodeException(CheckState.CANCELED_TICKET);
			}
					
			//потом зона в которой зафиксирован баркод
			Area area = barcode.getArea();
			Area areaOut, areaIn;
			// Below, areaIn is the area being entered and areaOut the area the barcode must
			// currently be in. An OUT device walks the access point in reverse. Example: for a
			// point with areaIn=HALL and areaOut=LOBBY, an IN device needs the barcode in LOBBY
			// and moves it to HALL, while an OUT device needs HALL and moves it to LOBBY.
			if(direction==DeviceDirection.OUT){
				areaOut = accessPoint.getAreaIn();
				areaIn =  accessPoint.getAreaOut();
			}
			else{
				areaIn =  accessPoint.getAreaIn();
				areaOut =  accessPoint.getAreaOut();
			}
			// A barcode outside the source area has already passed in this direction. The reply
			// carries the time of its last pass into areaIn, formatted dd.MM.yyyy HH:mm:ss.
			if(!area.equals(areaOut)){
				//последний проход
				savePass(owner, device, accessPoint, request.getBarcode(), CheckState.ALREADY_PASSED, ticket, areaIn, areaOut);
				SimpleDateFormat fmt = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
				Calendar lastPass = passDao.getLastPassInArea(ownerId, ticket, areaIn);
				throw new BarcodeException(CheckState.ALREADY_PASSED, fmt.format(lastPass.getTime()));
			}

			//проверяем правила доступа
			List<AccessRule> accessRuleList =  accessRuleDao.getRules(ownerId, accessPoint);
			// With no rules for the access point the ticket passes directly (else branch). With
			// rules, the first rule that matches grants access and later rules are not tried.
			if(accessRuleList.size()>0){
				// A rule matches when every one of its content lines matches. A content line
				// matches when any of its semicolon-separated values equals the ticket property,
				// ignoring case. Inside the switch, a plain continue tries the next value. A break
				// leads to continue contents, and running out of values leads to continue rules.
				// An unhandled property type skips the whole rule. A rule with no content lines
				// matches at once. Example: SECTION "A;b" against section "B" fails on "A" and
				// matches on "b".
				rules: for(AccessRule accessRule : accessRuleList){
					List<AccessRuleContent> contentList = accessRuleContentDao.getRuleContent(ownerId, accessRule);
					//ищем соответствие правил: условие выполнено, если совпало любое из его значений,
					//иначе переходим к следующему правилу
					contents: for(AccessRuleContent content : contentList){
						String[] list = content.getValue().split(";");
						for(String c : list){
							switch(content.getProperyType()){
								case HALL: if(!ticket.getEvent().getHallScheme().getHall().getName().equalsIgnoreCase(c))continue; else break;
								case SECTION: if(!ticket.getSection().getName().equalsIgnoreCase(c))continue; else break;
								case SHOW: if(!ticket.getEvent().getShow().getName().equalsIgnoreCase(c)) continue; else break;
								case EVENT: if(!ticket.getEvent().getId().toString().equalsIgnoreCase(c)) continue; else break;
								case CATEGORY: if(!ticket.getCategory().equalsIgnoreCase(c))continue; else break;	     	
								default: continue rules;
							}
							continue contents;
						}
						continue rules;
					}
					
					// Reached only when every content line of this rule matched.
					updateBarcode(barcode, areaIn);
					//пишем позитив
					savePass(owner, device, accessPoint, request.getBarcode(), CheckState.OK, ticket, areaIn, areaOut);
					tickets.add(new CheckBarcodeDto(ticket));
					return tickets;
				}
				//ни одно правило не подошло
				savePass(owner, device, accessPoint, request.getBarcode(), CheckState.ACCESS_DENIED, ticket, null, null);
				throw new BarcodeException(CheckState.ACCESS_DENIED);	
			}
			else{
				//Билет пригоден
				//Фиксируем новое положение баркода		
				updateBarcode(barcode, areaIn);
				//пишем позитив
				savePass(owner, device, accessPoint, request.getBarcode(), CheckState.OK, ticket, areaIn, areaOut);
				tickets.add(new CheckBarcodeDto(ticket));				
			}
		}
		
		return tickets;
	}
	
	/**
	 * Writes one Pass stamped with the current time. Ticket and areas are null for outcomes where
	 * the ticket is unknown or the barcode does not move.
	 */
	private void savePass(Owner o, Device d, AccessPoint ap, String bc, CheckState state, Ticket t, Area in, Area out){		
		Pass pass = new Pass();
		pass.setDevice(d);
		pass.setBarcode(bc);
		pass.setPassTime(Calendar.getInstance());
		pass.setOwner(o);
		pass.setState(state);
		pass.setAccessPoint(ap);
		pass.setTicket(t);
		pass.setAreaIn(in);
		pass.setAreaOut(out);
		
		passDao.save(pass);
	}
	
	/**
	 * Called only on OK, so rejected scans leave the barcode in its current area.
	 */
	private void updateBarcode(Barcode b, Area a){
		b.setArea(a);	
		barcodeDao.update(b);
	}

	/**
	 * Plain accessors that let the collaborators be set without field injection.
	 */
	public AgentDao getAgentDao() {
		return agentDao;
	}

	public void setAgentDao(AgentDao agentDao) {
		this.agentDao = agentDao;
	}

	public AreaDao getAreaDao() {
		return areaDao;
	}

	public void setAreaDao(AreaDao areaDao) {
		this.areaDao = areaDao;
	}

	public BarcodeDao getBarcodeDao() {
		return barcodeDao;
	}

	public void setBarcodeDao(BarcodeDao barcodeDao) {
		this.barcodeDao = barcodeDao;
	}

	public LoginManager getLoginManager() {
		return loginManager;
	}

	public void setLoginManager(LoginManager loginManager) {
		this.loginManager = loginManager;
	}

	public PassDao getPassDao() {
		return passDao;
	}

	public void setPassDao(PassDao passDao) {
		this.passDao = passDao;
	}

	public DeviceDao getDeviceDao() {
		return deviceDao;
	}

	public void setDeviceDao(DeviceDao deviceDao) {
		this.deviceDao = deviceDao;
	}

	public AccessRuleDao getAccessRuleDao() {
		return accessRuleDao;
	}

	public void setAccessRuleDao(AccessRuleDao accessRuleDao) {
		this.accessRuleDao = accessRuleDao;
	}

	public AccessRuleContentDao getAccessRuleContentDao() {
		return accessRuleContentDao;
	}

	public void setAccessRuleContentDao(AccessRuleContentDao accessRuleContentDao) {
		this.accessRuleContentDao = accessRuleContentDao;
	}

	public TicketDao getTicketDao() {
		return ticketDao;
	}

	public void setTicketDao(TicketDao ticketDao) {
		this.ticketDao = ticketDao;
	}
	
}
