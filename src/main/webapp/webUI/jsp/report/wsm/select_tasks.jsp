<%-- CHOOSE_TASKS_VIEW: ChooseTasksBean, jobs to pick for SelectJobsTask. --%><%@ page contentType="text/html; charset=UTF-8" import="com.syrerio.report.ui.bean.ChooseTasksBean,com.syrerio.report.ui.util.DataInputParameters" %><%@ include file="../../common/util.jspf" %><%
ChooseTasksBean ptd = (ChooseTasksBean) request.getAttribute("viewBean");
DataInputParameters input = ptd.getInput();
String title = text(rb, Task.EAATASK.equals(input.getAppType()) ? "RT_QOS_CHOOSETASKS" : "RT_STI_CHOOSETASKS");
String nextTask = ptd.getNextTask();
List errors = ptd.getErrorMessageCodes();
String prevStep = ChooseTasksBean.SELECTTASKS;
String chooserTask = "ChooseTasksTask";
%><%@ include file="../../common/chooser.jspf" %>
