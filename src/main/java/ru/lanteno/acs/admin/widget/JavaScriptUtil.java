package ru.lanteno.acs.admin.widget;

// класс для работы с javascript
public class JavaScriptUtil {
	
	// сохранить строку в файл
	public static native void saveToFile(String str) /*-{
		window
				.open('data:text/javascript,'
						+ encodeURIComponent(str));
	}-*/;

}
