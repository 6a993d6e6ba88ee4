/*
 * Shows a three-level master–detail view: access points, the rules of the selected point, and the
 * content of the selected rule. Selecting a point asks the common service for that point's rules
 * and fills the rule table. Selecting a rule fills the content table from the rule's own content
 * list, with no server call. Clearing a selection hides the sections below it, and clearing the
 * rule selection hides the content section through the rule handler. initData loads areas first
 * and loads the access point list through refresh only after that call succeeds.
 */
package ru.lanteno.acs.admin.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.view.client.SelectionChangeEvent;

import java.util.List;

import ru.lanteno.acs.admin.dto.AccessPointAdmDto;
import ru.lanteno.acs.admin.dto.AccessRuleAdmDto;
import ru.lanteno.acs.admin.dto.AreaAdmDto;
import ru.lanteno.acs.admin.widget.AccessPointTable;
import ru.lanteno.acs.admin.widget.AccessRuleContentTable;
import ru.lanteno.acs.admin.widget.AccessRuleTable;

public class AccessPoints extends Composite {
    interface AccessPointsUiBinder extends UiBinder<VerticalPanel, AccessPoints> {
    }

    private static AccessPointsUiBinder uiBinder = GWT.create(AccessPointsUiBinder.class);

    @UiField
    BackofficeImages images;

    @UiField
    BackofficeConstants constants;

    @UiField
    AccessPointTable tableAccessPoint;

    @UiField
    HTML htmlRule;
    @UiField
    AccessRuleTable tableAccessRule;
    @UiField
    HTML htmlRuleContent;
    @UiField
    AccessRuleContentTable tableAccessRuleContent;

    public AccessPointTable getTableAccessPoint() {
        return tableAccessPoint;
    }

    public AccessRuleTable getTableAccessRule() {
        return tableAccessRule;
    }

    public AccessRuleContentTable getTableAccessRuleContent() {
        return tableAccessRuleContent;
    }

    public AccessPoints() {
        initWidget(uiBinder.createAndBindUi(this));

        // In this view each of the three tables shows its add and refresh buttons; the buttons are
        // reached through the tables' own getters.
        tableAccessPoint.getBtnAdd().setVisible(true);
        tableAccessPoint.getBtnRefresh().setVisible(true);

        tableAccessRule.getBtnAdd().setVisible(true);
        tableAccessRule.getBtnRefresh().setVisible(true);
        tableAccessRuleContent.getBtnAdd().setVisible(true);
        tableAccessRuleContent.getBtnRefresh().setVisible(true);

        // Every new access point selection fetches that point's rules from the server again. A
        // cleared selection (null) hides the rules and rule content sections instead.
        tableAccessPoint.getSelectionModel().addSelectionChangeHandler(new SelectionChangeEvent.Handler() {
            @Override
            public void onSelectionChange(SelectionChangeEvent event) {
                final AccessPointAdmDto accessPoint = tableAccessPoint.getSelectionModel().getSelectedObject();
                if (accessPoint != null) {
                    htmlRule.setVisible(true);
                    tableAccessRule.setVisible(true);
                    // accessPoint is final so that, when the answer arrives, onSuccess can check
                    // whether this point is still the selected one.
                    new AsyncCall<List<AccessRuleAdmDto>>() {
                        @Override
                        protected void callService(AsyncCallback<List<AccessRuleAdmDto>> cb) throws Exception {
                            ServiceInstance.getCommonService().accessRules(accessPoint.getIdAccessPoint(), cb);
                        }

                        @Override
                        public void onSuccess(List<AccessRuleAdmDto> dtos) {
                            // Rules of a point that is no longer selected arrived late and are
                            // dropped: the later selection asked for its own rules.
                            if (!tableAccessPoint.getSelectionModel().isSelected(accessPoint))
                                return;
                            tableAccessRule.setAccessPoint(accessPoint);
                            tableAccessRule.setDataList(dtos);
                            // Clearing after each load means no rule of the previous point stays
                            // selected; if one was selected, the rule handler below then hides the
                            // content section until a rule is picked again.
                            tableAccessRule.getSelectionModel().clear();
                        }
                    }.go();
                } else {
                    htmlRule.setVisible(false);
                    tableAccessRule.setVisible(false);
                    // Hides the content of a selected rule through the rule handler below.
                    tableAccessRule.getSelectionModel().clear();
                }
            }
        });

        tableAccessRule.getSelectionModel().addSelectionChangeHandler(new SelectionChangeEvent.Handler() {
            @Override
            public void onSelectionChange(SelectionChangeEvent event) {
                // The content rows come from the selected rule's getContent list already held in
                // the DTO, so nothing is fetched here; the rule itself is also handed to the
                // content table with setAccessRule.
                if (tableAccessRule.getSelectionModel().getSelectedObject() != null) {
                    htmlRuleContent.setVisible(true);
                    tableAccessRuleContent.setVisible(true);
                    tableAccessRuleContent.setAccessRule(tableAccessRule.getSelectionModel().getSelectedObject());
                    tableAccessRuleContent.setDataList(tableAccessRule.getSelectionModel().getSelectedObject().getContent());
                    tableAccessRuleContent.getSelectionModel().clear();
                } else {
                    htmlRuleContent.setVisible(false);
                    tableAccessRuleContent.setVisible(false);
                }
            }
        });
    }

    /**
     * The two requests run one after the other, not in parallel: refresh is called only from the
     * areas callback's onSuccess, so the point table is loaded only after the areas arrive.
     */
    public void initData() {
        // сначала надо инициализировать список зон
        new AsyncCall<List<AreaAdmDto>>() {
            @Override
            protected void callService(AsyncCallback<List<AreaAdmDto>> cb) throws Exception {
                ServiceInstance.getCommonService().areas(cb);
            }

            @Override
            public void onSuccess(List<AreaAdmDto> dtos) {
                refresh(true);
            }
        }.go();
    }

    /**
     * Replaces the point table's rows with the full list the service returns; the rule and content
     * tables are not touched.
     */
    public void refresh(boolean clearMessage) {
        new AsyncCall<List<AccessPointAdmDto>>() {
            @Override
            protected void callService(AsyncCallback<List<AccessPointAdmDto>> cb) throws Exception {
                ServiceInstance.getCommonService().accessPoints(cb);
            }

            @Override
            public void onSuccess(List<AccessPointAdmDto> dtos) {
                tableAccessPoint.setDataList(dtos);
            }
        }.go();
    }

    private void create() {
        new AsyncCall<Void>() {
            @Override
            protected void callService(AsyncCallback<Void> cb) throws Exception {
                ServiceInstance.getCommonService().createNewAccessPoint(cb);
            }

            @Override
            public void onSuccess(Void aVoid) {
                refresh(false);
            }
        }.go();
    }
}
