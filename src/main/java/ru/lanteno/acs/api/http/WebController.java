/*
 * Serves the first-run install form at the root path and a daily sales statistics page. The GET
 * and POST install handlers both check whether any owner exists and redirect to the back office if
 * one does, so installation only proceeds while the owner table is empty. The POST handler
 * validates the bound OwnerInitData with the inner validator: six required fields, then a license
 * check against the owner name. It then hands the data to LoginManager.initOwnedData, and any
 * exception there sends the form back with an error. The statistics handler builds one entry per
 * upcoming show of the logged-in owner, each holding that show's per-agent sales rows.
 */
package ru.lanteno.acs.api.http;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.validation.BindingResult;
import org.springframework.validation.Errors;
import org.springframework.validation.ObjectError;
import org.springframework.validation.ValidationUtils;
import org.springframework.validation.Validator;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import ru.lanteno.acs.admin.dto.StatShowAgentSalesDto;
import ru.lanteno.acs.api.http.dto.OwnerInitData;
import ru.lanteno.acs.api.http.dto.StatShowAgent;
import ru.lanteno.acs.api.http.dto.StatShowAgentData;
import ru.lanteno.acs.dao.OwnerDao;
import ru.lanteno.acs.manager.LoginManager;
import ru.lanteno.acs.manager.StatManager;
import ru.lanteno.acs.model.Owner;
import ru.lanteno.acs.model.Show;
import ru.lanteno.acs.security.License;

@Controller()
@RequestMapping (value = "/")
public class WebController
{
  @Autowired
  OwnerDao ownerDao;

  @Autowired
  LoginManager loginManager;

  @Autowired
  StatManager statManager;

  // Reads the login name from Spring Security's thread-bound context, so it needs an authenticated
  // request.
  private String getUser () {
    return SecurityContextHolder.getContext().getAuthentication().getName();
  }

  private String getIP () {
    return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest().getRemoteAddr();
  }
  // Maps the current login to its Owner, which scopes the statistics queries.
  private Owner getOwner() {
    return loginManager.getOwnerByLoginName( getUser() );
  }

  @RequestMapping(value = "/", method = RequestMethod.GET)
  public String getForm(ModelMap model) {
    List<Owner> owners = ownerDao.getOwnersEager();

    // An existing owner means installation has already run.
    if (!owners.isEmpty()) {
      return "redirect:backoffice.jsp";
    }    

    OwnerInitData initData = new OwnerInitData();
    // Pre-fills the outside area description so the form opens with a default value.
    initData.setAreaOutDescr("Outside");
    model.addAttribute("initData", initData);
    
    return "install";
  }

  @RequestMapping(value = "/", method = RequestMethod.POST)
  public String processForm(@ModelAttribute("initData") OwnerInitData initData, BindingResult result) {

    // The check is repeated here so that a POST sent directly cannot run installation a second
    // time.
    List<Owner> owners = ownerDao.getOwnersEager();

    if (!owners.isEmpty()) {
      return "redirect:backoffice.jsp";
    }    
    
    InitDataValidator validator = new InitDataValidator();
    validator.validate(initData, result);
    
    // Validation errors return the install view, which still holds the bound data and field
    // messages.
    if (result.hasErrors()) {
      return "install";
    }
    else
      try {
        loginManager.initOwnedData( initData );
      }
      catch (Exception e) {
        // An initialisation failure becomes a global error carrying the exception message, not a
        // field error.
        result.addError( new ObjectError("initData", e.getMessage()) );
        return "install";
      }

    return "redirect:backoffice.jsp";
  }

  public class InitDataValidator implements Validator {

    /**
     * The raw Class parameter matches the Validator interface; processForm calls validate directly
     * and never consults this method.
     */
    @SuppressWarnings("unchecked")
    public boolean supports(Class c) {
      return OwnerInitData.class.isAssignableFrom(c);
    }

