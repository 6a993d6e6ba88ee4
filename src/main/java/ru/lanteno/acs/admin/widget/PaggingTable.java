/*
 * An abstract base for paged tables. The constructor builds the layout from the UiBinder template,
 * attaches a SimplePager to the CellTable, and connects the table to a ListDataProvider whose list
 * starts empty. Subclasses add their columns in initTableColumns, which runs inside this
 * constructor before the subclass's own field initialisers and constructor body. setDataList
 * copies the given rows into the provider's list and shows the pager only when at least one row is
 * present. The four button handlers are empty here, and subclasses override them.
 */
package ru.lanteno.acs.admin.widget;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.cellview.client.CellTable;
import com.google.gwt.user.cellview.client.ColumnSortEvent;
import com.google.gwt.user.cellview.client.HasKeyboardSelectionPolicy;
import com.google.gwt.user.cellview.client.SimplePager;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.PushButton;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.view.client.ListDataProvider;

import java.util.ArrayList;
import java.util.List;

import ru.lanteno.acs.admin.client.BackofficeConstants;

/***************************************************************************
 *  таблица для отображения, страничной навигации и управления выборками
 *  
 ***************************************************************************/
public abstract class PaggingTable<T> extends Composite {

	// используемый шаблон
	private static PaggingTableUiBinder uiBinder = GWT.create(PaggingTableUiBinder.class);

	interface PaggingTableUiBinder extends UiBinder<VerticalPanel, PaggingTable> {}

	@UiField
	public BackofficeConstants constants = GWT.create(BackofficeConstants.class);
	
	// ui поля
	@UiField
	CellTable<T> cellTable;
	
	public CellTable<T> getCellTable() { 
		return cellTable; 
	}
	
	@UiField
	SimplePager pager;
	
	public SimplePager getPager() {
		return pager; 
	}

	@UiField
	VerticalPanel dock; // область таблицы и пейджера

	@UiField
	PushButton btnRefresh; // Обновить

	@UiField
	PushButton btnAdd; // Добавить

	@UiField
	PushButton btnEdit; // Редактировать
	
	@UiField
	PushButton btnDelete; // Удалить
	
	@UiField
	HTML message;
	
	public PushButton getBtnRefresh() { 
		return btnRefresh; 
	}

	public PushButton getBtnAdd() { 
		return btnAdd; 
	}
	
	public PushButton getBtnEdit() { 
		return btnEdit; 
	}
	
	public HTML getMessage() { 
		return message; 
	}
	/**
	 * Replaces only the reference. The HTML widget bound from the template stays in the layout.
	 */
	public void setMessage(HTML message) {
		this.message = message;
	}

	public PushButton getBtnDelete() { 
		return btnDelete; 
	}

	public VerticalPanel getDock() { 
		return dock; 
	}
	
	/**
	 * Kept only for getHeight. The table itself receives the value in setHeight.
	 */
	private String height;

	// dataProvider – это компонент, который связывает список модели данных с
	// CellTable
	private ListDataProvider<T> dataProvider;
	
	/**
	 * The list last passed to setDataList. The provider holds its own copy of the elements, so
	 * later changes to this list are not shown until setDataList is called again.
	 */
	private List<T> dataList;
	
	public List<T> getDataList() { 
		return dataList; 
	}
	
	/***************************************************************************
	 * Конструктор
	 **************************************************************************/
	public PaggingTable() {
		initWidget(uiBinder.createAndBindUi(this));

		cellTable.setKeyboardSelectionPolicy(HasKeyboardSelectionPolicy.KeyboardSelectionPolicy.ENABLED);
		
		CellTable.Resources resources = GWT.create(PaggingTableResources.class);

		cellTable.setWidth("100%");
		// rowCount is already 20 here, because field initialisers run before the constructor body.
		cellTable.setPageSize(rowCount);

		// пейджер – компонент для перелистывания страниц таблицы
		SimplePager.Resources pagerResources = GWT.create(SimplePager.Resources.class);
		pager.setDisplay(cellTable);

		dataProvider = new ListDataProvider<T>();
		dataProvider.setList(new ArrayList<T>());

		setEmptyTableWidget();

		// The sort handler sorts the provider's list in place, so it is built from that same list
		// object.
		ColumnSortEvent.ListHandler<T> sortHandler = new ColumnSortEvent.ListHandler<T>(dataProvider.getList());
		// Called during construction, so subclass fields are still unset when a subclass's
		// initTableColumns runs.
		initTableColumns(cellTable, sortHandler);
		cellTable.addColumnSortHandler(sortHandler);

		dataProvider.addDataDisplay(cellTable);
		cellTable.setVisible(true);
		
		// Stays hidden until setDataList receives at least one row.
		pager.setVisible(false);

		dock.setWidth("100%");
		dock.setCellWidth(cellTable, "100%");
		dock.setCellWidth(pager, "100%");
		dock.setCellHorizontalAlignment(pager, HasHorizontalAlignment.ALIGN_CENTER);
		dock.setBorderWidth(1);
		
	}

	public void setEmptyTableWidget() {
		cellTable.setEmptyTableWidget(new HTML("No Data to Display"));
	}
	
	public abstract void initTableColumns(CellTable<T> cellTable, ColumnSortEvent.ListHandler<T> sortHandler);
	
	public String getHeight() { 
		return height; 
	}
	
	public void setHeight(String height) {
		this.height = height;
		cellTable.setHeight(height);
	}
	
	public void setDataList(List<T> dataList) {
		this.dataList = dataList;
		List<T> list = dataProvider.getList();
		// Clears and refills the existing list instead of calling setList, because the sort
		// handler holds a reference to this list object.
		list.clear();
		list.addAll(this.dataList);
		dataProvider.refresh();

		// For example, 0 rows hide the pager and 1 row shows it.
		if (dataList.size() > 0) {
			pager.setVisible(true);
		} else {	
			pager.setVisible(false);
		}
	}
	
	public ListDataProvider<T> getDataProvider() { 
		return dataProvider; 
	}
	
	/**
	 * Replaces only the field. The table stays attached to the provider created in the
	 * constructor.
	 */
	public void setDataProvider(ListDataProvider<T> dataProvider) {
		this.dataProvider = dataProvider;
	}

	public int getRowCount() { 
		return rowCount; 
	}
	
	// по умолчанию количество строк на странице 20
	private int rowCount = 20;

	public void setRowCount(int rowCount) {
		// Also applied to the table at once, e.g. setRowCount(50) lets each page show up to 50
		// rows.
		this.rowCount = rowCount;
		cellTable.setPageSize(rowCount);
	}

	/***************************************************************************
	 * Обработчики кнопок панели
	 **************************************************************************/
	
	@UiHandler("btnRefresh")
	void onRefreshClick(ClickEvent event) {}

	/**
	 * Bound to the template's buttons. They do nothing until a subclass overrides them.
	 */
	@UiHandler("btnAdd")
	void onAddClick(ClickEvent event) {}

	@UiHandler("btnEdit")
	void onEditClick(ClickEvent event) {}
	
	@UiHandler("btnDelete")
	void onDeleteClick(ClickEvent event) {}
	
}
