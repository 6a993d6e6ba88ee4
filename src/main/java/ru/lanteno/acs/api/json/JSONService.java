/*
 * Provides JSON endpoints under /jsonapi, each path ending in VERSION, for sections, test mail,
 * keep-alive, barcode checks, ticket loading, agent halls and reloading failed tickets. Each
 * handler resolves the caller from the security context, as a login name or through LoginManager
 * as an Owner, and delegates to a manager or to an agent client. Most failures come back as a
 * response object carrying its own numeric code and the exception message, not as an HTTP error,
 * so a client must inspect the body. The handlers share no mutable state beyond the injected
 * managers.
 */
package ru.lanteno.acs.api.json;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import ru.lanteno.acs.agent.api.AgentHallsResponse;
import ru.lanteno.acs.agent.api.AgentsHallContentResponse;
import ru.lanteno.acs.agent.task.AgentsFactory;
import ru.lanteno.acs.api.dto.CheckBarcodeDto;
import ru.lanteno.acs.api.dto.LoadTicketDto;
import ru.lanteno.acs.api.dto.ReloadFailedTicketsDto;
import ru.lanteno.acs.api.dto.SectionDto;
import ru.lanteno.acs.api.proto.CheckBarcodeResponse;
import ru.lanteno.acs.api.proto.CreateResponse;
import ru.lanteno.acs.api.proto.GetAgentHallsResponse;
import ru.lanteno.acs.api.proto.ReloadFailedTicketsResponse;
import ru.lanteno.acs.exception.BarcodeException;
import ru.lanteno.acs.manager.AgentManager;
import ru.lanteno.acs.manager.CheckBarcodeManager;
import ru.lanteno.acs.manager.HallManager;
import ru.lanteno.acs.manager.LoadTicketManager;
import ru.lanteno.acs.manager.LoginManager;
import ru.lanteno.acs.manager.MailManager;
import ru.lanteno.acs.manager.SectionManager;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.CheckState;
import ru.lanteno.acs.model.Owner;

@Controller()
@RequestMapping (value = "/jsonapi")
public class JSONService
{
  // Appended to every mapping, so the section list, for example, is served at
  // /jsonapi/get/sections/1.0.
  public static final String VERSION = "1.0";
  @Autowired
  SectionManager sectionManager;

  @Autowired
  LoginManager loginManager;
  
  @Autowired
  LoadTicketManager loadTicketManager;
  
  @Autowired
  CheckBarcodeManager checkBarcodeManager;
  
  @Autowired
  AgentManager agentManager;
  
  @Autowired
  AgentsFactory agentsFactory;
  
  @Autowired
  HallManager hallManager;

  @Autowired
  MailManager mailManager;

  private String getUser () {
    return SecurityContextHolder.getContext().getAuthentication().getName();
  }

  private String getIP () {
    return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest().getRemoteAddr();
  }
  private Owner getOwner() {
    return loginManager.getOwnerByLoginName( getUser() );
  }


  @RequestMapping(value = "/get/sections/"+VERSION, method= RequestMethod.GET)
  public @ResponseBody List<SectionDto> getSections() {
    // Returns the owner's sections converted to DTOs.
    return  SectionDto.getInstance().objectsToDto( sectionManager.getAllSections( getOwner() ) );
  }

  @RequestMapping(value = "/create/section/"+VERSION, method= RequestMethod.POST)
  public @ResponseBody CreateResponse createSection(@RequestBody SectionDto request) {
    Long id;
    // A null or empty name is rejected with code 1 before the manager is called; a name made only
    // of spaces passes this check.
    if (request.getName() == null || request.getName().isEmpty()) {
      return new CreateResponse(1, "Parameter 'name' can not be empty");
    }
    try {
      id = sectionManager.createSection( getOwner(), request.dtoToObject() );
    }
    catch (Throwable e) {
      return new CreateResponse(2, e.getMessage());
    }
    return new CreateResponse( id );
  }

  @RequestMapping(value = "/create/testMail/"+VERSION, method= RequestMethod.GET)
  public @ResponseBody
  CreateResponse testMail(@RequestParam String email) {
    try {
      mailManager.testMail(getOwner(), email);
    }
    catch (Throwable e) {
      return new CreateResponse(3, e.getMessage());
    }

    // Returns an id of 0 for success because nothing is created.
    return new CreateResponse( 0L );
  }

