<%-- SELECT_PAVAPPLETVIEW: SelectPavAppletBean, the archived Page Analyzer reports of the chosen job (ready-made links
     to PageAnalyzerViewer) and the filter form (time range, most reports) back to SelectPavApplet. --%><%@ page contentType="text/html; charset=UTF-8" import="com.syrerio.report.ui.bean.SelectPavAppletBean" %><%@ include file="../../common/util.jspf" %><%
SelectPavAppletBean bean = (SelectPavAppletBean) request.getAttribute("viewBean");
String title = text(rb, bean.getTableName());
List ids = bean.getSelectedIds() == null ? Collections.EMPTY_LIST : bean.getSelectedIds();
%><html>
<head><title><%= esc(title) %></title></head>
<body>
<h2><%= esc(title) %></h2>
<table><rpt:errors errorCodes="<%= bean.getErrorMessageCodes() %>"/></table>
<form method="post" action="<%= FORMACTION %>">
<%= hidden("task", "SelectPavApplet") %>
<%= hidden("appType", bean.getAppType()) %>
<%= hidden("graphName", "PAVAPPLET") %>
<% for (int i = 0; i < ids.size(); i++) { %><%= hidden("selectedIds", ids.get(i)) %><%= hidden((String) ids.get(i), bean.getSelectedJobs().get(i)) %><% } %>
<table cellpadding="3">
<tr><th align="left"><%= esc(text(rb, "START_TIME")) %></th><td><%= timeFields("s", bean, rb, uiLocale) %></td></tr>
<tr><th align="left"><%= esc(text(rb, "END_TIME")) %></th><td><%= timeFields("e", bean, rb, uiLocale) %></td></tr>
<tr><td></td><td>(<%= esc(bean.getTimeZone().getID()) %>)</td></tr>
<tr><th align="left"><%= esc(text(rb, "NUMOFREPORTSRETRIEVED")) %></th><td><input type="text" name="max_reports" size="4" value="<%= esc(bean.getString("max_reports")) %>"></td></tr>
</table>
<input type="submit" value="<%= esc(text(rb, "REFRESH")) %>">
</form>
<% PagedTableData ptd = bean;
   String ptdLink = selfLink(request, "SelectPavApplet", Collections.EMPTY_LIST);
   boolean ptdRaw = true; %>
<%@ include file="../../common/pagedTable.jspf" %>
<p><a href="/">Home</a></p>
</body>
</html>
