<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>${messages['brief_daily_stat']}</title></head>
<body>
<h1>${messages['brief_daily_stat']}: <fmt:formatDate value="${date}" pattern="dd.MM.yyyy"/></h1>
<h2>${messages['sales_per_day']}</h2>
<c:forEach var="show" items="${stats}">
  <h3><c:out value="${show.showName}"/></h3>
  <table border="1">
    <c:set var="tix" value="${0}"/><c:set var="amount" value="${0}"/><c:set var="compl" value="${0}"/>
    <c:forEach var="s" items="${show.statData}">
      <tr><td><c:out value="${s.agentFullName}"/></td><td>${s.tix}</td><td>${s.amount}</td><td>${s.compl}</td></tr>
      <c:set var="tix" value="${tix + s.tix}"/><c:set var="amount" value="${amount + s.amount}"/><c:set var="compl" value="${compl + s.compl}"/>
    </c:forEach>
    <tr><th>${messages['total']}</th><th>${tix}</th><th>${amount}</th><th>${compl}</th></tr>
  </table>
</c:forEach>
</body>
</html>
