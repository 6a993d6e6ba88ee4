/*
 * Hands out one lazily created GWT RPC proxy for CommonService, pointed at the "gwtrpc" entry
 * point, so every caller shares the same proxy.
 */
package ru.lanteno.acs.admin.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.ServiceDefTarget;

import ru.lanteno.acs.admin.service.CommonService;
import ru.lanteno.acs.admin.service.CommonServiceAsync;

public final class ServiceInstance {
    private static CommonServiceAsync service = null;

    public static CommonServiceAsync getCommonService(){
        if (service == null){
            service = GWT.create(CommonService.class);

            ((ServiceDefTarget) service).setServiceEntryPoint("gwtrpc");

        }
        return service;
    }
}
