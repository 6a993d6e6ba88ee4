/*
 * Resolves a LoaderType to the IAgent implementation that serves it, choosing among fourteen
 * implementations injected by bean name. getClient compares the type with each supported constant
 * in turn and returns the matching bean, or throws when none matches. The mapping is the same one
 * used by the private getService in LoadManager, so a new loader type needs a branch in both.
 */
package ru.lanteno.acs.agent.task;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import ru.lanteno.acs.agent.api.IAgent;
import ru.lanteno.acs.agent.api.abilet.ABILETImpl;
import ru.lanteno.acs.agent.api.concert.CONCERTImpl;
import ru.lanteno.acs.agent.api.cts.CTSImpl;
import ru.lanteno.acs.agent.api.cultserv.CULTSRVImpl;
import ru.lanteno.acs.agent.api.cultserv2.CULTSRV2Impl;
import ru.lanteno.acs.agent.api.dilyaver.DILVERImpl;
import ru.lanteno.acs.agent.api.kassir.KASSIRImpl;
import ru.lanteno.acs.agent.api.mastergroup.MGROUPImpl;
import ru.lanteno.acs.agent.api.mosbilet.MOSBILImpl;
import ru.lanteno.acs.agent.api.redkassa.REDKASImpl;
import ru.lanteno.acs.agent.api.stage.STAGEImpl;
import ru.lanteno.acs.agent.api.t1.T1Impl;
import ru.lanteno.acs.agent.api.uat.UATImpl;
import ru.lanteno.acs.agent.api.uat2.UAT2Impl;
import ru.lanteno.acs.model.LoaderType;

public class AgentsFactory {

    @Autowired
    @Qualifier(value = "agentCTS")
    private CTSImpl cts;

    @Autowired
    @Qualifier(value = "agentUAT")
    private UATImpl uat;

    @Autowired
    @Qualifier(value = "agentUAT2")
    private UAT2Impl uat2;

    @Autowired
    @Qualifier(value = "agentKASSIR")
    private KASSIRImpl kassir;

    @Autowired
    @Qualifier(value = "agentCONCERT")
    private CONCERTImpl concert;

    @Autowired
    @Qualifier(value = "agentSTAGE")
    private STAGEImpl stage;

    /**
     * The qualifier is agentREDKAS, and getClient returns this bean for LoaderType.REDKASS.
     */
    @Autowired
    @Qualifier(value = "agentREDKAS")
    private REDKASImpl redkass;

    @Autowired
    @Qualifier(value = "agentT1")
    private T1Impl t1;

    /**
     * Bound to the agentMGROUP bean; getClient returns it for LoaderType.MGROUP.
     */
    @Autowired
    @Qualifier(value = "agentMGROUP")
    private MGROUPImpl showtrade;

    @Autowired
    @Qualifier(value = "agentCULTSRV")
    private CULTSRVImpl cultsrv;

    @Autowired
    @Qualifier(value = "agentCULTSRV2")
    private CULTSRV2Impl cultsrv2;

    /**
     * Returned for LoaderType.DILYAVER, although the bean qualifier is agentDILVER.
     */
    @Autowired
    @Qualifier(value = "agentDILVER")
    private DILVERImpl dilver;

    @Autowired
    @Qualifier(value = "agentABILET")
    private ABILETImpl abilet;

    @Autowired
    @Qualifier(value = "agentMOSBIL")
    private MOSBILImpl mosbil;

    /**
     * Every comparison runs even after a match, but each constant appears once, so at most one
     * branch assigns service. A null loaderType throws NullPointerException at the first equals
     * call. Example: LoaderType.T1 leaves service null through the first seven checks, then sets
     * it to t1, and no later check changes it.
     */
    public IAgent getClient(LoaderType loaderType) throws Exception {
        IAgent service = null;
        if (loaderType.equals(LoaderType.UAT))
            service = uat;
        if(loaderType.equals(LoaderType.UAT2))
            service = uat2;
        if (loaderType.equals(LoaderType.CTS))
            service = cts;
        if (loaderType.equals(LoaderType.KASSIR))
            service = kassir;
        if (loaderType.equals(LoaderType.CONCERT))
            service = concert;
        if (loaderType.equals(LoaderType.STAGE))
            service = stage;
        if (loaderType.equals(LoaderType.REDKASS))
            service = redkass;
        if (loaderType.equals(LoaderType.T1))
            service = t1;
        if (loaderType.equals(LoaderType.MGROUP))
            service = showtrade;
        if (loaderType.equals(LoaderType.CULTSRV))
            service = cultsrv;
        if (loaderType.equals(LoaderType.CULTSRV2))
            service = cultsrv2;
        if (loaderType.equals(LoaderType.DILYAVER))
            service = dilver;
        if (loaderType.equals(LoaderType.ABILET))
            service = abilet;
        if (loaderType.equals(LoaderType.MOSBIL))
            service = mosbil;

        // Any LoaderType constant without a branch above ends here, with a plain Exception that
        // names the type.
        if (service == null)
            throw new Exception("Could not find appropriate loader for type: " + loaderType.toString());

        return service;
    }

}
