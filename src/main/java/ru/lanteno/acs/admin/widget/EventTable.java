/*
 * A paged table of events. It defines five columns, loads all events through getEvents, and
 * connects the base panel's refresh, add, edit and delete buttons to the common service and to
 * EventEditDialog. A single-selection model keyed by event id tracks the chosen row in selected
 * and shows the edit and delete buttons only while a row is selected. Hidden events stay in the
 * list, but every column styles their cells as vTix-deleted. Editing is refused when the lock or
 * actual flag is true. Adding opens the same dialog with an empty event.
 */
package ru.lanteno.acs.admin.widget;

import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.DateCell;
import com.google.gwt.cell.client.TextCell;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.cellview.client.CellTable;
import com.google.gwt.user.cellview.client.Column;
import com.google.gwt.user.cellview.client.ColumnSortEvent;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.view.client.ProvidesKey;
import com.google.gwt.view.client.SelectionChangeEvent;
import com.google.gwt.view.client.SingleSelectionModel;

import java.util.Date;
import java.util.List;

import ru.lanteno.acs.admin.client.AsyncCall;
import ru.lanteno.acs.admin.client.ServiceInstance;
import ru.lanteno.acs.admin.dto.EventAdmDto;

/*******************************************************************************
 *  таблица для отображения, страничной навигации и управления выборками событий
 *  
 *  
 ******************************************************************************/
public class EventTable extends PaggingTable<EventAdmDto> {

	// Выбранная строка
	private EventAdmDto selected;
	/**
	 * Null when nothing is selected. onEditClick and onDeleteClick read it, and their buttons are
	 * visible only while a row is selected.
	 */
	public EventAdmDto getSelected() { return selected; }

	/**
	 * Rows are keyed by idEvent, so after refresh replaces the row objects, a row with the same id
	 * still matches the selection.
	 */
	private static final ProvidesKey<EventAdmDto> KEY_PROVIDER = new ProvidesKey<EventAdmDto>() {
		public Object getKey(EventAdmDto item) {
			return item.getIdEvent();
		}
	};

	SingleSelectionModel<EventAdmDto> selectionModel = new SingleSelectionModel<EventAdmDto>(KEY_PROVIDER);
	public SingleSelectionModel<EventAdmDto> getSelectionModel() { return selectionModel; }
	
	public EventTable() {
		
		// cellTable was bound by the PaggingTable constructor, which has already run at this
		// point.
		cellTable.setSelectionModel(selectionModel);
		
		// добавляем обработчик, который в ответ на выбор строки будет
		// заполнять значение переменной selected
		selectionModel.addSelectionChangeHandler(new SelectionChangeEvent.Handler() {
			public void onSelectionChange(SelectionChangeEvent event) {
				EventAdmDto dto = selectionModel.getSelectedObject();
				// The selected object is null after the selection is cleared, as refresh(true)
				// does.
				if (dto != null) {
					btnEdit.setVisible(true);
					btnDelete.setVisible(true);
					selected = dto; // запоминаем выбор
				} else {
					btnEdit.setVisible(false);
					btnDelete.setVisible(false);
					selected = null; // сбрасываем выбор
				}
				// Any change of selection also clears the status line, such as the success text
				// set by EventEditDialog.
				message.setText("");
			}
		});
	}

