/*
 * Declares the single method for injecting dependencies into a MainActivity.
 */
package inc.combustion.app.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
