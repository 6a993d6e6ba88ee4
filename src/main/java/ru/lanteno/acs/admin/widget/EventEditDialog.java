/*
 * A modal dialog for creating or editing one event. setData first fetches the show list and,
 * inside that callback, the hall-scheme list; only when both have arrived does it store the event
 * in data and fill the five input fields. showsMap and hallsMap turn each ListBox label back into
 * its DTO for getShow, getHall and the setCombo methods. Save copies the fields into data, clears
 * its hidden, actual and lock flags, and sends it through updateEvent. On success it posts a
 * message and reloads the events table, which it reaches through WidgetManager.
 */
package ru.lanteno.acs.admin.widget;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.IntegerBox;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.datepicker.client.DateBox;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.lanteno.acs.admin.client.AsyncCall;
import ru.lanteno.acs.admin.client.BackofficeConstants;
import ru.lanteno.acs.admin.client.ServiceInstance;
import ru.lanteno.acs.admin.client.WidgetManager;
import ru.lanteno.acs.admin.dto.EventAdmDto;
import ru.lanteno.acs.admin.dto.HallSchemeAdmDto;
import ru.lanteno.acs.admin.dto.ShowAdmDto;

public class EventEditDialog extends DialogBox {

	// создаем менпинг для констант
	private BackofficeConstants constants = GWT.create(BackofficeConstants.class);

	/**
	 * Keyed by the label shown in comboShow, in list order. It is created in setData's first
	 * callback, so it stays null until the show list arrives.
	 */
	Map<String, ShowAdmDto> showsMap;
	/**
	 * The same label-to-DTO mapping for comboHall, filled in the nested second callback.
	 */
	Map<String, HallSchemeAdmDto> hallsMap;

	// внутренние данные
	private EventAdmDto data;

	/**
	 * Null until both lists have loaded. It is the very object passed to setData, and Save changes
	 * it in place.
	 */
	public EventAdmDto getData() {
		return data;
	}
	
	//поля диалогового окна для ввода информации
	DateBox dateBegin = new DateBox(); 
	IntegerBox intBefore = new IntegerBox();
	IntegerBox intDuration = new IntegerBox();
	ListBox comboShow = new ListBox();
	ListBox comboHall = new ListBox();

	/***************************************************************************
	 * Метод устанавливающий данные
	 **************************************************************************/
	public void setData(final EventAdmDto admDto) {

		// The hall request starts only from this success handler, so the halls always load after
		// the shows and both maps exist before any selection is made.
		new AsyncCall<List<ShowAdmDto>>() {
			@Override 
			protected void callService(AsyncCallback<List<ShowAdmDto>> cb) throws Exception {
				ServiceInstance.getCommonService().shows(cb);
			}

			public void onSuccess(List<ShowAdmDto> dtos) {
				showsMap = new LinkedHashMap<String, ShowAdmDto>();
				// Null for an event without a show. Since equals(null) is false, only non-hidden
				// shows are listed then.
				final Long idShow = admDto.getShow() == null ? null : admDto.getShow().getIdShow();
				for (ShowAdmDto dto :dtos) {
					// Hidden shows go into neither the map nor the list, so they cannot be chosen,
					// except the event's own show, which stays listed so that saving keeps it.
					if (!dto.getHidden() || dto.getIdShow().equals(idShow)) {
						// The id in the label, e.g. (12) Name, keeps map keys distinct for shows
						// with equal names. addItem with one argument uses the text as the item
						// value, which getShow reads back.
						String label = "(" + dto.getIdShow() + ") " + dto.getName();
						showsMap.put(label,  dto);
						comboShow.addItem(label);
					}
				}
				
				new AsyncCall<List<HallSchemeAdmDto>>() {
					@Override 
					protected void callService(AsyncCallback<List<HallSchemeAdmDto>> cb) throws Exception {
						ServiceInstance.getCommonService().hallSchemas(cb);
					}

					public void onSuccess(List<HallSchemeAdmDto> dtos) {
						hallsMap = new LinkedHashMap<String, HallSchemeAdmDto>();
						Long idHall = admDto.getHallScheme() == null ? null : admDto.getHallScheme().getIdHallScheme();
						for (HallSchemeAdmDto dto :dtos) {
							if (!dto.getHidden() || dto.getIdHallScheme().equals(idHall)) {
								String label = "(" + dto.getIdHallScheme() + ") " + dto.getName();
								hallsMap.put(label,  dto);
								comboHall.addItem(label);
							}
						}
						
						data = admDto;
						dateBegin.setValue(admDto.getDateTime());
						// A new event has no show or hall yet, and its lists stay on their first item.
						setComboShow(comboShow, idShow);
						setComboHall(comboHall, idHall);
						intBefore.setValue(admDto.getTimeBefore());
						intDuration.setValue(admDto.getDuration());

					}
				}.go();
				
			}
		}.go();
		
	}
	
