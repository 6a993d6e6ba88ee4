/*
 * Builds the DispatcherServlet context from dispatcher-servlet.xml as a child of the test's root
 * context, as the running web application would, and checks that the controller and the request
 * mapping are created. The child is closed in finally, so a failing assertion cannot leave it open
 * for the tests that follow.
 */
package ru.lanteno.acs;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.support.XmlWebApplicationContext;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

import ru.lanteno.acs.api.http.WebController;

/**
 * Starts the root context and, under it, the DispatcherServlet context of web.xml, as the web
 * application does.
 */
public class ContextTest extends DbTestBase {

  /**
   * The root context loaded by DbTestBase's configuration, used here as the parent.
   */
  @Autowired
  private ApplicationContext root;

  @Test
  public void rootAndDispatcherContextsStart() {
    XmlWebApplicationContext web = new XmlWebApplicationContext();
    // The parent must be set before refresh, so beans in the dispatcher XML can reference managers
    // from the root.
    web.setParent(root);
    // An XmlWebApplicationContext needs a ServletContext during refresh; a mock stands in for the
    // container's.
    web.setServletContext(new MockServletContext());
    web.setConfigLocation("file:src/main/webapp/WEB-INF/dispatcher-servlet.xml");
    // Loads the XML and creates every singleton. A broken bean definition fails the test here,
    // before any assertion runs.
    web.refresh();
    try {
      assertNotNull(web.getBean(WebController.class));
      assertNotNull(web.getBean(RequestMappingHandlerMapping.class));
    } finally {
      // Closes only the child context, so the shared root context stays open for other tests.
      web.close();
    }
  }
}
