/*
 * Declares the injection method that SingletonC implements, so the application object receives its
 * fields from the root component.
 */
package com.belvador.chessscanner;

public interface ApplicationHiltApp_GeneratedInjector {
  void injectApplicationHiltApp(ApplicationHiltApp applicationHiltApp);
}
