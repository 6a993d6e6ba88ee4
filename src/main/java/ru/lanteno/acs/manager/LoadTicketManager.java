/*
 * Imports one ticket record from a selling agent and reconciles it with stored tickets, and
 * replays tickets that failed to import earlier. loadTicket resolves the hall scheme, show, event,
 * section and place in that order. Each lookup first tries the owner's own catalogue by name, then
 * the agent's name and id mappings. If nothing matches, it either creates the entity when the
 * agent allows auto-adding or saves a FailedTicket and throws. The resolved ticket is then
 * inserted, updated in place, superseded or archived depending on operation time and passes, with
 * barcode and double-sale bookkeeping. reloadFailedTickets feeds stored FailedTickets back through
 * loadTicket.
 */
package ru.lanteno.acs.manager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

import ru.lanteno.acs.api.dto.LoadTicketDto;
import ru.lanteno.acs.api.dto.ReloadFailedTicketsDto;
import ru.lanteno.acs.dao.AgentDao;
import ru.lanteno.acs.dao.AgentsEventDao;
import ru.lanteno.acs.dao.AgentsHallDao;
import ru.lanteno.acs.dao.AgentsSectionDao;
import ru.lanteno.acs.dao.AgentsShowDao;
import ru.lanteno.acs.dao.AreaDao;
import ru.lanteno.acs.dao.BarcodeDao;
import ru.lanteno.acs.dao.DoubleTicketDao;
import ru.lanteno.acs.dao.EventDao;
import ru.lanteno.acs.dao.FailedTicketDao;
import ru.lanteno.acs.dao.HallDao;
import ru.lanteno.acs.dao.HallSchemeDao;
import ru.lanteno.acs.dao.PlaceDao;
import ru.lanteno.acs.dao.SectionDao;
import ru.lanteno.acs.dao.ShowDao;
import ru.lanteno.acs.dao.TicketDao;
import ru.lanteno.acs.exception.LoadTicketException;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.Barcode;
import ru.lanteno.acs.model.CheckState;
import ru.lanteno.acs.model.DoubleTicket;
import ru.lanteno.acs.model.Event;
import ru.lanteno.acs.model.FailedState;
import ru.lanteno.acs.model.FailedTicket;
import ru.lanteno.acs.model.Hall;
import ru.lanteno.acs.model.HallScheme;
import ru.lanteno.acs.model.Owner;
import ru.lanteno.acs.model.Pass;
import ru.lanteno.acs.model.Place;
import ru.lanteno.acs.model.Section;
import ru.lanteno.acs.model.Show;
import ru.lanteno.acs.model.Ticket;
import ru.lanteno.acs.model.TicketState;
import ru.lanteno.acs.notification.MailDoubleDto;

public class LoadTicketManager extends HibernateDaoSupport {

	@Autowired
	TicketDao ticketDao;
	@Autowired
	FailedTicketDao failedTicketDao;
	
	@Autowired
	AgentDao agentDao;
	@Autowired
	AgentsHallDao agentsHallDao;
	@Autowired
	HallDao hallDao;
	@Autowired
	HallSchemeDao hallSchemeDao;
	@Autowired
	ShowDao showDao;
	@Autowired
	AgentsShowDao agentsShowDao;
	@Autowired
	EventDao eventDao;
	@Autowired
	AgentsEventDao agentsEventDao;
	@Autowired
	SectionDao sectionDao;
	@Autowired
	AgentsSectionDao agentsSectionDao;
	@Autowired
	PlaceDao placeDao;
	
	@Autowired
	BarcodeDao barcodeDao;
	@Autowired
	AreaDao areaDao;
	@Autowired
	DoubleTicketDao doubleTicketDao;
	
	@Autowired
	MailManager mailManager;
	@Autowired
	PassManager passManager;
	
	private static final Logger log = LoggerFactory.getLogger(LoadTicketManager.class);
	
