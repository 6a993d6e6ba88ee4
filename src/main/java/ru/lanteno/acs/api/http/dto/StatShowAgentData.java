package ru.lanteno.acs.api.http.dto;

import java.util.List;

/**
 * One show on the daily statistics page (stat_daily.jsp) with its rows per agent, filled by
 * WebController.showDailyStat.
 */
public class StatShowAgentData {

	Long idShow;
	String showName;
	List<StatShowAgent> statData;

	public void setIdShow(Long idShow) {
		this.idShow = idShow;
	}
	public String getShowName() {
		return showName;
	}
	public void setShowName(String showName) {
		this.showName = showName;
	}
	public List<StatShowAgent> getStatData() {
		return statData;
	}
	public void setStatData(List<StatShowAgent> statData) {
		this.statData = statData;
	}
}