	/***************************************************************************
	 * Метод инициализации колонок таблицы
	 **************************************************************************/
	@Override
	public void initTableColumns(final CellTable<EventAdmDto> cellTable, ColumnSortEvent.ListHandler<EventAdmDto> sortHandler) {

		// Формат даты и времени
		DateTimeFormat dateFormat = DateTimeFormat.getFormat(DateTimeFormat.PredefinedFormat.DATE_TIME_SHORT);
		
		// Колонка «Начало события»
		Column<EventAdmDto, Date> dateColumn = new Column<EventAdmDto, Date>(new DateCell(dateFormat)) {
			@Override
			public Date getValue(EventAdmDto object) {
				return object.getDateTime();
			}

			// Hidden events keep their row but get the vTix-deleted style, and other rows keep the
			// default style. The other four columns repeat this rule.
			public String getCellStyleNames(Cell.Context context, EventAdmDto object) {
				if (object.getHidden()) {
					return "vTix-deleted";
				}
				return super.getCellStyleNames(context, object);
			}
		};
		// Header texts come from the constants field inherited from PaggingTable.
		cellTable.addColumn(dateColumn, constants.date());
		cellTable.setColumnWidth(dateColumn, "140px");

		// Колонка «Название мероприятия»
		Column<EventAdmDto, String> showColumn = new Column<EventAdmDto, String>(new TextCell()) {
			@Override
			public String getValue(EventAdmDto dto) {
				return dto.getShow().getName();
			}

			public String getCellStyleNames(Cell.Context context, EventAdmDto object) {
				if (object.getHidden()) {
					return "vTix-deleted";
				}
				return super.getCellStyleNames(context, object);
			}
		};
		cellTable.addColumn(showColumn, constants.show());

		// Колонка «Название зала»
		Column<EventAdmDto, String> hallColumn = new Column<EventAdmDto, String>(new TextCell()) {
			@Override
			public String getValue(EventAdmDto dto) {
				return dto.getHallScheme().getName();
			}

			public String getCellStyleNames(Cell.Context context, EventAdmDto object) {
				if (object.getHidden()) {
					return "vTix-deleted";
				}
				return super.getCellStyleNames(context, object);
			}
		};
		cellTable.addColumn(hallColumn, constants.hall());
		
		/***************************************************************************
		 *  Колонка «Начало продаж»
		 **************************************************************************/
		Column<EventAdmDto, String> beforeColumn = new Column<EventAdmDto, String>(new TextCell()) {
			@Override
			public String getValue(EventAdmDto dto) {
				// An empty cell, not the text null, when no value is set. The duration column does
				// the same.
				if (dto.getTimeBefore() == null) {
					return "";
				}
				return dto.getTimeBefore().toString();
			}

			public String getCellStyleNames(Cell.Context context, EventAdmDto object) {
				if (object.getHidden()) {
					return "vTix-deleted";
				}
				return super.getCellStyleNames(context, object);
			}
		};
		cellTable.addColumn(beforeColumn, constants.time_before());

		// Колонка «Продолжительность»
		Column<EventAdmDto, String> durationColumn = new Column<EventAdmDto, String>(new TextCell()) {
			@Override
			public String getValue(EventAdmDto dto) {
				if (dto.getDuration() == null) {
					return "";
				}
				return dto.getDuration().toString();
			}

			public String getCellStyleNames(Cell.Context context, EventAdmDto object) {
				if (object.getHidden()) {
					return "vTix-deleted";
				}
				return super.getCellStyleNames(context, object);
			}
		};
		cellTable.addColumn(durationColumn, constants.duration());
		
	}

	/***************************************************************************
	 * Метод обновления данных в таблице
	 **************************************************************************/
	public void refresh(final boolean clear) {
		// Always reloads the full list. With clear true it also drops the selection and the
		// message; the save path passes false and keeps both.
		new AsyncCall<List<EventAdmDto>>() {
			@Override 
			protected void callService(AsyncCallback<List<EventAdmDto>> cb) throws Exception {
				ServiceInstance.getCommonService().getEvents(cb);
			}

			public void onSuccess(List<EventAdmDto> dtos) {
				// The rows are replaced first. Clearing the selection afterwards fires the handler
				// above, which hides edit and delete and resets selected.
				setDataList(dtos);
				if (clear) {
					selectionModel.clear();
					getMessage().setText("");
				}
			}
		}.go();
	}

	/***************************************************************************
	 * Обработчики кнопок панели
	 **************************************************************************/

	@Override
	void onRefreshClick(ClickEvent event) {
		super.onRefreshClick(event);
		// The base handler is empty, so the reload happens only here.
		refresh(true);
	}

	/***************************************************************************
	 * При нажатии кнопки добавления новой записи (событие)
	 **************************************************************************/
	@Override
	void onAddClick(ClickEvent event) {
		super.onAddClick(event);
		EventEditDialog dialog = new EventEditDialog();
		// A fresh EventAdmDto with no show or hall is saved through the same updateEvent call as
		// an edit.
		dialog.setData(new EventAdmDto());
		dialog.center();
		dialog.show();
	}
	
	/***************************************************************************
	 * При нажатии кнопки редактирования записи (событие)
	 **************************************************************************/
	@Override
	void onEditClick(ClickEvent event) {
		super.onEditClick(event);
		// A null lock or actual counts as false, so only an explicit true blocks editing. Lock is
		// checked before actual.
		if ((selected.getLock() == null) || (!selected.getLock())) {
			if ((selected.getActual() == null) || (!selected.getActual())) {
				EventEditDialog dialog = new EventEditDialog();
				// Centred before setData. The fields fill in later, once both lists have arrived.
				dialog.center();
				dialog.setData(selected);
				dialog.show();
			} else {
				Window.alert("Event is actual. Editing not possible!");
			}
		} else {
			Window.alert("Event is lock. Please, try later!");
		}
	}

	/***************************************************************************
	 * При нажатии кнопки удаления записи (событие)
	 **************************************************************************/
	@Override
	void onDeleteClick(ClickEvent event) {
		super.onDeleteClick(event);
		if (Window.confirm("Вы действительно хотите удалить?")) {
			new AsyncCall<Integer>() {
				@Override 
				protected void callService(AsyncCallback<Integer> cb) throws Exception {
					// selected is read when the call is made. On success, refresh(true) clears the
					// selection and hides the buttons.
					ServiceInstance.getCommonService().deleteEvent(selected.getIdEvent(), cb);
				}
				
				public void onSuccess(Integer id) {
					refresh(true);
				}
			}.go();
		}
	}

}
