<%-- SELECT_STIREPORTS_VIEW: SelectSTIReportBean, the STI report menu (parallel lists of labels and links). --%><%@ page contentType="text/html; charset=UTF-8" import="com.syrerio.report.ui.bean.SelectSTIReportBean" %><%@ include file="../../common/util.jspf" %><%
SelectSTIReportBean bean = (SelectSTIReportBean) request.getAttribute("viewBean");
List names = bean.getGraphNames();
List links = bean.getLinks();
%><html>
<head><title><%= esc(text(rb, "RT_VIEWSTIREPORTS")) %></title></head>
<body>
<h2><%= esc(text(rb, "RT_VIEWSTIREPORTS")) %></h2>
<table>
<% for (int i = 0; i < names.size(); i++) { %><tr><td><img src="<%= esc(bean.getImageLink()) %>" alt=""></td><td><a href="<%= esc(links.get(i)) %>"><%= esc(names.get(i)) %></a></td></tr>
<% } %></table>
<p><a href="/">Home</a></p>
</body>
</html>
