package ru.lanteno.acs.admin.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.ScrollPanel;

/**
 * Entry point of the back office: registers the dialogs and pages, puts the menu and the page
 * area on the host page, and shows the page named by the URL fragment.
 */
public class Backoffice implements EntryPoint {

    @Override
    public void onModuleLoad() {
        WidgetManager wm = WidgetManager.getInstance();
        // First: some page constructors already start calls, which need both dialogs.
        wm.setWaitMessage(new Wait());
        wm.setErrorMessage(new Error());

        ScrollPanel scrollPanel = new ScrollPanel();
        wm.setScrollPanel(scrollPanel);

        wm.setMainInfo(new MainInfo());
        wm.setFailed(new Failed());
        wm.setAgents(new Agents());
        wm.setMonitor(new Monitor());
        wm.setBarcodes(new Barcodes());
        wm.setLoadFile(new LoadFile());
        wm.setReports(new Reports());
        wm.setMailSettings(new MailSettings());
        wm.setDevices(new Devices());
        wm.setAccessPoints(new AccessPoints());
        wm.setReportsEvent(new ReportsEvent());
        wm.setCheckBarcodePage(new CheckBarcodePage());
        wm.setBarcodeInfoPage(new BarcodeInfoPage());
        wm.setReportPassPage(new ReportPassPage());
        wm.setShowsPage(new ShowsPage());
        wm.setEventsPage(new EventsPage());
        wm.setSendSettings(new SendSettings());

        RootPanel.get().add(new MainMenu());
        RootPanel.get().add(scrollPanel);

        History.addValueChangeHandler(new ValueChangeHandler<String>() {
            @Override
            public void onValueChange(ValueChangeEvent<String> event) {
                PageManager.getInstance().historyChange();
            }
        });
        PageManager.getInstance().historyChange();
    }
}
