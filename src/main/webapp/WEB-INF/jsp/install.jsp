<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>ACS install</title></head>
<body>
<h1>Install</h1>
<form:form modelAttribute="initData" method="post" action="">
  <form:errors path="" element="p" cssStyle="color:red"/>
  <table>
    <tr><td>Owner name</td><td><form:input path="name"/></td><td><form:errors path="name" cssStyle="color:red"/></td></tr>
    <tr><td>Full name</td><td><form:input path="fullName"/></td><td><form:errors path="fullName" cssStyle="color:red"/></td></tr>
    <tr><td>Admin login</td><td><form:input path="login"/></td><td><form:errors path="login" cssStyle="color:red"/></td></tr>
    <tr><td>Password</td><td><form:password path="password"/></td><td><form:errors path="password" cssStyle="color:red"/></td></tr>
    <tr><td>Outside area</td><td><form:input path="areaOutDescr"/></td><td><form:errors path="areaOutDescr" cssStyle="color:red"/></td></tr>
    <tr><td>License</td><td><form:textarea path="license" rows="6" cols="60"/></td><td><form:errors path="license" cssStyle="color:red"/></td></tr>
  </table>
  <input type="submit" value="Install"/>
</form:form>
</body>
</html>
