<%-- REPORT_ERROR_PAGE: ReportErrorBean, the error messages of a report that could not be made. --%><%@ page contentType="text/html; charset=UTF-8" import="com.syrerio.report.ui.bean.ReportErrorBean" %><%@ include file="../../common/util.jspf" %><%
ReportErrorBean bean = (ReportErrorBean) request.getAttribute("viewBean");
%><html>
<head><title><%= esc(text(rb, "ERROR_PAGE")) %></title></head>
<body>
<h2><%= esc(text(rb, "ERROR_PAGE")) %></h2>
<table><rpt:errors errorCodes="<%= bean.getErrorMessageCodes() %>"/></table>
<p><a href="javascript:history.back()"><%= esc(text(rb, "BACK")) %></a> | <a href="/">Home</a></p>
</body>
</html>
