<%-- SELECT_EPORTASKVIEW: RTGraphBean, choose endpoints first (ChooseEndpointTask) or jobs first (ChooseTasksTask). --%><%@ page contentType="text/html; charset=UTF-8" import="com.syrerio.report.ui.bean.RTGraphBean" %><%@ include file="../../common/util.jspf" %><%
RTGraphBean bean = (RTGraphBean) request.getAttribute("viewBean");
String appType = bean.getInput().getAppType();
String graphName = bean.getInput().getGraphName();
String[][] choices = {{"ChooseEndpointTask", "RT_CHOOSEENDPOINTS"}, {"ChooseTasksTask", "RT_CHOOSEJOBS"}};
%><html>
<head><title><%= esc(text(rb, "RT_VIEWREPORTBYEPORTASK")) %></title></head>
<body>
<h2><%= esc(text(rb, "RT_VIEWREPORTBYEPORTASK")) %></h2>
<% for (int i = 0; i < choices.length; i++) { %><form method="post" action="<%= RTGraphBean.FORMACTION %>">
<%= hidden(RTGraphBean.TASK, choices[i][0]) %><%= hidden(RTGraphBean.APPTYPE, appType) %><%= hidden("graphName", graphName) %>
<input type="submit" value="<%= esc(text(rb, choices[i][1])) %>">
</form>
<% } %><p><a href="/">Home</a></p>
</body>
</html>