	/**
	 * Returns the id of the ticket row that now represents the request, which is either the
	 * updated existing row or a newly saved one. Throws LoadTicketException for an unknown agent,
	 * a missing barcode and agent ticket id, or any reference that cannot be resolved without
	 * auto-adding. Every throw except the unknown-agent one first saves a FailedTicket with the
	 * matching state.
	 */
	@SuppressWarnings("null")
	public Long loadTicket(Owner owner, LoadTicketDto request) throws LoadTicketException {
		
		Agent agent = agentDao.get(request.getAgentId());
		if ( agent == null ) {
			throw new LoadTicketException("No such Agent with ID=" + request.getAgentId());
		}
		
		// The agent's flag decides, in every helper below, whether a missing hall, show, event,
		// section or place is created or reported as a failure.
		Boolean autoAdd = agent.getAutoAdd();
		
		// barcode || agentId
		if ((request.getBarcode() != null && !request.getBarcode().isEmpty())
		||  (request.getAgentTicketId() != null && !request.getAgentTicketId().isEmpty())) {
			
			// Order matters here: the event lookup needs both the show and the hall of the default
			// scheme. The event's own scheme, not this default one, is then used for sections.
			HallScheme defaultHallScheme = getHallSchemeOrCreate(autoAdd, owner, agent, request);

			Show show = getShowOrCreate(autoAdd, owner, agent, request);

			Event event = getEventOrCreate(autoAdd, owner, agent, defaultHallScheme, show, request);
			// схема зала события загружается полностью, вместе с секциями
			HallScheme hallScheme = hallSchemeDao.getEager(event.getHallScheme().getId());
			
			Section section = getSectionOrCreate(autoAdd, owner, agent, hallScheme, request);
			
			// The place is null when the request has neither row nor seat, which means a
			// general-entry ticket.
			Place place = getPlaceOrCreate(autoAdd, owner, agent, event, section, request);

			TicketState state = request.getTicketState();
			
			// новый билет - переданные данные полные, подготовили перед поиском уже имеющегося / сохранения
			Ticket newTicket = prepareNewTicket(owner, agent, event, section, place, state, request);
			
			// поиск по barcode, затем по agentTicketId
			Ticket ticket = ticketDao.getByBarcode(owner.getId(), agent.getId(), request.getBarcode());
			// The barcode lookup has already run, even with an empty barcode, so this fallback
			// applies only when that found nothing and an agent ticket id is present.
			if (ticket == null && request.getAgentTicketId() != null && !request.getAgentTicketId().isEmpty()) {
				ticket = ticketDao.getByAgentId(owner.getId(), agent.getId(), request.getAgentTicketId());
			}
			Long id;
			// Three outcomes follow, compared by operation time. Say the stored time is 10:00 and
			// nothing has passed. A request at 10:05 supersedes the stored ticket, a request at
			// exactly 10:00 overwrites it in place, and a request at 09:55 is archived. Once a
			// pass with state OK exists, every request is archived.
			if (ticket != null) {
				// A ticket counts as passed when at least one OK pass is recorded for it.
				Boolean passed = false;
				List<Pass> passes = passManager.getPassByTicketAndState(owner.getId(), ticket, CheckState.OK);
				if ( passes != null && passes.size() > 0 ) {
					passed = true;
				}

				// The newer request wins. The old row stays as history with actual=false, and the
				// request becomes a new actual row.
				if (ticket.getOperTime().before(request.getOperTime()) && ! passed) {
					ticket.setActual(false);
					ticketDao.update(ticket);

					ticketDao.save(newTicket);
					id = newTicket.getId();
					
					// Barcodes exist only for actual events. The existing barcode is re-pointed to
					// the new ticket so it stays unique per ticket, or one is created if the old
					// ticket never had one.
					if (event.getActual()) {
						Barcode barcode = barcodeDao.getByTicket(owner.getId(), ticket.getId());
						if (barcode != null) {
							barcode.setTicket(newTicket);
							barcode.setState(newTicket.getState());
							barcodeDao.update(barcode);
						} else {
							barcode = new Barcode();
							barcode.setTicket(newTicket);
							barcode.setOwner(owner);
							barcode.setBarcode(request.getBarcode());
							barcode.setState(state);
							// The new barcode starts in the owner's area named "OUT", which
							// LoginManager.initOwnedData creates for each owner it sets up.
							barcode.setArea(areaDao.getByName(owner.getId(), "OUT"));
							barcode.setAgent(agent);
							barcodeDao.save(barcode);
						}
					}

					// Any double-sale records that referenced the superseded ticket are pointed at
					// its replacement.
					doubleTicketDao.replaceTicket(owner.getId(), ticket.getIdTicket(), newTicket);
					
				} else if (! ticket.getOperTime().after(request.getOperTime()) && ! passed) {
					ticket.setAgentTicketId(request.getAgentTicketId());
					ticket.setBlankNumber(request.getBlankNumber());
					ticket.setBlankSeries(request.getBlankSeries());
					ticket.setCategory(request.getCategory());
					ticket.setEvent(event);
					ticket.setOperTime(request.getOperTime());
					ticket.setOwner(owner);
					ticket.setPlace(place);
					ticket.setPrice(request.getPrice());
					ticket.setSection(section);
					ticket.setState(state);
					ticketDao.update(ticket);
					// Only the barcode state needs syncing, since the barcode already references
					// this same ticket row.
					Barcode barcode = barcodeDao.getByTicket(owner.getId(), ticket.getId());
					if (barcode != null) {
						barcode.setState(state);
						barcodeDao.update(barcode);
					}
					
					id = ticket.getId();

				} else {
				// в архив	
					newTicket.setActual(false);
					// Either the request is older than the stored ticket or the ticket has already
					// been passed. The request is kept only as a non-actual record, the stored
					// ticket is left untouched and no barcode is made.
					ticketDao.save(newTicket);
					
					id = newTicket.getId();
				}
			} else {
				// No stored ticket matches, so the request is saved as a new actual ticket. A
				// barcode is created only if its event is actual.
				ticketDao.save(newTicket);
				id = newTicket.getId();
				
				if (event.getActual()) {
					Barcode barcode = new Barcode();
					barcode.setTicket(newTicket);
					barcode.setOwner(owner);
					barcode.setState(state);
					barcode.setBarcode(request.getBarcode());
					barcode.setArea(areaDao.getByName(owner.getId(), "OUT"));
					barcode.setAgent(agent);
					barcodeDao.save(barcode);
				}

				// The double-sale check applies only to seated tickets. The actual flag is always
				// true here, because prepareNewTicket sets it.
				if (newTicket.getIdTicket() != null && newTicket.getPlace() != null && newTicket.getActual()) {
					if (   newTicket.getState() == TicketState.SOLD 
						|| newTicket.getState() == TicketState.PRINTED) {
						
						// This looks for a different stored ticket, excluding the one just saved,
						// on the same event, section and place. A hit means the seat was sold
						// twice, so the pair is recorded and the owner is mailed.
						Ticket anotherTicket = ticketDao.getAnotherTicket(owner.getId(), id, event.getId(), section.getId(), place.getId());
						if (anotherTicket != null) {
							DoubleTicket doubleTicket = new DoubleTicket();
							doubleTicket.setOwner(owner);
							doubleTicket.setTicket1(anotherTicket);
							doubleTicket.setTicket2(newTicket);
							doubleTicketDao.save(doubleTicket);
							
							MailDoubleDto mDto = new MailDoubleDto();
							mDto.setShow(newTicket.getEvent().getShow().getName());
							// The event time is formatted to the minute. Both operation times
							// below are formatted to the second, so the mail shows which sale came
							// first.
							mDto.setTime(new java.text.SimpleDateFormat("dd.MM.yyyy HH:mm").format(newTicket.getEvent().getDateTime().getTime()));
							mDto.setHall(newTicket.getEvent().getHallScheme().getHall().getName());
							mDto.setSection(newTicket.getPlace().getSection().getName());
							mDto.setRow(newTicket.getPlace().getRow());
							mDto.setSeat(newTicket.getPlace().getSeat());
							mDto.setAgent1(anotherTicket.getAgent().getFullName());
							mDto.setTime1(new java.text.SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(anotherTicket.getOperTime().getTime()));
							mDto.setAgent2(newTicket.getAgent().getFullName());
							mDto.setTime2(new java.text.SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(newTicket.getOperTime().getTime()));
							
							mailManager.mailDouble(owner, mDto);
						}
					} else {
						// Any other state frees the seat, so double-sale records for this ticket
						// are dropped.
						doubleTicketDao.removeTicket(owner.getId(), newTicket.getIdTicket());
					}
					
				}
				
			}
			return id;
		} else {
			// A ticket with neither a barcode nor an agent ticket id cannot be matched later. It
			// is stored as failed with state BARCODE_MISSING, and the caller gets the exception.
			FailedTicket failedTicket = prepareFailedTicket(owner, agent, request);
			failedTicket.setState(FailedState.BARCODE_MISSING);
			failedTicketDao.save(failedTicket);
			throw new LoadTicketException(FailedState.BARCODE_MISSING);
		}
	}

