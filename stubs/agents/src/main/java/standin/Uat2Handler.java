/*
 * Stand-in for the outside UAT2 ticket-agent SOAP service (the second "Ticketland" port): as
 * UatHandler, over the UAT2 tickets, with self-contained ticket rows. Written for this project's
 * tests and tries; not part of the product.
 */
package standin;

/**
 * Ticket rows carry hall, show, performance and event time themselves. IdBlankOwner carries the
 * ticket's blankSeries (the client keeps only rows whose IdBlankOwner equals its "owner" load
 * parameter, unless that is empty); IdTicket carries the ticket id and Barcode the barcode.
 */
public class Uat2Handler extends UatHandler {

  public Uat2Handler(Data data) {
    super(data, "UAT2");
  }

  String ticketRow(Data.Ticket t) {
    return el("IdBlankOwner", t.blankSeries) + el("EventTime", time(t.eventTime, OUT))
        + el("OperTime", time(t.operTime, OUT)) + el("Barcode", t.barcode) + el("IdHall", t.hallId)
        + el("HallName", t.hall) + el("IdShow", t.showId) + el("ShowName", t.show)
        + el("IdPerformance", t.eventId) + el("IdSection", t.sectionId) + el("SectionName", t.section)
        + el("IdTicket", t.id) + el("Price", t.price) + el("Row", t.row) + el("Place", t.seat)
        + el("State", state(t.state));
  }
}
