/*
 * Builds a report page where the user picks a time range, an access point and a device, then
 * fetches matching passes from the common service and either shows them in a grid or downloads
 * them as semicolon-separated text. The constructor fills both list boxes asynchronously, each led
 * by an "all" entry whose value is "0". Both button handlers read the same inputs and reject a
 * missing date with an alert. They then call getPass with the selected ids. The grid path replaces
 * the scroll panel's content, while the export path joins lines with CRLF and hands the text to
 * JavaScriptUtil.saveToFile.
 */
package ru.lanteno.acs.admin.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.JsArrayString;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.datepicker.client.DateBox;

import java.util.Date;
import java.util.List;

import ru.lanteno.acs.admin.dto.AccessPointAdmDto;
import ru.lanteno.acs.admin.dto.DeviceAdmDto;
import ru.lanteno.acs.admin.dto.PassAdmDto;
import ru.lanteno.acs.admin.widget.JavaScriptUtil;

public class ReportPassPage extends Composite {

	/**
	 * One binder is created through deferred binding and shared by every instance of the page.
	 */
	private static ReportPassUiBinder uiBinder = GWT.create(ReportPassUiBinder.class);

	@UiField
	BackofficeConstants constants;
	
	@UiField
	Button btnCreateReport;
	@UiField
	DateBox dateBegin;
	@UiField
	DateBox dateEnd;
	@UiField
	ListBox comboAccessPoint;
	@UiField
	ListBox comboDevice;
	@UiField
	ScrollPanel pnl;
	@UiField
	Button btnExportCsv;

	interface ReportPassUiBinder extends UiBinder<VerticalPanel, ReportPassPage> {
	}

	public ReportPassPage() {
		initWidget(uiBinder.createAndBindUi(this));

		// Both date boxes show and parse seconds, in the same pattern the grid and export use for
		// pass times.
		dateBegin.setFormat(new DateBox.DefaultFormat(DateTimeFormat.getFormat("dd.MM.yyyy HH:mm:ss")));
		dateEnd.setFormat(new DateBox.DefaultFormat(DateTimeFormat.getFormat("dd.MM.yyyy HH:mm:ss")));
		
		// The two list loads run independently and each fills only its own box, so their replies
		// may arrive in any order; until a reply arrives that box has no entries.
		new AsyncCall<List<AccessPointAdmDto>>(){
			@Override
			protected void callService(AsyncCallback<List<AccessPointAdmDto>> cb)
					throws Exception {
				ServiceInstance.getCommonService().accessPoints(cb);
			}

			@Override
			public void onSuccess(List<AccessPointAdmDto> dtos) {
				// The "0" entry is added before the real ones, so it sits at index 0 and its value
				// is the id sent to getPass when no specific access point is chosen.
				comboAccessPoint.addItem(constants.all_access_points(), "0");
				for (AccessPointAdmDto dto : dtos) {
					// The option value is the id as decimal text, which the handlers turn back
					// into a Long with Long.valueOf.
					comboAccessPoint.addItem(dto.getName(), dto.getIdAccessPoint().toString());
				}
			}
		}.go();
		
		new AsyncCall<List<DeviceAdmDto>>(){
			@Override
			protected void callService(AsyncCallback<List<DeviceAdmDto>> cb)
					throws Exception {
				ServiceInstance.getCommonService().devices(cb);
			}

			@Override
			public void onSuccess(List<DeviceAdmDto> dtos) {
				comboDevice.addItem(constants.all_devices(), "0");
				for (DeviceAdmDto dto : dtos) {
					comboDevice.addItem(dto.getDescription(), dto.getIdDevice().toString());
				}
			}
		}.go();
		
	}

