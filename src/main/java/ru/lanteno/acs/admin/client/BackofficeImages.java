package ru.lanteno.acs.admin.client;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

/**
 * Icons of the back office. Each method takes the PNG of the same name in this package.
 */
public interface BackofficeImages extends ClientBundle {

    ImageResource ok();

    ImageResource x();

    ImageResource locked();

    ImageResource unlocked();

    ImageResource right_green();

    ImageResource left_red();

    ImageResource door_in();

    ImageResource door_out();

    ImageResource refresh();
}
