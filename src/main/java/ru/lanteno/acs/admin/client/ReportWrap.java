/*
 * Wraps a layout defined entirely in its UiBinder template as a composite widget; the class adds
 * no fields or handlers of its own.
 */
package ru.lanteno.acs.admin.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.VerticalPanel;

public class ReportWrap extends Composite {

	private static ReportWrapUiBinder uiBinder = GWT.create(ReportWrapUiBinder.class);

	interface ReportWrapUiBinder extends UiBinder<VerticalPanel, ReportWrap> {
	}

	public ReportWrap() {
		initWidget(uiBinder.createAndBindUi(this));
	}

}
