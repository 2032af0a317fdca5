/*
 * Loads a level map from one binary asset in a fixed order and answers tile flag lookups. The tile
 * images go into the static tileSprites, so each load replaces them for every map. On an
 * IOException the trace is printed and the map comes back with only the fields read so far; later
 * arrays stay null.
 */
package com.welravio.map;

import app.core.GameView;
import com.welravio.game.config.ConfigEntry;
import java.io.DataInputStream;
import java.io.IOException;

/** The map of one level, read from map/map<index>.bin; TileRenderer draws it. */
public final class ConfigHolder {
   public static ConfigEntry[] entries;
   public static TileSprite[] tileSprites;
   /**
    * Pixel size of one tile, shared with TileSprite: a map 30 tiles wide is 1920 px wide.
    */
   public static int tileWidth = 64;
   public static int tileHeight = 64;
   // sizes in tiles
   public int mapWidth;
   public int mapHeight;
   public int pixelWidth;
   public int pixelHeight;
   public int layerCount;
   public byte[] groundLayer;
   public byte[] objectLayer;
   // 10 = blocked, 17 = drop-through
   public byte[] tileFlags;
   public byte[] tileIndexTable;
   public byte[] spriteFrames;
   public byte[] spriteTypes;
   public short[][] spriteData;

   public static ConfigHolder load(int mapIndex) {
      ConfigHolder map = new ConfigHolder();
      try {
         DataInputStream dIns = new DataInputStream(GameView.appContext.getAssets().open("map/map" + mapIndex + ".bin"));
         map.mapWidth = dIns.readShort();
         map.mapHeight = dIns.readShort();
         map.pixelWidth = map.mapWidth * tileWidth;
         map.pixelHeight = map.mapHeight * tileHeight;
         map.layerCount = dIns.readByte();
         // Each sprite entry is read as a short tile number and opened as its own image asset.
         tileSprites = new TileSprite[dIns.readByte()];
         for (int i = 0; i < tileSprites.length; i++) {
            tileSprites[i] = new TileSprite("map/tile" + dIns.readShort() + ".png");
         }
         // The three tables are each preceded by a short byte count.
         map.tileIndexTable = readBytes(dIns, dIns.readShort());
         map.spriteFrames = readBytes(dIns, dIns.readShort());
         map.spriteTypes = readBytes(dIns, dIns.readShort());
         // Three layers of mapWidth * mapHeight bytes each, stored row by row as tileAt indexes
         // them.
         map.groundLayer = readBytes(dIns, map.mapWidth * map.mapHeight);
         map.objectLayer = readBytes(dIns, map.mapWidth * map.mapHeight);
         map.tileFlags = readBytes(dIns, map.mapWidth * map.mapHeight);
         map.spriteData = new short[dIns.readShort()][];
         for (int i = 0; i < map.spriteData.length; i++) {
            // Each sprite record has its own short length, so the records may differ in size.
            map.spriteData[i] = new short[dIns.readShort()];
            for (int j = 0; j < map.spriteData[i].length; j++) {
               map.spriteData[i][j] = dIns.readShort();
            }
         }
         dIns.close();
      } catch (IOException e) {
         e.printStackTrace();
      }
      return map;
   }

   private static byte[] readBytes(DataInputStream dIns, int length) throws IOException {
      byte[] bytes = new byte[length];
      // readFully throws EOFException when the asset ends early, which ends the load through the
      // catch.
      dIns.readFully(bytes);
      return bytes;
   }

   /** The flag code of a cell; cells off the map give 0. */
   public int tileAt(int col, int row) {
      // Off-map cells read as 0, neither blocked nor drop-through, so edge checks need no bounds
      // of their own.
      if (col < 0 || row < 0 || col >= this.mapWidth || row >= this.mapHeight) {
         return 0;
      }
      // Row-major: with mapWidth 30, column 4 of row 2 is index 64.
      return this.tileFlags[row * this.mapWidth + col];
   }
}
