package com.welravio.game.config;

/** An entry of the configuration tables; GameConfig only allocates arrays of them. */
public class ConfigEntry {
}
