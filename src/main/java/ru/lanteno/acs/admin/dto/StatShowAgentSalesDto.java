/*
 * Holds one agent's sales figures for GWT RPC: the agent, a ticket count, an amount and a compl
 * count.
 */
package ru.lanteno.acs.admin.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.math.BigDecimal;

public class StatShowAgentSalesDto implements IsSerializable{
    /**
     * Unlike the private fields of StatShowAdvanceSalesDto, these have package access, so other
     * classes in ru.lanteno.acs.admin.dto can set them without the setters.
     */
    AgentAdmDto agent;
    Long tixCount;
    BigDecimal amount;
    Long compl;

    public AgentAdmDto getAgent() {
        return agent;
    }

    public void setAgent(AgentAdmDto agent) {
        this.agent = agent;
    }

    public Long getTixCount() {
        return tixCount;
    }

    public void setTixCount(Long tixCount) {
        this.tixCount = tixCount;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public Long getCompl() {
        return compl;
    }

    public void setCompl(Long compl) {
        this.compl = compl;
    }
}
