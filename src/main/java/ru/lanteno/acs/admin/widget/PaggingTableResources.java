/*
 * A cell-table resource bundle whose style combines the standard CellTable CSS with
 * paggingtable.css, exposed as CustomStyle.
 */
package ru.lanteno.acs.admin.widget;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.user.cellview.client.CellTable;

/* стили для управления таблицей */
public interface PaggingTableResources extends CellTable.Resources {

	interface CustomStyle extends CellTable.Style {
	};

	@ClientBundle.Source({ CellTable.Style.DEFAULT_CSS, "media/css/paggingtable.css" })
	CustomStyle cellTableStyle();

}
