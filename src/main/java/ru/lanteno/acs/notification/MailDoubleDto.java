/*
 * Carries ten preformatted strings into the mail that reports a place sold twice. The event is
 * given by show, time and hall; the place by section, row and seat; and the two sales by
 * agent1/time1 and agent2/time2. The class converts nothing, so whoever fills it decides how dates
 * and names appear.
 */
package ru.lanteno.acs.notification;

/**
 * Values for the double-ticket mail: the place sold twice and the two sales (agent and operation
 * time), all already formatted as text.
 */
public class MailDoubleDto {
    /**
     * show, time and hall identify the event whose place was sold twice.
     */
    private String show;
    private String time;
    private String hall;
    /**
     * section, row and seat locate the place within that event's hall.
     */
    private String section;
    private String row;
    private String seat;
    /**
     * The first sale: the agent's name and the sale's operation time, as text.
     */
    private String agent1;
    private String time1;
    /**
     * The second sale of the same place, kept in the same form as agent1/time1.
     */
    private String agent2;
    private String time2;

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHall() {
        return hall;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getRow() {
        return row;
    }

    public void setRow(String row) {
        this.row = row;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getAgent1() {
        return agent1;
    }

    public void setAgent1(String agent1) {
        this.agent1 = agent1;
    }

    public String getTime1() {
        return time1;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public String getAgent2() {
        return agent2;
    }

    public void setAgent2(String agent2) {
        this.agent2 = agent2;
    }

    public String getTime2() {
        return time2;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }
}