	/**
	 * Copies the raw request fields, not resolved entities, so reloadFailedTickets can rebuild a
	 * LoadTicketDto from the record. The caller sets the failure state before saving.
	 */
	private FailedTicket prepareFailedTicket(Owner owner, Agent agent, LoadTicketDto request) {
		FailedTicket failedTicket = new FailedTicket();
		failedTicket.setOwner(owner);
		failedTicket.setAgent(agent);
		failedTicket.setAgentTicketId(request.getAgentTicketId());
		failedTicket.setBarcode(request.getBarcode());
		failedTicket.setShowId(request.getAgentShowId());
		failedTicket.setShowName(request.getShowName());
		failedTicket.setEventId(request.getAgentEventId());
		failedTicket.setEventTime(request.getEventTime());
		failedTicket.setHallId(request.getAgentHallId());
		failedTicket.setHallName(request.getHallName());
		failedTicket.setSectionId(request.getAgentSectionId());
		failedTicket.setSectionName(request.getSectionName());
		failedTicket.setPlaceRow(request.getPlaceRow());
		failedTicket.setPlaceSeat(request.getPlaceSeat());
		failedTicket.setCategory(request.getCategory());
		failedTicket.setPrice(request.getPrice());
		failedTicket.setOperTime(request.getOperTime());
		failedTicket.setBlankSeries(request.getBlankSeries());
		failedTicket.setBlankNumber(request.getBlankNumber());
		failedTicket.setTicketState(request.getTicketState());
		return failedTicket;
	}