	/**
	 * Builds the layout only. The lists stay empty until setData's callbacks run, so the dialog
	 * can be shown before its data arrives.
	 */
	public EventEditDialog() {
		
		setText(constants.event());
		setAnimationEnabled(true);
		setGlassEnabled(true);
		
		VerticalPanel panel = new VerticalPanel();
		setWidget(panel);
		panel.setSize("300px", "350px");
		
		Label lblName = new Label(constants.begin_time());
		panel.add(lblName);
		
		// The same short date-time format as the date column in EventTable, so times look alike in
		// the table and the dialog.
		DateTimeFormat dateFormat = DateTimeFormat.getFormat(DateTimeFormat.PredefinedFormat.DATE_TIME_SHORT);
		dateBegin.setFormat(new DateBox.DefaultFormat(dateFormat));
		panel.add(dateBegin);
		
		Label lblBefore = new Label(constants.time_before());
		panel.add(lblBefore);
		panel.add(intBefore);
		
		Label lblDuration = new Label(constants.duration());
		panel.add(lblDuration);
		panel.add(intDuration);
		
		Label lblShow = new Label(constants.show());
		panel.add(lblShow);
		panel.add(comboShow);
		comboShow.setWidth("100%");
		
		Label lblHall = new Label(constants.hall());
		panel.add(lblHall);
		panel.add(comboHall);
		comboHall.setWidth("100%");
		
		HorizontalPanel horizontalPanel = new HorizontalPanel();
		horizontalPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
		panel.add(horizontalPanel);
		horizontalPanel.setWidth("100%");
		
		Button btnSave = new Button(constants.save());
		horizontalPanel.add(btnSave);
		btnSave.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Nothing to save until the show and hall lists and the event have arrived.
				if (data == null)
					return;
				
				// For an edit, data is the row object selected in EventTable, so these setters
				// change the table's row before the server replies.
				data.setDateTime(dateBegin.getValue());				
				data.setShow(getShow(comboShow));
				data.setHallScheme(getHall(comboHall));				
				data.setTimeBefore(intBefore.getValue());
				data.setDuration(intDuration.getValue());

				// Each save resets these three flags whatever their earlier values. The table
				// opens the dialog for editing only when lock and actual are not true.
				data.setHidden(false);
				data.setActual(false);
				data.setLock(false);					
							
				new AsyncCall<Void>() {
					@Override 
					protected void callService(AsyncCallback<Void> cb) throws Exception {
						ServiceInstance.getCommonService().updateEvent(data, cb);
					}

					public void onSuccess(Void aVoid) {
						// refresh(false) reloads the rows but keeps the current selection and this
						// message.
						WidgetManager.getInstance().getEventsPage().getTableEvents().getMessage().setHTML("<span class=\"vTix-Text-Green\">"+constants.update_success()+"</span>");
						WidgetManager.getInstance().getEventsPage().getTableEvents().refresh(false);
					}
				}.go();
				// Runs right after the request is sent, not in onSuccess, so the dialog closes
				// before the server replies.
				hide();
			}
		});
		btnSave.setWidth("90px");
		
		Button btnCancel = new Button(constants.cancel());
		horizontalPanel.add(btnCancel);
		btnCancel.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				hide();
			}
		});
		btnCancel.setWidth("90px");

	}
	
	/**
	 * Looks up the DTO by the selected item's value, which is its label.
	 */
	ShowAdmDto getShow(ListBox comboBox) {
		return showsMap.get(comboBox.getValue(comboBox.getSelectedIndex()));
	}

	HallSchemeAdmDto getHall(ListBox comboBox) {
		return hallsMap.get(comboBox.getValue(comboBox.getSelectedIndex()));
	}

	/***************************************************************************
	 * Выбрать значение comboBox по idShow
	 **************************************************************************/
	void setComboShow(ListBox comboBox, Long idShow) {
		// Linear scan by id. When no item matches, e.g. when idShow is null, the selection is left
		// unchanged.
		for (int i = 0; i < comboBox.getItemCount(); i++) {
			if (showsMap.get(comboBox.getValue(i)).getIdShow().equals(idShow)) {
				comboBox.setSelectedIndex(i);
				return;
			}
		}
		return;
	}
	
	/***************************************************************************
	 * Выбрать значение comboBox по idHall
	 **************************************************************************/
	void setComboHall(ListBox comboBox, Long idHall) {
		for (int i = 0; i < comboBox.getItemCount(); i++) {
			if (hallsMap.get(comboBox.getValue(i)).getIdHallScheme().equals(idHall)) {
				comboBox.setSelectedIndex(i);
				return;
			}
		}
		return;
	}

}
