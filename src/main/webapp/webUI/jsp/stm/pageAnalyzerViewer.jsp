<%-- PAGE_ANALYZER_VIEWER: PageAnalyzerViewerBean, one archived Page Analyzer report (endpoint, job, date, file) with
     the previous and next forms the bean builds; the viewer applet itself is the host's. --%><%@ page contentType="text/html; charset=UTF-8" import="com.syrerio.report.ui.bean.PageAnalyzerViewerBean" %><%@ include file="../common/util.jspf" %><%
PageAnalyzerViewerBean bean = (PageAnalyzerViewerBean) request.getAttribute("viewBean");
String[][] rows = {{"ENDPOINT", bean.getEndpointName()}, {"JOB", bean.getTaskName()},
    {"DATE_STAMP", bean.getReportDate()}, {"REPORT_NAME", bean.getFileName()}};
%><html>
<head><title><%= esc(text(rb, "GRAPHICAL_VIEWER")) %></title></head>
<body>
<h2><%= esc(text(rb, "GRAPHICAL_VIEWER")) %></h2>
<p><%= esc(bean.getAltMessage()) %></p>
<table border="1" cellpadding="3">
<% for (int i = 0; i < rows.length; i++) { %><tr><th align="left"><%= esc(text(rb, rows[i][0])) %></th><td><%= esc(rows[i][1]) %></td></tr>
<% } %></table>
<table><tr><td><%= bean.getPrevLink() %></td><td><%= bean.getNextLink() %></td></tr></table>
<p><a href="/">Home</a></p>
</body>
</html>
