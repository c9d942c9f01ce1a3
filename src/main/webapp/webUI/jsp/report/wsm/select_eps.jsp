<%-- CHOOSE_ENDPOINT_VIEW: ChooseEndpointsBean, endpoints to pick for SelectJobsTask (or ViewReportsTask for STITS_PERF_PEREP). --%><%@ page contentType="text/html; charset=UTF-8" import="com.syrerio.report.ui.bean.ChooseEndpointsBean,com.syrerio.report.ui.util.DataInputParameters" %><%@ include file="../../common/util.jspf" %><%
ChooseEndpointsBean ptd = (ChooseEndpointsBean) request.getAttribute("viewBean");
DataInputParameters input = ptd.getInput();
String title = text(rb, Task.EAATASK.equals(input.getAppType()) ? "RT_QOS_CHOOSEENDPOINTS" : "RT_STI_CHOOSEENDPOINTS");
String nextTask = ptd.getNextTask();
List errors = ptd.getErrorMessageCodes();
String prevStep = ChooseEndpointsBean.SELECTEPS;
String chooserTask = "ChooseEndpointTask";
%><%@ include file="../../common/chooser.jspf" %>