  @RequestMapping(value = "/keepAlive/"+VERSION, method= RequestMethod.GET)
  public @ResponseBody
  Map<String,String> keepAlive() {
    // Answers with a one-entry map keyed by the caller's login name, for example
    // {"operator":"ok"}.
    return Collections.singletonMap( getUser(), "ok" );
  }

  
  @RequestMapping(value = "/checkBarcode/"+VERSION, method= RequestMethod.POST)
  public @ResponseBody CheckBarcodeResponse checkBarcode(@RequestBody CheckBarcodeDto.Request request) {
    List<CheckBarcodeDto> tickets = null;
    
    if (request.getBarcode()==null || request.getBarcode().isEmpty()) {
      return new CheckBarcodeResponse(5, "Parameter 'barcode' can not be empty"); 
    }
    try {
      // The barcode check is keyed by login name rather than by Owner.
      tickets = checkBarcodeManager.checkBarcode( getUser(), request);
    }
    catch (BarcodeException e) {
      // The GET_INFO and SEVERAL_AGENT states still return the tickets carried by the exception;
      // any other state returns the state and message only.
      if (e.getState()==CheckState.GET_INFO || e.getState()==CheckState.SEVERAL_AGENT)
        return new CheckBarcodeResponse(e.getTickets(), e.getState());
      else
        return new CheckBarcodeResponse(e.getState(), e.getMessage());

     } 
    catch (Exception e1) {
      // Any other exception becomes code 6.
      return new CheckBarcodeResponse(6, e1.getMessage());
    }
    // возвращаем состояние "Несколько агентов", если вернулось более 1 билета
    if (tickets.size()>1)
      return new CheckBarcodeResponse(tickets, CheckState.SEVERAL_AGENT);
    
    return new CheckBarcodeResponse(tickets);
  }
  
  @RequestMapping(value = "/loadTicket/"+VERSION, method= RequestMethod.POST)
  public @ResponseBody CreateResponse loadTicket( @RequestBody LoadTicketDto dto ) {
    Long id;
    try {
      id = loadTicketManager.loadTicket( getOwner(), dto);
    }
    catch (Throwable e) {
      return new CreateResponse(7, e.getMessage());
    }
    return new CreateResponse( id );
  }
  
  @RequestMapping(value = "/get/agentHalls/{agent}/"+VERSION, method= RequestMethod.GET)
  public @ResponseBody GetAgentHallsResponse getAgentHalls(@PathVariable("agent") String agentName ) {
    
    // The agent is looked up by name within the current owner; a missing agent gives code 8.
    Agent a = agentManager.getAgentEagerByName( getOwner().getId(), agentName );
    if (a==null) {
      return new GetAgentHallsResponse(8, "Can't find agent with name '" + agentName + "'" ); 
    }
    
    AgentHallsResponse resp;
    try {
      // The agent's loader type picks the client implementation that fetches its halls.
      resp = agentsFactory.getClient( a.getLoaderType() ).getHalls(a);
    }
    catch (Exception e) {
      return new GetAgentHallsResponse(9, e.getMessage());
    }
    
    return new GetAgentHallsResponse( resp.getHallList() );
  }
  
  @RequestMapping(value = "/create/agentsHall/{agent}/{id}/"+VERSION, method= RequestMethod.GET)
  public @ResponseBody CreateResponse createAgentsHall(@PathVariable("agent") String agentName, @PathVariable("id") String idHall) {

    Agent a = agentManager.getAgentEagerByName( getOwner().getId(), agentName );
    if (a==null) {
      return new CreateResponse(10, "Can't find agent with name '" + agentName + "'" ); 
    }
    
    AgentsHallContentResponse resp;
    try {
      // Fetches a single hall by id through the agent's client; a failure here gives code 11.
      resp = agentsFactory.getClient( a.getLoaderType() ).getHall(a, idHall);
    }
    catch (Exception e) {
      return new CreateResponse(11, e.getMessage());
    }
    // This call sits outside the try, so an exception from hallManager escapes the method instead
    // of becoming an error code.
    Long id = hallManager.createHallFromDto( getOwner(), resp.getHall());
    
    return new CreateResponse(id);
  }
  
  @RequestMapping(value = "/reloadFailedTickets/"+VERSION, method= RequestMethod.GET)
  public @ResponseBody ReloadFailedTicketsResponse reloadFailedTickets() {
    ReloadFailedTicketsDto resp;
    try {
      // Any Throwable from the reload becomes code 12; on success the manager's result is wrapped
      // as it is.
      resp = loadTicketManager.reloadFailedTickets( getOwner() );
    }
    catch (Throwable e) {
      return new ReloadFailedTicketsResponse( 12, e.getMessage() );
    }
    return new ReloadFailedTicketsResponse( resp );
  }
  
}