	/**
	 * Builds an unsaved ticket marked actual. loadTicket decides whether to save it, archive it
	 * with actual=false, or discard it when updating in place.
	 */
	private Ticket prepareNewTicket(Owner owner, Agent agent, Event event, Section section, Place place, TicketState state, LoadTicketDto request) {
		Ticket newTicket = new Ticket();
		newTicket.setAgent(agent);
		newTicket.setAgentTicketId(request.getAgentTicketId());
		newTicket.setBarcode(request.getBarcode());
		newTicket.setBlankNumber(request.getBlankNumber());
		newTicket.setBlankSeries(request.getBlankSeries());
		newTicket.setCategory(request.getCategory());
		newTicket.setEvent(event);
		newTicket.setOperTime(request.getOperTime());
		newTicket.setOwner(owner);
		newTicket.setPlace(place);
		newTicket.setPrice(request.getPrice());
		newTicket.setSection(section);
		newTicket.setState(state);
		newTicket.setActual(true);
		return newTicket;
	}

	/**
	 * Lookup order: the owner's hall by name, then the agent's hall mapping by name, then by the
	 * agent's hall id. Auto-adding creates both a hall and a scheme named after the request's hall
	 * name.
	 */
	private HallScheme getHallSchemeOrCreate(Boolean autoAdd, Owner owner, Agent agent, LoadTicketDto request) {
		Hall hall = hallDao.getByName(owner.getId(), request.getHallName());
		HallScheme hallScheme;
		if ( hall == null) {
			hallScheme = agentsHallDao.getByAgentName(owner.getId(), agent.getId(), request.getHallName());
			if( hallScheme == null) {
				hallScheme = agentsHallDao.getByAgentId(owner.getId(), agent.getId(), request.getAgentHallId());
				if ( hallScheme == null) {
					if ( ! autoAdd ) {
						FailedTicket failedTicket = prepareFailedTicket(owner, agent, request);
						failedTicket.setState(FailedState.HALL_NOT_FOUND);
						failedTicketDao.save(failedTicket);
						throw new LoadTicketException(FailedState.HALL_NOT_FOUND);
					}

					hall = new Hall();
					hall.setName(request.getHallName());
					hall.setDescription("autoadded " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
					hall.setOwner(owner);
					hall.setHidden(false);
					hallDao.save(hall);
					
					hallScheme = new HallScheme();
					hallScheme.setHall(hall);
					hallScheme.setHidden(false);
					hallScheme.setName(request.getHallName());
					hallScheme.setOwner(owner);
					hallSchemeDao.save(hallScheme);
				}
			}
		} else {
			// When the owner has a hall with that name, the scheme is fetched by the same name.
			// The hall object itself is not used further.
			hallScheme = hallSchemeDao.getByName(owner.getId(), request.getHallName());
		}
		
		return hallScheme;
	}
	
	/**
	 * The lookup order is the owner's show by name, then the agent's show mapping by name, then by
	 * the agent's show id. A show is auto-added with only a name, owner and hidden=false.
	 */
	private Show getShowOrCreate(Boolean autoAdd, Owner owner, Agent agent, LoadTicketDto request) {
		Show show = showDao.getByName(owner.getId(), request.getShowName());
		if ( show == null ) {
			show = agentsShowDao.getByAgentName(owner.getId(), agent.getId(), request.getShowName());
			if ( show == null ) {
				show = agentsShowDao.getByAgentId(owner.getId(), agent.getId(), request.getAgentShowId());
				if ( show == null ) {
					if ( ! autoAdd ) {
						FailedTicket failedTicket = prepareFailedTicket(owner, agent, request);
						failedTicket.setState(FailedState.SHOW_NOT_FOUND);
						failedTicketDao.save(failedTicket);
						throw new LoadTicketException(FailedState.SHOW_NOT_FOUND);
					}
					
					show = new Show();
					show.setName(request.getShowName());
					show.setOwner(owner);
					show.setHidden(false);
					showDao.save(show);
				}		
			}
		}
		return show;
	}
	
	/**
	 * The first lookup matches the show and the event time. The agent fallbacks match the hall of
	 * the default scheme and the time, then the agent's event id.
	 */
	private Event getEventOrCreate(Boolean autoAdd, Owner owner, Agent agent, HallScheme hallScheme, Show show, LoadTicketDto request) {
		Event event = eventDao.getByDate(owner.getId(), show.getId(), request.getEventTime());
		if ( event == null) {
			event = agentsEventDao.getByAgentDate(owner.getId(), agent.getId(), hallScheme.getHall().getId(), request.getEventTime());
			if (event == null) {
				event = agentsEventDao.getByAgentId(owner.getId(), agent.getId(), request.getAgentEventId());
				if ( event == null) {
					if ( ! autoAdd ) {
						FailedTicket failedTicket = prepareFailedTicket(owner, agent, request);
						failedTicket.setState(FailedState.EVENT_NOT_FOUND);
						failedTicketDao.save(failedTicket);
						throw new LoadTicketException(FailedState.EVENT_NOT_FOUND);
					}

					event = new Event();
					// An auto-added event starts non-actual, so loadTicket creates no barcodes for
					// its tickets until the event is made actual.
					event.setActual(false);
					event.setDuration(120);
					event.setHallScheme(hallScheme);
					event.setDateTime(request.getEventTime());
					event.setOwner(owner);
					event.setHidden(false);
					event.setShow(show);
					event.setTimeBefore(120);
					eventDao.save(event);
				}
			}
		}
		return event;
	}
	
	/**
	 * Every lookup is limited to the given hall scheme, so identically named sections in other
	 * schemes never match.
	 */
	private Section getSectionOrCreate(Boolean autoAdd, Owner owner, Agent agent, HallScheme hallScheme, LoadTicketDto request) {
		Section section = sectionDao.getByName(owner.getId(), hallScheme.getId(), request.getSectionName());
		if ( section == null ) {
			
			section = agentsSectionDao.getByAgentName(owner.getId(), agent.getId(), hallScheme.getId(), request.getSectionName());
			if ( section == null ) {
				section = agentsSectionDao.getByAgentId(owner.getId(), agent.getId(), hallScheme.getId(), request.getAgentSectionId());
				if ( section == null ) {
					if ( ! autoAdd ) {
						FailedTicket failedTicket = prepareFailedTicket(owner, agent, request);
						failedTicket.setState(FailedState.SECTION_NOT_FOUND);
						failedTicketDao.save(failedTicket);
						throw new LoadTicketException(FailedState.SECTION_NOT_FOUND);
					}
					section = new Section();
					section.setName(request.getSectionName());
					
					//>>??? лучшие 0 у секции поставить, или 5000 - as default
					section.setEntryCount(0);
					
					section.setDescription("autoadded " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
					section.setOwner(owner);
					section.setHidden(false);
					sectionDao.save(section);
					
					// The new section is also linked into the scheme so later lookups within this
					// scheme can find it.
					hallScheme.getSections().add(section);
					hallSchemeDao.save(hallScheme);
				}
			}
			
		}
		return section;
	}

	/**
	 * A place is looked up only when row or seat has non-blank text. With auto-adding, a missing
	 * place is created from the raw row and seat values in the given section.
	 */
	private Place getPlaceOrCreate(Boolean autoAdd, Owner owner, Agent agent, Event event, Section section, LoadTicketDto request) {
		Place place = null;
		
		if ((request.getPlaceRow() != null && ! "".equals(request.getPlaceRow().trim()))
			|| (request.getPlaceSeat() != null && ! "".equals(request.getPlaceSeat().trim()))) {
			place = placeDao.getByName(owner.getId(), section.getId(), request.getPlaceRow(), request.getPlaceSeat());
			if ( place == null ) {
				if ( ! autoAdd ) {
					FailedTicket failedTicket = prepareFailedTicket(owner, agent, request);
					failedTicket.setState(FailedState.PLACE_NOT_FOUND);
					failedTicketDao.save(failedTicket);
					throw new LoadTicketException(FailedState.PLACE_NOT_FOUND);
				}
				
				place = new Place();
				place.setHidden(false);
				place.setOwner(owner);
				place.setSection(section);
				place.setRow(request.getPlaceRow());
				place.setSeat(request.getPlaceSeat());
				placeDao.save(place);
			}
		} else {
			// For general entry, an entry count of -1 skips this step. Otherwise, with
			// auto-adding, the section's entry count grows by one when existing entry tickets have
			// reached it. For example, a count of 5 with 5 stored tickets becomes 6. The count is
			// taken before the current ticket is saved.
			if (section.getEntryCount() != -1) {
				int entryCount = ticketDao.getEventsEntryTicketCount(owner.getId(), event.getId(), section.getId()).intValue();
				if (section.getEntryCount() == entryCount && autoAdd ) {
					section.setEntryCount(section.getEntryCount() + 1);
					sectionDao.save(section);
				}
			}
		}
		return place;
	}

	/**
	 * Replays every stored FailedTicket of the owner through loadTicket and returns the totals:
	 * processed, succeeded, rejected again, and unexpected errors.
	 */
	public ReloadFailedTicketsDto reloadFailedTickets(Owner owner) {
		
		int tickets = 0;
		int success = 0;
		int failed = 0;
		int error = 0;
		
		String logAdd = " for Owner: " + owner.getName();
		log.info("Reload failed tickets started" + logAdd);
		List<FailedTicket> failedTickets = failedTicketDao.getAll(owner.getId());
		for (FailedTicket ft : failedTickets) {
			log.info("Reloading barcode='" + ft.getBarcode() + "' started" + logAdd);
			tickets++;
			LoadTicketDto tDto = new LoadTicketDto();
			try{
				// A successful load removes the failed record. Success is counted only when an id
				// comes back.
				Long id = this.loadTicket(owner, tDto.objectToDto(ft));
				if ( id != null) {
					success++;
				}
				failedTicketDao.delete(ft);
				log.info("Reloading barcode='" + ft.getBarcode() + "' success" + logAdd);
			} catch (LoadTicketException lte) {
				failed++;
				
				// The old record is removed on rejection. Every rejection path in loadTicket
				// except the unknown-agent one has already saved a fresh FailedTicket carrying the
				// new state.
				failedTicketDao.delete(ft);
				log.info("Reloading barcode='" + ft.getBarcode() + "' failed" + logAdd);
			} catch (Throwable e) {
				// Unexpected errors keep the failed record, so a later reload tries it again.
				error++;
				log.info("Reloading barcode='" + ft.getBarcode() + "' critical error" + logAdd + ": " + e.getMessage());
			}
		}
		
		return new ReloadFailedTicketsDto(tickets, success, failed, error);
	}

}
