<%-- SELECT_TIMEVIEW: SelectTimeBean, the start and end time (or real-time interval) of the report, sent with the
     selected "ep:task" pairs to ViewReportsTask. --%><%@ page contentType="text/html; charset=UTF-8" import="com.syrerio.report.ui.bean.SelectTimeBean" %><%@ include file="../../common/util.jspf" %><%
SelectTimeBean bean = (SelectTimeBean) request.getAttribute("viewBean");
String appType = bean.getInput().getAppType();
String title = text(rb, Task.EAATASK.equals(appType) ? "SELECT_TIME_INTERVAL_QOS" : "SELECT_TIME_INTERVAL_STI");
List selectedJobs = bean.getSelectedJobs() == null ? Collections.EMPTY_LIST : bean.getSelectedJobs();
%><html>
<head><title><%= esc(title) %></title></head>
<body>
<h2><%= esc(title) %></h2>
<table><rpt:errors errorCodes="<%= bean.getErrorMessageCodes() %>"/></table>
<form method="post" action="<%= FORMACTION %>">
<%= hidden("task", bean.getNextTask()) %>
<%= hidden("appType", appType) %>
<%= hidden("graphName", bean.getInput().getGraphName()) %>
<% for (Iterator it = selectedJobs.iterator(); it.hasNext();) { %><%= hidden("selectedJobs", it.next()) %><% } %>
<table cellpadding="3">
<% if (bean.isBothSelectable()) { %><tr><th align="left"><%= esc(text(rb, "START_TIME")) %></th><td><%= timeFields("s", bean, rb, uiLocale) %></td></tr>
<% } %><tr><th align="left"><%= esc(text(rb, "END_TIME")) %></th><td><%= timeFields("e", bean, rb, uiLocale) %></td></tr>
<tr><td></td><td>(<%= esc(bean.getTimezoneID()) %>)</td></tr>
<tr><td></td><td><%= realTimeFields(bean.isRealTimeReportSet(), bean.getRealTimeInterval(), rb) %></td></tr>
</table>
<input type="submit" value="<%= esc(text(rb, "VIEW_REPORTS")) %>">
</form>
<p><a href="/">Home</a></p>
</body>
</html>
