/*
 * Mutable bean holding one agent's sales row for a show on the daily statistics page.
 * WebController.showDailyStat copies the agent id and full name, ticket count, amount and compl
 * value into it from StatShowAgentSalesDto. All fields are nullable wrapper types.
 */
package ru.lanteno.acs.api.http.dto;

import java.math.BigDecimal;

public class StatShowAgent {

	Long idAgent;
	String agentFullName;
	Long tix;
	BigDecimal amount;
	Long compl;

	public Long getIdAgent() {
		return idAgent;
	}
	public void setIdAgent(Long idAgent) {
		this.idAgent = idAgent;
	}
	public String getAgentFullName() {
		return agentFullName;
	}
	public void setAgentFullName(String agentFullName) {
		this.agentFullName = agentFullName;
	}
	public Long getTix() {
		return tix;
	}
	public void setTix(Long tix) {
		this.tix = tix;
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
