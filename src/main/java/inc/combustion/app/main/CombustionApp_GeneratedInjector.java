/*
 * Declares the single method for injecting dependencies into a CombustionApp.
 */
package inc.combustion.app.main;

public interface CombustionApp_GeneratedInjector {
  void injectCombustionApp(CombustionApp combustionApp);
}
