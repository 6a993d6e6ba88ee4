/*
 * Turns the URL hash into the admin page that is shown. viewPage takes the page widget from
 * WidgetManager, casts it to its concrete class, calls that page's load or refresh methods, and
 * then puts it into the shared scroll panel. historyChange feeds the current hash into viewPage,
 * and a missing or empty hash falls back to the main page. One PageManager is created on first use
 * and reused afterwards.
 */
package ru.lanteno.acs.admin.client;

import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Widget;

import java.util.Date;

/**
 * @project acs
 * @description Поведение текущей страницы
 */
public class PageManager {

    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static PageManager instance;

    public static PageManager getInstance() {
        if (null == instance) {
            instance = new PageManager();
        }
        return instance;
    }

    /**
     * Отобразить страницу
     * @param _pageName Наименование страницы
     */
    public void viewPage(String _pageName) {
        // The hash keeps its leading '#', which is why every page name below starts with it.
        String pageName = _pageName != null && !_pageName.isEmpty() ? _pageName : "#Main";
        WidgetManager wm = WidgetManager.getInstance();
        // Stays null when the hash matches no page name; that null is still passed to setWidget.
        Widget w = null;
        // The page names are distinct, so at most one branch below matches even though each is a
        // separate if.
        if (pageName.equals("#Main")) {
            w = wm.getMainInfo();
            MainInfo mainInfo = (MainInfo)w;
            // The main page refreshes statistics as of the current moment, plus agents and actual
            // events.
            mainInfo.refreshStat(new Date());
            mainInfo.refreshAgents();
            mainInfo.refreshActualEvents();
        }
        if (pageName.equals("#Failed")) {
            w = wm.getFailed();
            Failed failed = (Failed)w;
            failed.refreshFailed(true);
        }
        if (pageName.equals("#Agents")) {
            w = wm.getAgents();
            Agents agents = (Agents)w;
            agents.refresh(true);
        }
        if (pageName.equals("#Monitor")) {
            w = wm.getMonitor();
            Monitor monitor = (Monitor)w;
            // Monitor loads the event list only; sections and places load once an event is picked.
            monitor.getEvents();
        }
        if (pageName.equals("#Barcodes")) {
            w = wm.getBarcodes();
            Barcodes page = (Barcodes)w;
            page.refresh(true);
        }
        if (pageName.equals("#LoadFile")) {
            w = wm.getLoadFile();
            LoadFile page = (LoadFile)w;
            page.reloadAgents();
            page.reloadShows();
        }
        if (pageName.equals("#Reports")) {
            w = wm.getReports();
            Reports page = (Reports)w;
            page.initShowList();
        }
        // Some pages, such as this one, are shown as they are, with no load call.
        if (pageName.equals("#ReportsEvent")) {
            w = wm.getReportsEvent();
        }
        if (pageName.equals("#Shows")) {
            w = wm.getShowsPage();
        }
        if (pageName.equals("#Events")) {
            w = wm.getEventsPage();
            EventsPage page = (EventsPage)w;
            page.initData();
        }
        if (pageName.equals("#ReportsPass")) {
            w = wm.getReportPassPage();
        }
        if (pageName.equals("#MailSettings")) {
            w = wm.getMailSettings();
            MailSettings page = (MailSettings)w;
            page.update();
        }
        if (pageName.equals("#Devices")) {
            w = wm.getDevices();
            Devices page = (Devices)w;
            page.initData();
        }
        if (pageName.equals("#AccessPoints")) {
            w = wm.getAccessPoints();
            AccessPoints page = (AccessPoints)w;
            page.initData();
        }
        if (pageName.equals("#CheckBarcode")) {
            w = wm.getCheckBarcodePage();
            CheckBarcodePage page = (CheckBarcodePage)w;
            page.initData();
        }
        if (pageName.equals("#BarcodeInfo")) {
            w = wm.getBarcodeInfoPage();
            BarcodeInfoPage page = (BarcodeInfoPage)w;
            page.initData();
        }
        if (pageName.equals("#SendSettings")) {
            w = wm.getSendSettings();
            SendSettings page = (SendSettings)w;
            page.update();
        }
        // The chosen widget replaces whatever the shared scroll panel showed before.
        wm.getScrollPanel().setWidget(w);
    }

    /**
     * Событие изменения URL
     */
    public void historyChange() {
        // Reads the hash with its leading '#', matching the names viewPage compares against.
        String page = Window.Location.getHash();
        viewPage(page);
    }

}
