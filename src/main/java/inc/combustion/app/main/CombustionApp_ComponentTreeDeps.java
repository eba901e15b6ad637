/*
 * Empty marker class with no members, state or behavior.
 */
package inc.combustion.app.main;

public final class CombustionApp_ComponentTreeDeps {
}
