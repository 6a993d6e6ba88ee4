/*
 * Keeps one shared set of references to the admin client's widgets: the wait dialog, the error
 * display, the scroll panel and the pages. getInstance creates the single instance on first call.
 * Each slot stays null until its setter runs, and getters return whatever was last set, so a
 * setter must run before its getter is used. Nothing is created, shown or checked here; the class
 * only stores and hands back references.
 */
package ru.lanteno.acs.admin.client;

import com.google.gwt.user.client.ui.ScrollPanel;

public class WidgetManager {
    /**
     * Created lazily by getInstance; all callers share this one object.
     */
    private static WidgetManager instance;
    /*
        UI elements
     */
    private Wait waitMessage;
    private Error errorMessage;
    private ScrollPanel scrollPanel;
    private MainInfo mainInfo;
    private Failed failed;
    private Agents agents;
    private Monitor monitor;
    private Barcodes barcodes;
    private LoadFile loadFile;
    private Reports reports;
    private MailSettings mailSettings;
    private Devices devices;
    private AccessPoints accessPoints;
    private ReportsEvent reportsEvent;
    private CheckBarcodePage checkBarcodePage;
    private BarcodeInfoPage barcodeInfoPage;
    private ReportPassPage reportPassPage;
    private ShowsPage showsPage;
    private EventsPage eventsPage;
    private SendSettings sendSettings;

    /**
     * No locking is needed, because GWT client code runs on the browser's single thread, so the
     * null check cannot race.
     */
    public static WidgetManager getInstance(){
        if (instance == null){
            instance = new WidgetManager();
        }
        return instance;
    }

    /**
     * Returns the Wait registered by setWaitMessage, or null before that. Its show count is
     * static, so the counter carries across Wait objects even if a different one is registered
     * later.
     */
    public Wait getWaitMessage() {
        return waitMessage;
    }

    /**
     * This replaces any earlier reference; the earlier widget is not hidden or detached here.
     */
    public void setWaitMessage(Wait waitMessage) {
        this.waitMessage = waitMessage;
    }

    public Error getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(Error errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Only the reference is kept; this class never changes the panel's content.
     */
    public ScrollPanel getScrollPanel() {
        return scrollPanel;
    }

    public void setScrollPanel(ScrollPanel scrollPanel) {
        this.scrollPanel = scrollPanel;
    }

    public MainInfo getMainInfo() {
        return mainInfo;
    }

    public void setMainInfo(MainInfo mainInfo) {
        this.mainInfo = mainInfo;
    }

    public Failed getFailed() {
        return failed;
    }

    public void setFailed(Failed failed) {
        this.failed = failed;
    }

    public Agents getAgents() {
        return agents;
    }

    public void setAgents(Agents agents) {
        this.agents = agents;
    }

    public Monitor getMonitor() {
        return monitor;
    }

    public void setMonitor(Monitor monitor) {
        this.monitor = monitor;
    }

    public Barcodes getBarcodes() {
        return barcodes;
    }

    public void setBarcodes(Barcodes barcodes) {
        this.barcodes = barcodes;
    }

    public LoadFile getLoadFile() {
        return loadFile;
    }

    public void setLoadFile(LoadFile loadFile) {
        this.loadFile = loadFile;
    }

    public Reports getReports() {
        return reports;
    }

    public void setReports(Reports reports) {
        this.reports = reports;
    }

    public void setMailSettings(MailSettings mailSettings) {
        this.mailSettings = mailSettings;
    }

    public MailSettings getMailSettings() {
        return mailSettings;
    }

    public void setDevices(Devices devices) {
        this.devices = devices;
    }

    public Devices getDevices() {
        return devices;
    }

    public AccessPoints getAccessPoints() {
        return accessPoints;
    }

    public void setAccessPoints(AccessPoints accessPoints) {
        this.accessPoints = accessPoints;
    }

    public ReportsEvent getReportsEvent() {
        return reportsEvent;
    }

    public void setReportsEvent(ReportsEvent reportsEvent) {
        this.reportsEvent = reportsEvent;
    }

    public CheckBarcodePage getCheckBarcodePage() {
        return checkBarcodePage;
    }

    public void setCheckBarcodePage(CheckBarcodePage checkBarcodePage) {
        this.checkBarcodePage = checkBarcodePage;
    }

    public BarcodeInfoPage getBarcodeInfoPage() {
        return barcodeInfoPage;
    }

    public void setBarcodeInfoPage(BarcodeInfoPage barcodeInfoPage) {
        this.barcodeInfoPage = barcodeInfoPage;
    }

    public ReportPassPage getReportPassPage() {
        return reportPassPage;
    }

    public void setReportPassPage(ReportPassPage reportPassPage) {
        this.reportPassPage = reportPassPage;
    }

    /**
     * Holding the ShowsPage lets other code call its public refresh(boolean) to reload the table.
     * Passing true also clears the page's status message.
     */
    public ShowsPage getShowsPage() {
        return showsPage;
    }

    public void setShowsPage(ShowsPage showsPage) {
        this.showsPage = showsPage;
    }

    public EventsPage getEventsPage() {
        return eventsPage;
    }

    public void setEventsPage(EventsPage eventsPage) {
        this.eventsPage = eventsPage;
    }

    /**
     * Through this reference, calling update() on the SendSettings page clears its message and
     * reloads both settings and agents from the server.
     */
    public SendSettings getSendSettings() {
        return sendSettings;
    }

    /**
     * Setting a new instance drops the reference to the old one. Every later getSendSettings call
     * returns the new one.
     */
    public void setSendSettings(SendSettings sendSettings) {
        this.sendSettings = sendSettings;
    }
}
