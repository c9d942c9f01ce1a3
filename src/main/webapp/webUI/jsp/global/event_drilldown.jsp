<%-- EVENT_DRILLDOWN_VIEW: EventDrillDownBean (may be null), the rows behind one STI or QoS event, paged and sorted
     through EventDrillDownTask, with the Page Analyzer link of an STI event. --%><%@ page contentType="text/html; charset=UTF-8" import="com.syrerio.report.ui.bean.EventDrillDownBean" %><%@ include file="../common/util.jspf" %><%
EventDrillDownBean bean = (EventDrillDownBean) request.getAttribute("viewBean");
String title = text(rb, bean == null ? "EVENT_DRILLDOWN_TABLE" : bean.getTableName());
%><html>
<head><title><%= esc(title) %></title></head>
<body>
<h2><%= esc(title) %></h2>
<% if (bean == null) { %><p><%= esc(text(rb, "NO_DRILLDOWNDATA")) %></p><%
   } else { %>
<table><rpt:errors errorCodes="<%= bean.getErrorMessageCodes() %>"/></table>
<% if (bean.getEventID() != null && !bean.getEventID().equals("")) { %><p>Event <%= esc(bean.getEventID()) %></p><% } %>
<% if (bean.getPavAppletURL() != null && !bean.getPavAppletURL().equals("")) { %><p><a href="<%= esc(bean.getPavAppletURL()) %>"><%= esc(text(rb, "GRAPHICAL_VIEWER")) %></a></p><% } %>
<%   PagedTableData ptd = bean;
     String ptdLink = selfLink(request, "EventDrillDownTask", Collections.EMPTY_LIST);
     boolean ptdRaw = false; %>
<%@ include file="../common/pagedTable.jspf" %>
<% } %>
<p><a href="/">Home</a></p>
</body>
</html>
