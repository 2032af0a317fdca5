/*
 * Abstract base type with no members, extended by GameConfig.
 */
package app.config2;

public abstract class BaseConfig {
}
