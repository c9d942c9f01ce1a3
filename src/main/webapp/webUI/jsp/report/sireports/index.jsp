<%-- SIREPORTSVIEW: the Site Investigator reports, one directory each in SIReportsConfiguration.getWorkDir(), and
     a form that deletes the ticked ones through deleteReports (space-separated ids). --%><%@ page contentType="text/html; charset=UTF-8" import="java.io.File,java.text.DateFormat,com.syrerio.report.ui.bean.SIReportsConfiguration" %><%@ include file="../../common/util.jspf" %><%
SIReportsConfiguration siConfig = new SIReportsConfiguration();
String[] chosen = request.getParameterValues("reportId");
if (chosen != null && "POST".equals(request.getMethod())) {
  StringBuilder ids = new StringBuilder();
  for (int i = 0; i < chosen.length; i++) {
    ids.append(i == 0 ? "" : " ").append(chosen[i]);
  }
  siConfig.deleteReports(ids.toString());
}
File[] entries = siConfig.getWorkDir().listFiles();
List reports = new ArrayList();
for (int i = 0; entries != null && i < entries.length; i++) {
  // A report is a directory named by its number, the ids deleteReports accepts.
  if (entries[i].isDirectory() && entries[i].getName().matches("[0-9]+")) {
    reports.add(entries[i]);
  }
}
Collections.sort(reports);
DateFormat dates = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, uiLocale);
%><html>
<head><title>Site Investigator reports</title></head>
<body>
<h2>Site Investigator reports</h2>
<% if (reports.isEmpty()) { %><p><%= esc(text(rb, "NO_REPORTS")) %></p><% } else { %>
<form method="post" action="<%= FORMACTION %>">
<%= hidden("task", "ViewSIReports") %>
<table border="1" cellpadding="3">
<tr><th></th><th><%= esc(text(rb, "REPORT")) %></th><th><%= esc(text(rb, "DATE_STAMP")) %></th></tr>
<% for (Iterator it = reports.iterator(); it.hasNext();) {
     File report = (File) it.next(); %><tr><td><input type="checkbox" name="reportId" value="<%= esc(report.getName()) %>"></td><td><%= esc(report.getName()) %></td><td><%= esc(dates.format(new Date(report.lastModified()))) %></td></tr>
<% } %></table>
<input type="submit" value="Delete">
</form>
<% } %>
<p><a href="/">Home</a></p>
</body>
</html>
