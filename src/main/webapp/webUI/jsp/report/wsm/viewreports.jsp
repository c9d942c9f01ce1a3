<%-- VIEW_REPORTS: a List of ReportBean (ChartBean, TableBean, BigBoardBean) with the STI summary tabs or the
     big-board menu where the graph name calls for them, and the time form back to ViewReportsTask. --%><%@ page contentType="text/html; charset=UTF-8" import="com.syrerio.report.engine.bean.*,com.syrerio.report.ui.bean.*" %><%@ include file="../../common/util.jspf" %><%!
/** Year, month (0-based), day, hour and minute of a time in ms in the zone, or blanks when unset. */
static String[] calendarFields(String millis, TimeZone zone) {
  if (millis == null || millis.equals(String.valueOf(Long.MIN_VALUE))) {
    return new String[5];
  }
  Calendar cal = Calendar.getInstance(zone);
  cal.setTimeInMillis(Long.parseLong(millis));
  int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
  String[] values = new String[fields.length];
  for (int i = 0; i < fields.length; i++) {
    values[i] = String.valueOf(cal.get(fields[i]));
  }
  return values;
}
%><%
List reports = (List) request.getAttribute("viewBean");
if (reports == null) {
  reports = Collections.EMPTY_LIST;
}
String graphName = request.getParameter("graphName") == null ? "" : request.getParameter("graphName");
boolean bigBoard = graphName.endsWith("BIG_BOARD");
MenuBarBean menu = null;
if (bigBoard) {
  menu = new BigBoardMenuBarBean(uiLocale);
} else if (graphName.startsWith("STITS_")) {
  menu = new STISummaryBean(uiLocale);
}
String title = text(rb, "APP_NAME");
String refresh = "";
String onLoad = "";
for (Iterator it = reports.iterator(); it.hasNext();) {
  ReportBean report = (ReportBean) it.next();
  if (title.equals(text(rb, "APP_NAME")) && report.getName() != null && !report.getName().equals("")) {
    title = report.getName();
  }
  if (report.isRealTime() && refresh.equals("")) {
    refresh = report.constructRefreshString();
  }
  if (report instanceof BigBoardBean && report.exists() && ((BigBoardBean) report).getBigBoard() != null) {
    onLoad = ((BigBoardBean) report).getLoadFunction();
  }
}
%><html>
<head><title><%= esc(title) %></title>
<%= refresh %>
<script type="text/javascript" src="/webUI/scripts/<%= bigBoard ? "jsTree.js" : "tooltip.js" %>"></script>
</head>
<body onload="<%= esc(onLoad) %>">
<h2><%= esc(title) %></h2>
<% if (menu != null) { %><table border="1" cellpadding="4"><tr><%
     for (int i = 0; i < menu.getMenuNames().size(); i++) {
       String tab = esc(menu.getMenuNames().get(i)); %><td><a href="<%= esc(menu.getLinks().get(i)) %>"><%= menu.isTabSelected(graphName, i) ? "<b>" + tab + "</b>" : tab %></a></td><%
     } %></tr></table>
<% }
   if (reports.isEmpty()) { %><p><%= esc(text(rb, "EMPTY_REPORT_MESSAGE")) %></p><% }
   for (Iterator it = reports.iterator(); it.hasNext();) {
     ReportBean report = (ReportBean) it.next(); %>
<h3><%= esc(report.getName()) %></h3>
<%   if (!report.exists()) { %><p><%= esc(report.getEmptyMessage()) %></p><%
     } else if (report instanceof ChartBean) {
       ChartBean chart = (ChartBean) report; %>
<% if (chart.getSubName() != null) { %><h4><%= esc(chart.getSubName()) %></h4><% } %>
<%= chart.getImageIDString() %>
<map name="map<%= esc(chart.getImageID()) %>"><% for (Iterator tags = chart.getImageMapTags().iterator(); tags.hasNext();) { %><%= tags.next() %>
<% } %></map>
<%= chart.getSummaryTable() == null ? "" : chart.getSummaryTable() %>
<%   } else if (report instanceof TableBean) {
       PagedTableData ptd = (TableBean) report;
       String ptdLink = selfLink(request, "ViewReportsTask", Collections.EMPTY_LIST);
       boolean ptdRaw = false; %>
<p><%= esc(((TableBean) report).getTimeRange()) %></p>
<%@ include file="../../common/pagedTable.jspf" %>
<%   } else if (report instanceof BigBoardBean) {
       BigBoardBean board = (BigBoardBean) report; %>
<p><%= esc(board.getTimeRange()) %></p>
<div id="bigBoardTree"></div>
<script type="text/javascript"><%= board.getBigBoard() == null ? "" : board.getBigBoard() %></script>
<%   }
   }
   // QoS details list the rows of one record and take no time range (nor real time).
   if (!bigBoard && !graphName.equals("QOS_DETAIL_STATS")) {
     String start = (String) session.getAttribute("jspSTime");
     String end = (String) session.getAttribute("jspETime");
     TimeZone zone = new HTTPUIContext(request).getUserState().getUITimezone();
     String interval = request.getParameter("realTimeInterval");
     boolean realTime = "ON".equals(request.getParameter("isRealTimeReport")); %>
<form method="post" action="<%= FORMACTION %>">
<%= hidden("task", "ViewReportsTask") %>
<% for (Iterator it = parameters(request, TIME_PARAMETERS).iterator(); it.hasNext();) {
     String[] pair = (String[]) it.next(); %><%= hidden(pair[0], pair[1]) %><% } %>
<table cellpadding="3">
<tr><th align="left"><%= esc(text(rb, "START_TIME")) %></th><td><%= timeFields("s", calendarFields(start, zone), rb, uiLocale) %></td></tr>
<tr><th align="left"><%= esc(text(rb, "END_TIME")) %></th><td><%= timeFields("e", calendarFields(end, zone), rb, uiLocale) %></td></tr>
<tr><td></td><td>(<%= esc(zone.getID()) %>)</td></tr>
<tr><td></td><td><%= realTimeFields(realTime, interval != null && interval.matches("[0-9]+") ? Long.parseLong(interval) : 0, rb) %></td></tr>
</table>
<input type="submit" value="<%= esc(text(rb, "REFRESH")) %>">
</form>
<% } %>
<p><a href="/">Home</a></p>
</body>
</html>
