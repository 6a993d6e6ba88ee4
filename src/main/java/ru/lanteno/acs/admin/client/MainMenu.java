/*
 * Binds the top menu from a UiBinder template and gives its items commands. Most items push a
 * history token and fire the history event, so the application's history handling switches to the
 * named page. The tokens do not always match the field names: pageReportShow, for example, pushes
 * "Reports". logout instead leaves the application by loading the Spring Security logout path.
 */
package ru.lanteno.acs.admin.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.MenuItem;

public class MainMenu extends Composite {

	private static MainMenuUiBinder uiBinder = GWT.create(MainMenuUiBinder.class);

	@UiField MenuItem pageMain;
	@UiField MenuItem pageReportShow;
	@UiField MenuItem pageMonitor;
	@UiField MenuItem pageAdmin;
	@UiField MenuItem pageFailed;
	@UiField MenuItem pageAgents;
	@UiField MenuItem pageLoadFile;
	@UiField MenuItem pageBarcodes;
	@UiField MenuItem pageMailSettings;
	@UiField MenuItem pageDevices;
	@UiField MenuItem checkBarcode;
    @UiField MenuItem pageAccessPoints;
    @UiField MenuItem pageReportEvent;
    @UiField MenuItem pageSendSettings;
    @UiField MenuItem barcode;
    @UiField MenuItem barcodeInfo;
    @UiField MenuItem pageReportPass;
    @UiField MenuItem pageShows;
    @UiField MenuItem pageEvents;
    @UiField MenuItem logout;

	public MainMenu() {
		// Commands can only be attached after createAndBindUi has filled the @UiField menu items,
		// so binding comes first.
		initWidget(uiBinder.createAndBindUi(this));
		pageMain.setScheduledCommand(new Command() {
            public void execute() {
				// Passing true makes History fire a value-change event, which is what switches the
				// page; with false only the URL fragment would change.
				History.newItem("Main", true);
			}
		});
		pageFailed.setScheduledCommand(new Command() {
            public void execute() {
				History.newItem("Failed", true);
			}
		});
		pageAgents.setScheduledCommand(new Command() {
            public void execute() {
				History.newItem("Agents", true);
			}
		});
		pageMonitor.setScheduledCommand(new Command() {
            public void execute() {
				History.newItem("Monitor", true);
			}
		});
		pageBarcodes.setScheduledCommand(new Command() {
            public void execute() {
				History.newItem("Barcodes", true);
			}
		});
		pageLoadFile.setScheduledCommand(new Command() {
            public void execute() {
				History.newItem("LoadFile", true);
			}
		});
		pageReportShow.setScheduledCommand(new Command() {
            public void execute() {
				History.newItem("Reports", true);
			}
		});
		pageMailSettings.setScheduledCommand(new Command() {
            public void execute() {
				History.newItem("MailSettings", true);
			}
		});
		pageDevices.setScheduledCommand(new Command() {
            public void execute() {
				History.newItem("Devices", true);
			}
		});
		pageShows.setScheduledCommand(new Command() {
            public void execute() {
				History.newItem("Shows", true);
			}
		});
		pageEvents.setScheduledCommand(new Command() {
            public void execute() {
				History.newItem("Events", true);
			}
		});
		pageReportEvent.setScheduledCommand(new Command() {
            public void execute() {
				// The report tokens share a prefix: Reports, ReportsEvent and ReportsPass.
				History.newItem("ReportsEvent", true);
			}
		});
		pageReportPass.setScheduledCommand(new Command() {
            public void execute() {
				History.newItem("ReportsPass", true);
			}
		});
		pageAccessPoints.setScheduledCommand(new Command() {
            public void execute() {
				History.newItem("AccessPoints", true);
			}
		});
		checkBarcode.setScheduledCommand(new Command() {
            public void execute() {
				History.newItem("CheckBarcode", true);
			}
		});
		barcodeInfo.setScheduledCommand(new Command() {
            public void execute() {
                History.newItem("BarcodeInfo", true);
            }
        });
		pageSendSettings.setScheduledCommand(new Command() {
            public void execute() {
				History.newItem("SendSettings", true);
			}
		});
		logout.setScheduledCommand(new Command() {
            public void execute() {
				// The logout path is resolved against the host page's base URL and opened with
				// _self, so it replaces the running application in the same window instead of
				// opening a new one.
				Window.open(GWT.getHostPageBaseURL() + "j_spring_security_logout", "_self", "");
			}
		});
	}

	/**
	 * The template's root widget is a HorizontalPanel that holds the menu.
	 */
	interface MainMenuUiBinder extends UiBinder<HorizontalPanel, MainMenu> {
	}
}
