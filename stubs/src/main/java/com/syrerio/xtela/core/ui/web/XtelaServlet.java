/*
 * Stand-in for the host framework's servlet base class (host framework, not part of this module).
 */
package com.syrerio.xtela.core.ui.web;

import javax.servlet.http.HttpServlet;

public abstract class XtelaServlet extends HttpServlet {
}
