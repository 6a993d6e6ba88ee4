/*
 * An empty composite widget with no content or behaviour of its own.
 */
package ru.lanteno.acs.admin.widget;

import com.google.gwt.user.client.ui.Composite;

public class Place extends Composite {

	public Place() {
	}

}