	@UiHandler("btnExportCsv")
	void onBtnCsvClick(ClickEvent event) {
		// Each missing date stops the export with an alert before any service call is made.
		final Date begin = dateBegin.getValue();
		if (begin == null) {
			Window.alert("Не задано начало периода");
			return;
		}
		
		final Date end = dateEnd.getValue();
		if (end == null) {
			Window.alert("Не задан конец периода");
			return;
		}
		
		final Long accessPointId = Long.valueOf(comboAccessPoint.getValue(comboAccessPoint.getSelectedIndex())); // Take "All access points" by default
		final Long deviceId = Long.valueOf(comboDevice.getValue(comboDevice.getSelectedIndex())); // Take "All devices" by default

		new AsyncCall<List<PassAdmDto>>() {
			@Override
			protected void callService(AsyncCallback<List<PassAdmDto>> cb) throws Exception {
				ServiceInstance.getCommonService().getPass(begin, end, accessPointId, deviceId, cb);
			}

			@Override
			public void onSuccess(List<PassAdmDto> result) {
				// Lines are collected in a native string array so that join can build the whole
				// file in one step; entry 0 is the header row.
				JsArrayString csv = JavaScriptObject.createArray().cast();
				StringBuilder header = new StringBuilder();
				header.append("NN;Barcode;PassTime;State;AccessPoint;Device;Ticket");
				csv.push(header.toString());
				for (int i=0; i<result.size(); i++) {
					StringBuilder row = new StringBuilder();
					// NN counts from 1, as the on-screen grid numbers rows.
					row.append(i + 1).append(";");
					row.append(result.get(i).getBarcode()).append(";");
					
					DateTimeFormat df = DateTimeFormat.getFormat("dd.MM.yyyy HH:mm:ss");
					// Pass time uses the same pattern as the date boxes and the on-screen grid.
					row.append(df.format(result.get(i).getPassTime())).append(";");
					
					row.append(result.get(i).getState()).append(";");
					row.append(result.get(i).getAccessPoint()).append(";");
					row.append(result.get(i).getDevice()).append(";");
					row.append(result.get(i).getTicketDescription());
					
					csv.push(row.toString());
				}

				// Lines are separated by CRLF, with no line break after the last row; an empty
				// result yields just the header.
				JavaScriptUtil.saveToFile(csv.join("\r\n"));
			}
		}.go();
		
	}

	@UiHandler("btnCreateReport")
	void onBtnCreateReportClick(ClickEvent event) {
		// The checks and the way the selections are read match the export handler, so both outputs
		// cover the same query.
		final Date begin = dateBegin.getValue();
		if (begin == null) {
			Window.alert("Не задано начало периода");
			return;
		}
		
		final Date end = dateEnd.getValue();
		if (end == null) {
			Window.alert("Не задан конец периода");
			return;
		}
		
		final Long accessPointId = Long.valueOf(comboAccessPoint.getValue(comboAccessPoint.getSelectedIndex())); // Take "All access points" by default
		final Long deviceId = Long.valueOf(comboDevice.getValue(comboDevice.getSelectedIndex())); // Take "All devices" by default

		new AsyncCall<List<PassAdmDto>>() {
			@Override
			protected void callService(AsyncCallback<List<PassAdmDto>> cb) throws Exception {
				ServiceInstance.getCommonService().getPass(begin, end, accessPointId, deviceId, cb);
			}

			@Override
			public void onSuccess(List<PassAdmDto> result) {
				// Create grid 
				final Grid grid = new Grid(result.size()+1, constants.pass_report_colums().length);
				// Set column header
				for (int i = 0; i < constants.pass_report_colums().length; i++) {
					// The constants array supplies the header titles and sets the grid width,
					// while the loop below fills columns 0 through 6 by fixed index.
					Label col = new Label(constants.pass_report_colums()[i]);
					col.addStyleName("column-name");
					grid.setWidget(0, i, col);
				}
				// Set column values
				int numRows = grid.getRowCount();
				int numColumns = grid.getColumnCount();
				// Row 0 holds the headers, so grid row r shows result item r-1; for example, grid
				// row 1 shows the first pass and is numbered "1".
				for (int row=1; row<numRows; row++) {
					String style = "column-value";
					// Odd rows get column-value and even rows column-value2, giving alternating
					// stripes: row 1 plain, row 2 alternate, row 3 plain.
					if ((row % 2) == 0)
						style = "column-value2";

					Label col1 = new Label(String.valueOf(row));
					col1.addStyleName(style);
					grid.setWidget(row, 0, col1);

					Label col2 = new Label(result.get(row-1).getBarcode());
					col2.addStyleName(style);
					grid.setWidget(row, 1, col2);
					
					// Same date pattern as the export, so the grid and the file show identical
					// pass times.
					DateTimeFormat df = DateTimeFormat.getFormat("dd.MM.yyyy HH:mm:ss");
					Label col3 = new Label(df.format(result.get(row-1).getPassTime()));
					col3.addStyleName(style);
					grid.setWidget(row, 2, col3);
					
					Label col4 = new Label(result.get(row-1).getState());
					col4.addStyleName(style);
					grid.setWidget(row, 3, col4);
					
					Label col5 = new Label(result.get(row-1).getAccessPoint());
					col5.addStyleName(style);
					grid.setWidget(row, 4, col5);

					Label col6 = new Label(result.get(row-1).getDevice());
					col6.addStyleName(style);
					grid.setWidget(row, 5, col6);
					
					Label col7 = new Label(result.get(row-1).getTicketDescription());
					col7.addStyleName(style);
					grid.setWidget(row, 6, col7);
					
				}
				// Display grid
				pnl.setWidget(grid);
				
			}
		}.go();
		
	}
}
