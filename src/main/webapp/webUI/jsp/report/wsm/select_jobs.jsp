<%-- SELECT_JOBSVIEW: SelectJobsBean, the endpoint/job pairs ("ep:task") to pick under each chosen endpoint or job,
     sent as selectedIds plus one parameter named after each id, to SelectTimeTask or SelectPavApplet. --%><%@ page contentType="text/html; charset=UTF-8" import="com.syrerio.report.ui.bean.SelectJobsBean,com.syrerio.report.ui.util.NameValuePair,com.syrerio.report.ui.constants.ReportUIConstants" %><%@ include file="../../common/util.jspf" %><%
SelectJobsBean bean = (SelectJobsBean) request.getAttribute("viewBean");
String appType = bean.getInput().getAppType();
Hashtable names = bean.getSelectedData();
Hashtable jobs = bean.getJobsData();
String graphName = bean.getInput().getGraphName();
// As with the endpoint chooser, only these graphs take several pairs; the others take one.
boolean single = !graphName.equals("STI_GRAPH") && !graphName.equals("QOS_GRAPH");
String title = text(rb, Task.EAATASK.equals(appType) ? "RT_QOS_CHOOSEJOBS" : "RT_STI_CHOOSEJOBS");
%><html>
<head><title><%= esc(title) %></title></head>
<body>
<h2><%= esc(title) %></h2>
<table><rpt:errors errorCodes="<%= bean.getErrorMessageCodes() %>"/></table>
<form method="post" action="<%= FORMACTION %>">
<%= hidden("task", bean.getNextTask()) %>
<%= hidden("appType", appType) %>
<%= hidden("graphName", graphName) %>
<%= hidden("prevStep", bean.getPrevStep()) %>
<% if (names.isEmpty()) { %><p><%= esc(text(rb, "NO_JOBS")) %></p><% } %>
<table border="1" cellpadding="3">
<% for (Iterator it = bean.getSelectedIds().iterator(); it.hasNext();) {
     String id = (String) it.next();
     if (!names.containsKey(id)) {
       continue;
     }
     List pairs = new ArrayList((List) jobs.get(id));
     if (bean.isAllTasks()) {
       pairs.add(0, new NameValuePair(id + ":" + ReportUIConstants.ALL_TASKS, text(rb, "ALL_TASKS")));
     }
%><tr><th align="left"><%= hidden("selectedIds", id) %><%= esc(names.get(id)) %></th><td><%
     for (int i = 0; i < pairs.size(); i++) {
       NameValuePair pair = (NameValuePair) pairs.get(i);
       boolean checked = single && i == 0;
%><label><input type="<%= single ? "radio" : "checkbox" %>" name="<%= esc(id) %>" value="<%= esc(pair.getName()) %>"<%= checked ? " checked" : "" %>> <%= esc(pair.getValue()) %></label><br><%
     } %></td></tr>
<% } %></table>
<% if (Task.EAATASK.equals(appType)) { %><p><%= esc(text(rb, "TASK_DISCLAIMER")) %></p><% } %>
<input type="submit" value="<%= esc(text(rb, "SelectPavApplet".equals(bean.getNextTask()) ? "SELECT_PAV_REPORT" : "SELECT_TIME_INTERVAL")) %>">
</form>
<p><a href="/">Home</a></p>
</body>
</html>
