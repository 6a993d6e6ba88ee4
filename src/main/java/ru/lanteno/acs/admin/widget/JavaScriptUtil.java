package ru.lanteno.acs.admin.widget;

// класс для работы с javascript
public class JavaScriptUtil {
	
	// сохранить строку в файл
	public static native void saveToFile(String str) /*-{
		var link = $doc.createElement('a');
		link.href = $wnd.URL.createObjectURL(new $wnd.Blob([ str ], { type : 'text/csv' }));
		link.download = 'report.csv';
		$doc.body.appendChild(link);
		link.click();
		$doc.body.removeChild(link);
	}-*/;

}
