/*
 * Supplies the back office texts through GWT's Constants mechanism. The client never implements
 * this interface: GWT.create (or UiBinder, for a field that is not provided) generates the
 * implementation, and each method returns the value stored under the key that has the method's
 * name. The Failed page reads its column headers, its match link text and the wording of its
 * result messages from here, so renaming a method means renaming its key in the properties file
 * too.
 */
package ru.lanteno.acs.admin.client;

import com.google.gwt.i18n.client.Constants;

/**
 * Texts of the back office, from BackofficeConstants.properties beside this interface.
 */
public interface BackofficeConstants extends Constants {

    /**
     * Each method is looked up by its own name, so a missing key breaks the generated
     * implementation rather than yielding an empty text. The methods stay in alphabetical order
     * here, which makes a new key easy to place beside its neighbours.
     */
    String access_point();

    String access_rule_content();

    String access_rules();

    String active_column();

    String actual_events();

    String actualize();

    String add();

    String admin_email();

    String advance_sales();

    String agent();

    String agent_sales();

    String agents();

    String alias();

    String all_access_points();

    String all_devices();

    String amount();

    String area();

    String area_in();

    String area_out();

    String autoadd();

    String autoload();

    String autoload_settings();

    String autoload_short();

    String barcode();

    String begin_time();

    String cancel();

    String category();

    String check();

    /**
     * Unlike the other names, this one mixes camel case with an underscore; its key in the
     * properties file has to be spelled exactly the same way.
     */
    String checkOut_text();

    String choose_agent();

    String choose_event();

    String choose_show();

    String close();

    String compl();

    String create_report();

    String create_success();

    String daily_sales();

    String date();

    String deactualize();

    String delete();

    String description();

    String direction();

    String drop_files_here();

    String duration();

    String edit();

    String encoding();

    String error();

    String errors_occurred();

    String event();

    String expected();

    String export_csv();

    String failed_state();

    String gross_sales();

    String hall();

    String hidden();

    String host();

    String info();

    String interval();

    String last_error();

    String last_ticket();

    String last_update();

    String load();

    String load_info();

    String loaded();

    String lock();

    String lock_date();

    String login();

    String mail_from();

    String match();

    /**
     * The menu_ texts sit together so that every menu label shares one prefix.
     */
    String menu_access_points();

    String menu_admin();

    String menu_agents();

    String menu_barcode();

    String menu_barcode_info();

    String menu_barcodes();

    String menu_check_barcode();

    String menu_devices();

    String menu_events();

    String menu_failed();

    String menu_load_file();

    String menu_logout();

    String menu_mail_settings();

    String menu_main();

    String menu_monitor();

    String menu_report_pass();

    String menu_reports();

    String menu_reports_event();

    String menu_send_settings();

    String menu_shows();

    String name();

    String no();

    String no_reports();

    String not_found();

    /**
     * Returns an array: GWT's Constants splits the comma-separated property value into one element
     * per column, so a comma inside a heading would split that heading in two.
     */
    String[] pass_report_colums();

    String passed();

    String password();

    String period_begin();

    String period_end();

    String port();

    String price();

    String priority();

    String property();

    /**
     * Failed shows this text with the number of rows the server reports as deleted.
     */
    String records_deleted();

    String refresh();

    String reload();

    String reload_error();

    String reload_failed();

    String reload_success();

    String reload_tickets();

    String row();

    String sales_by_date();

    String save();

    String seat();

    String section();

    String security();

    String send();

    String send_test();

    String sent_success();

    String show();

    String smtp_auth();

    String ticket();

    String ticket_state();

    String tickets_sold();

    String time_before();

    String tix();

    String update_success();

    String value();

    /**
     * wait_text and wait_title come at the end only because of the alphabetical order.
     */
    String wait_text();

    String wait_title();
}