    public void validate(Object o, Errors errors) {
      ValidationUtils.rejectIfEmptyOrWhitespace(errors, "name",         "req.name",         "Owner.name is required field");
      ValidationUtils.rejectIfEmptyOrWhitespace(errors, "fullName",     "req.fullName",     "Owner.fullName is required field");
      ValidationUtils.rejectIfEmptyOrWhitespace(errors, "login",        "req.login",        "Owner.login is required field");
      ValidationUtils.rejectIfEmptyOrWhitespace(errors, "password",     "req.password",     "Owner.password is required field");
      ValidationUtils.rejectIfEmptyOrWhitespace(errors, "areaOutDescr", "req.areaOutDescr", "Owner.areaOutDescr is required field");
      ValidationUtils.rejectIfEmptyOrWhitespace(errors, "license",      "req.license",      "Owner.license is required field");

      // The license is only decoded when it is non-blank, so a blank license gets only the
      // required-field error.
      if (!errors.hasFieldErrors("license")) {
        OwnerInitData formData = (OwnerInitData) o;

        try {
          // The license is checked against the owner name; a false result and a thrown exception
          // map to different error codes.
          Boolean licenseOK = License.checkLicenseOwner( formData.getLicense(), formData.getName() );
          if (! licenseOK) {
            errors.rejectValue("license", "invalid.data", "Invalid license data");
          }
        } catch (Exception e) {
          errors.rejectValue("license", "error.decode", "Error decode license data");
        }
      }
    }
  }

 @RequestMapping(value = "/stat/", method=RequestMethod.GET)
 public String showDailyStat(ModelMap model) {

 	// Queries use the current moment, while the page shows a date 24 hours earlier; Calendar
 	// carries day-of-year arithmetic across month and year boundaries.
 	Date date = new Date();
 	Calendar yesterday = Calendar.getInstance();
 	yesterday.setTime(date);
 	yesterday.add( Calendar.DAY_OF_YEAR, -1 );
 	model.addAttribute("date", yesterday.getTime());

 	// LinkedHashMap keeps the insertion order, so the view iterates the labels in the order they
 	// are put here.
 	Map<String, String> messages = new LinkedHashMap<String, String>();
 	messages.put("brief_daily_stat", "Brief daily statistics");
 	messages.put("sales_per_day", "Sales per day");
 	messages.put("sales_nearest_event", "Sales on nearest event");
 	messages.put("total", "Total");
 	model.addAttribute("messages", messages);

 	List<StatShowAgentData> showStats = new ArrayList<StatShowAgentData>();
 	// Takes at most 10 upcoming shows counted from now.
 	List<Show> shows = statManager.getUpcomingShows( getOwner().getId(), date, 10 );
 	for (Show s : shows) {
 		StatShowAgentData agentData = new StatShowAgentData();
 		agentData.setIdShow(s.getIdShow());
 		agentData.setShowName(s.getName());
 		List<StatShowAgentSalesDto> stats = statManager.getShowAgentSales( getOwner().getId(), s.getId(), date );

 		List<StatShowAgent> showStatData = new ArrayList<StatShowAgent>();
 		for (StatShowAgentSalesDto dto : stats) {
 			StatShowAgent showStat = new StatShowAgent();
 			showStat.setIdAgent(dto.getAgent().getIdAgent());
 			showStat.setAgentFullName(dto.getAgent().getFullName());
 			showStat.setTix(dto.getTixCount());
 			showStat.setAmount(dto.getAmount());
 			showStat.setCompl(dto.getCompl());
 			showStatData.add(showStat);
 		}
 		// Shows with no agent sales rows are left out, so the stats list can be shorter than the
 		// shows list.
 		if (showStatData.size() > 0) {
 			agentData.setStatData(showStatData);
 			showStats.add(agentData);
 		}
 	}

 	model.addAttribute("stats", showStats);
 	return "stat_daily";
 }
}
