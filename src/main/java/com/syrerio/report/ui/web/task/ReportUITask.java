package com.syrerio.report.ui.web.task;

import com.syrerio.report.ui.util.DataInputParameters;
import com.syrerio.report.ui.util.IDataInput;
import com.syrerio.report.ui.web.view.ReportUIView;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.ui.web.task.PermissionFacade;
import com.syrerio.xtela.core.ui.web.task.UITask;
import com.syrerio.xtela.core.ui.web.view.IView;

import java.util.HashMap;

public class ReportUITask extends UITask {

  /**
   * Only Task.EAATASK and Task.STMTASK have entries. Any other appType has no permission here.
   */
  public static final HashMap APP_TO_PERMISSION;
  static {
    // This map is used by the getPermission method below. It associates
    // each of the possible values of the appType input parameter with the
    // permission required to invoke the corresponding task.
    APP_TO_PERMISSION = new HashMap();
    APP_TO_PERMISSION.put(Task.EAATASK, new PermissionFacade("QoS", "viewCurrentQoS"));
    APP_TO_PERMISSION.put(Task.STMTASK, new PermissionFacade("STIP", "viewSTIGraph"));
  }

  public void execute () {
    // This method is empty. This class is simply a common base class for
    // all of the Reporting UI tasks.
  }

  public IView getView (String viewKey) {
    // Refer users to the specified page within the Reporting end-to-end flow.

    return new ReportUIView (viewKey);
  }

  /**
   * Values are copied exactly as given in the request, so an absent parameter stays as returned.
   */
  protected void populateBean (IDataInput bean) {
    // Fill in the beans which are used to drive subsequent task invocations.
    DataInputParameters data = bean.getInput ();

    // Specify the application type the user is interested in.
    data.setAppType (parameters.getString ("appType"));

    // Specify the type of graph the user wants to view.
    data.setGraphName (parameters.getString ("graphName"));
  }

  /**
   * A non-empty eventID always selects the STI permission, whatever appType says. Otherwise an
   * appType that is not a key gives null.
   */
  public PermissionFacade getPermission() {
    // Determine the required permission based on the appType parameter.
    PermissionFacade result = null;
    String appType = parameters.getString ("appType");

    // A non-empty eventID parameter means an STI task instance is being
    // considered, so the STI permission applies.
    if (!parameters.getString ("eventID").equals (""))
      appType = Task.STMTASK;

    if (APP_TO_PERMISSION.containsKey (appType))
      result = (PermissionFacade)APP_TO_PERMISSION.get (appType);

    return result;
  }

  protected String getAppType () {
    return parameters.getString ("appType");
  }

  protected String getGraphName () {
    return parameters.getString ("graphName");
  }

}
