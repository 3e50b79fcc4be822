/*
 * Answers questions about a libGDX tile layer, and records and applies cell edits on it, using two
 * coordinate systems: world positions (x, y) in map units and integer indices (i = row, j =
 * column). GetI/GetJ convert positions to indices and GetX/GetY/GetPosition convert back, and
 * nearly every "ByPosition" overload only converts its coordinates and then calls the index
 * version. Cell tests read a tile's MapProperties: a "type" string compared with the type
 * constants, or flag keys whose string value must parse as true. Ray, rectangle and segment
 * queries walk or scan cells for a flag, mostly "blocked", to measure distances to solid cells and
 * to collect colliding cells. Removals and replacements go through command objects recorded in the
 * static _mapHistory at the static _timePos index before they are executed.
 */
package com.CyneLor.mapservice;

import com.CyneLor.entities.CellInfo;
import com.CyneLor.physic.ICommand;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer.Cell;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

public class MapService {

    /**
     * Flag property keys; a tile carries a flag only when its property value parses as the string
     * "true" in isCellByKey.
     */
    public static final String BLOCKED = "blocked";
    public static final String CONSUMABLE = "consumable";
    public static final String EXPLODABLE = "explodable";
    public static final String BREAKABLE = "breakable";
    public static final String ROUNDED = "rounded";
    public static final String HALF45 = "half45";
    public static final String HALF135 = "half135";

    /**
     * Key of the tile property that holds one of the type names below; GetType reads it and IsCell
     * compares it for equality.
     */
    public static final String TYPE = "type";
    public static final String SPACE = "SPACE";
    public static final String DIRT = "DIRT";
    public static final String LOCK = "LOCK";
    public static final String BOULDER = "BOULDER";
    public static final String ROCKFORD = "ROCKFORD";
    public static final String DIAMOND = "DIAMOND";
    public static final String WALL = "WALL";
    public static final String WATER = "WATER";
    public static final String AI = "AI";
    public static final String STICKS = "STICKS";
    public static final String STICKS_DOWN = "STICKS_DOWN";


    // Directions as (row, column) index offsets
    public static final Vector2 ZERO = new Vector2(0, 0);
    /**
     * Row +1 means a higher y, because GetI grows with y; so UP moves toward larger world y, and
     * the x component of these vectors is a row offset and the y component a column offset.
     */
    public static final Vector2 UP = new Vector2(1, 0);
    public static final Vector2 DOWN = new Vector2(-1, 0);
    public static final Vector2 LEFT = new Vector2(0, -1);
    public static final Vector2 RIGHT = new Vector2(0, 1);

    public static final Vector2 UP_LEFT = new Vector2(1, -1);
    public static final Vector2 UP_RIGHT = new Vector2(1, 1);
    public static final Vector2 DOWN_LEFT = new Vector2(-1, -1);
    public static final Vector2 DOWN_RIGHT = new Vector2(-1, 1);

    /**
     * Neighbour mask centred on the cell: a non-zero entry includes that offset and the zero
     * centre leaves out the cell itself; its 3x3 size sets the -1 offsets in the neighbour
     * methods.
     */
    private static int[][] neighbours = new int[][]{
            {1, 1, 1},
            {1, 0, 1},
            {1, 1, 1}};

    /**
     * Value passed to every MapHistory created here, both at class load and in ResetHistory.
     */
    private static final int _maxHistoryCount = 150;
    /**
     * Shared history that RemoveCell and ReplaceCell record into; public and static, so all
     * callers in the program use this one instance.
     */
    public static MapHistory _mapHistory = new MapHistory(_maxHistoryCount);

    /**
     * Position passed with each recorded command; it starts at -1, goes back to -1 on reset, and
     * nothing in this class changes it otherwise.
     */
    public static int _timePos = -1;

    /**
     * Replaces the history object rather than clearing it and sets the position back to -1, so
     * earlier references to the old _mapHistory keep its commands.
     */
    public static void ResetHistory() {
        _mapHistory = new MapHistory(_maxHistoryCount);
        _timePos = -1;
    }

    /**
     * Turns a direction vector into its constant's name by exact float comparison, so only vectors
     * equal to one of the eight constants get a name; ZERO and any scaled vector give "UNKNOWN".
     */
    public static String mapDir(Vector2 dir) {


        if (dir.x == UP.x && dir.y == UP.y)
            return "UP";
        else if (dir.x == DOWN.x && dir.y == DOWN.y)
            return "DOWN";
        else if (dir.x == LEFT.x && dir.y == LEFT.y)
            return "LEFT";
        else if (dir.x == RIGHT.x && dir.y == RIGHT.y)
            return "RIGHT";
        else if (dir.x == UP_LEFT.x && dir.y == UP_LEFT.y)
            return "UP_LEFT";
        else if (dir.x == UP_RIGHT.x && dir.y == UP_RIGHT.y)
            return "UP_RIGHT";
        else if (dir.x == DOWN_LEFT.x && dir.y == DOWN_LEFT.y)
            return "DOWN_LEFT";
        else if (dir.x == DOWN_RIGHT.x && dir.y == DOWN_RIGHT.y)
            return "DOWN_RIGHT";
        else
            return "UNKNOWN";
    }


    /**
     * Checks only that the key exists; unlike isCellByKey the value is not read, so a flag set to
     * "false" still counts here.
     */
    public static boolean hasCellByKey(Cell cell, String key) {
        return cell != null && cell.getTile() != null && cell.getTile().getProperties().containsKey(key);
    }

    /**
     * Reads the property as a String and parses it with Boolean.parseBoolean, which accepts "true"
     * in any letter case; a null cell, a cell with no tile, or a missing key all give false.
     */
    public static boolean isCellByKey(Cell cell, String key) {
        String value_str = GetCellValueByKey(cell, key, String.class);
        if (value_str != null)
            return Boolean.parseBoolean(value_str);

        return false;
    }

    /**
     * i is the row and j the column, so the layer is asked for (j, i) inside GetCell.
     */
    public static boolean isCellByKey(TiledMapTileLayer layer, int i, int j, String key) {
        Cell cell = MapService.GetCell(layer, i, j);
        return isCellByKey(cell, key);
    }

    public static boolean isCellByKeyByPosition(TiledMapTileLayer layer, float x, float y, String key) {
        Cell cell = MapService.GetCellByPosition(layer, x, y);
        return isCellByKey(cell, key);
    }

    /**
     * The cell tested is (i + dir.x, j + dir.y); e.g. i=3, j=5 with LEFT (0,-1) tests row 3,
     * column 4.
     */
    public static boolean isCellByKey(TiledMapTileLayer layer, int i, int j, String key, Vector2 dir) {
        Cell cell = MapService.GetCell(layer, i, j, dir);
        return isCellByKey(cell, key);
    }

    /**
     * The int coordinates widen to float for GetCellByPosition, which adds the direction after
     * converting them to indices.
     */
    public static boolean isCellByKeyByPosition(TiledMapTileLayer layer, int x, int y, String key, Vector2 dir) {
        Cell cell = MapService.GetCellByPosition(layer, x, y, dir);
        return isCellByKey(cell, key);
    }

    /**
     * An empty cell is space, and a null from the layer for an index outside it counts as space as
     * well.
     */
    public static boolean IsCellSpace(Cell cell) {
        return cell == null;
    }

    /**
     * GetType returns "" when the tile has no type property, so the equals call cannot fail on a
     * missing value.
     */
    public static boolean IsCell(Cell cell, String type) {
        if (cell == null)
            return false;
        return GetType(cell).equals(type);
    }

    public static boolean IsCellDirt(Cell cell) {
        return IsCell(cell, DIRT);
    }

    public static boolean IsCellLock(Cell cell) {
        return IsCell(cell, LOCK);
    }

    public static boolean IsCellBoulder(Cell cell) {
        return IsCell(cell, BOULDER);
    }

    public static boolean IsCellRockford(Cell cell) {
        return IsCell(cell, ROCKFORD);
    }

    public static boolean IsCellDiamond(Cell cell) {
        return IsCell(cell, DIAMOND);
    }

    public static boolean IsCellWall(Cell cell) {
        return IsCell(cell, WALL);
    }

    public static boolean IsCellWater(Cell cell) {
        return IsCell(cell, WATER);
    }

    /**
     * Performs the same test as IsCell, and returns false for a null cell before it reads
     * properties.
     */
    public static boolean IsCellType(Cell cell, String type) {
        if (cell == null)
            return false;
        return GetType(cell).equals(type);
    }

    /**
     * This and the flag tests below return false for a null cell, so empty and out-of-layer cells
     * never carry a flag.
     */
    public static boolean IsCellExplodable(Cell cell) {
        if (cell == null)
            return false;
        return isCellByKey(cell, EXPLODABLE);
    }

    public static boolean IsCellConsumable(Cell cell) {
        if (cell == null)
            return false;
        return isCellByKey(cell, CONSUMABLE);
    }

    public static boolean IsCellRounded(Cell cell) {
        if (cell == null)
            return false;
        return isCellByKey(cell, ROUNDED);
    }

    public static boolean IsCellBlocked(Cell cell) {
        if (cell == null)
            return false;
        return isCellByKey(cell, BLOCKED);
    }

    public static boolean IsCellHalf45(Cell cell) {
        if (cell == null)
            return false;
        return isCellByKey(cell, HALF45);
    }

    public static boolean IsCellHalf135(Cell cell) {
        if (cell == null)
            return false;
        return isCellByKey(cell, HALF135);
    }

    public static boolean IsCellBreakable(Cell cell) {
        if (cell == null)
            return false;
        return isCellByKey(cell, BREAKABLE);
    }


    /**
     * Index overloads: each takes a row and column and asks the layer for (column, row); libGDX
     * getCell returns null outside the layer, so those indices behave as empty.
     */
    public static boolean IsCellType(TiledMapTileLayer layer, int i, int j, String type) {
        return IsCellType(GetCell(layer, i, j), type);
    }

    public static boolean IsCellSpace(TiledMapTileLayer layer, int i, int j) {
        // The layer takes x before y, so column j goes first and row i second.
        Cell cell = layer.getCell(j, i);
        return IsCellSpace(cell);
    }

    public static boolean IsCellDirt(TiledMapTileLayer layer, int i, int j) {
        Cell cell = layer.getCell(j, i);
        return IsCellDirt(cell);
    }

    public static boolean IsCellBoulder(TiledMapTileLayer layer, int i, int j) {
        Cell cell = layer.getCell(j, i);
        return IsCellBoulder(cell);
    }

    public static boolean IsCellLock(TiledMapTileLayer layer, int i, int j) {
        Cell cell = layer.getCell(j, i);
        return IsCellLock(cell);
    }


    public static boolean IsCellRockford(TiledMapTileLayer layer, int i, int j) {
        Cell cell = layer.getCell(j, i);
        return IsCellRockford(cell);
    }

    public static boolean IsCellDiamond(TiledMapTileLayer layer, int i, int j) {
        Cell cell = layer.getCell(j, i);
        return IsCellDiamond(cell);
    }

    public static boolean IsCellWall(TiledMapTileLayer layer, int i, int j) {
        Cell cell = layer.getCell(j, i);
        return IsCellWall(cell);
    }

    public static boolean IsCellWater(TiledMapTileLayer layer, int i, int j) {
        Cell cell = layer.getCell(j, i);
        return IsCellWater(cell);
    }


    public static boolean IsCellExplodable(TiledMapTileLayer layer, int i, int j) {
        Cell cell = layer.getCell(j, i);
        return IsCellExplodable(cell);
    }

    public static boolean IsCellConsumable(TiledMapTileLayer layer, int i, int j) {
        Cell cell = layer.getCell(j, i);
        return IsCellConsumable(cell);
    }

    public static boolean IsCellRounded(TiledMapTileLayer layer, int i, int j) {
        Cell cell = layer.getCell(j, i);
        return IsCellRounded(cell);
    }


    public static boolean IsCellBlocked(TiledMapTileLayer layer, int i, int j) {
        Cell cell = layer.getCell(j, i);
        return IsCellBlocked(cell);
    }

    public static boolean IsCellHalf45(TiledMapTileLayer layer, int i, int j) {
        Cell cell = layer.getCell(j, i);
        return IsCellHalf45(cell);
    }

    public static boolean IsCellHalf135(TiledMapTileLayer layer, int i, int j) {
        Cell cell = layer.getCell(j, i);
        return IsCellHalf135(cell);
    }

    public static boolean IsCellBreakable(TiledMapTileLayer layer, int i, int j) {
        Cell cell = layer.getCell(j, i);
        return IsCellBreakable(cell);
    }

    /**
     * Position overloads: world y gives the row and world x the column before the index version
     * runs; e.g. with 32-unit tiles, (x=70, y=40) becomes row 1, column 2.
     */
    public static boolean IsCellSpaceByPosition(TiledMapTileLayer layer, float x, float y) {
        return IsCellSpace(layer, GetI(layer, y), GetJ(layer, x));
    }


    public static boolean IsCellDirtByPosition(TiledMapTileLayer layer, float x, float y) {
        return IsCellDirt(layer, GetI(layer, y), GetJ(layer, x));
    }


    public static boolean IsCellBoulderByPosition(TiledMapTileLayer layer, float x, float y) {
        return IsCellBoulder(layer, GetI(layer, y), GetJ(layer, x));
    }

    public static boolean IsCellLockByPosition(TiledMapTileLayer layer, float x, float y) {
        return IsCellLock(layer, GetI(layer, y), GetJ(layer, x));
    }

    public static boolean IsCellRockfordByPosition(TiledMapTileLayer layer, float x, float y) {
        return IsCellRockford(layer, GetI(layer, y), GetJ(layer, x));
    }

    public static boolean IsCellDiamondByPosition(TiledMapTileLayer layer, float x, float y) {
        return IsCellDiamond(layer, GetI(layer, y), GetJ(layer, x));
    }

    public static boolean IsCellWallByPosition(TiledMapTileLayer layer, float x, float y) {
        return IsCellWall(layer, GetI(layer, y), GetJ(layer, x));
    }

    public static boolean IsCellExplodableByPosition(TiledMapTileLayer layer, float x, float y) {
        return IsCellExplodable(layer, GetI(layer, y), GetJ(layer, x));
    }

    public static boolean IsCellConsumableByPosition(TiledMapTileLayer layer, float x, float y) {
        return IsCellConsumable(layer, GetI(layer, y), GetJ(layer, x));
    }

    public static boolean IsCellRoundedByPosition(TiledMapTileLayer layer, float x, float y) {
        return IsCellRounded(layer, GetI(layer, y), GetJ(layer, x));
    }

    public static boolean IsCellBlockedByPosition(TiledMapTileLayer layer, float x, float y) {
        return IsCellBlocked(layer, GetI(layer, y), GetJ(layer, x));
    }

    public static boolean IsCellBreakableByPosition(TiledMapTileLayer layer, float x, float y) {
        return IsCellBreakable(layer, GetI(layer, y), GetJ(layer, x));
    }

    public static boolean IsCellHalf45ByPosition(TiledMapTileLayer layer, float x, float y) {
        return IsCellHalf45(layer, GetI(layer, y), GetJ(layer, x));
    }

    public static boolean IsCellHalf135ByPosition(TiledMapTileLayer layer, float x, float y) {
        return IsCellHalf135(layer, GetI(layer, y), GetJ(layer, x));
    }

    /**
     * Position-based lookups; the Vector2 overload reads pos.x as world x, not as a row as the
     * direction vectors do.
     */
    public static Cell GetCellByPosition(TiledMapTileLayer layer, Vector2 pos) {

        return layer.getCell(GetJ(layer, pos.x), GetI(layer, pos.y));
    }

    public static Cell GetCellByPosition(TiledMapTileLayer layer, float x, float y) {

        return layer.getCell(GetJ(layer, x), GetI(layer, y));
    }

    public static Cell GetCellByPosition(TiledMapTileLayer layer, float x, float y, Vector2 dir) {

        // The direction is applied after conversion, dir.y to the column and dir.x to the row,
        // each truncated to int.
        return layer.getCell(GetJ(layer, x) + (int) dir.y, GetI(layer, y) + (int) dir.x);
    }

    /**
     * Relative offsets are given in row/column order and added to the converted indices.
     */
    public static Cell GetRelativeCellByPosition(TiledMapTileLayer layer, float x, float y, int rel_i, int rel_j) {

        return layer.getCell(GetJ(layer, x) + rel_j, GetI(layer, y) + rel_i);
    }

    public static Cell GetRelativeCell(TiledMapTileLayer layer, int i, int j, int rel_i, int rel_j) {

        return layer.getCell(j + rel_j, i + rel_i);
    }

    /**
     * Row/column wrapper over the layer's (x, y) lookup; the argument swap lives here so callers
     * can stay in row/column order.
     */
    public static Cell GetCell(TiledMapTileLayer layer, int i, int j) {
        return layer.getCell(j, i);
    }

    /**
     * dir.x shifts the row and dir.y the column, matching the direction constants.
     */
    public static Cell GetCell(TiledMapTileLayer layer, int i, int j, Vector2 dir) {
        return layer.getCell((int) dir.y + j, (int) dir.x + i);
    }

    /**
     * Truncating division: with 32-unit tiles y=70 gives row 2, and any y from -31.9 to 31.9 gives
     * row 0, because a cast to int truncates toward zero rather than flooring.
     */
    public static int GetI(TiledMapTileLayer layer, float y) {

        return (int) (y / layer.getTileHeight());
    }

    /**
     * Same truncating division as GetI, applied to x and the tile width.
     */
    public static int GetJ(TiledMapTileLayer layer, float x) {

        return (int) (x / layer.getTileWidth());
    }

    /**
     * The vector holds (row, column), not (x, y).
     */
    public static Vector2 GetIndex(TiledMapTileLayer layer, float x, float y) {
        return new Vector2(GetI(layer, y), GetJ(layer, x));
    }

    /**
     * Inverse of GetI for whole rows: the y of the row's lower edge, e.g. row 2 with 32-unit tiles
     * gives 64.
     */
    public static float GetY(TiledMapTileLayer layer, int i) {
        return i * layer.getTileHeight();

    }

    /**
     * World x of the column's left edge.
     */
    public static float GetX(TiledMapTileLayer layer, int j) {
        return j * layer.getTileWidth();
    }

    /**
     * Returned as (width, height) in world units; a new vector is made on each call, so callers
     * may scale it in place.
     */
    public static Vector2 GetTileSize(TiledMapTileLayer layer) {
        return new Vector2(MapService.GetTileWidth(layer),
                MapService.GetTileHeight(layer));
    }

    /**
     * World position of the cell's lower-left corner, in (x, y) order even though the arguments
     * come in row/column order.
     */
    public static Vector2 GetPosition(TiledMapTileLayer layer, int i, int j) {

        return new Vector2(GetX(layer, j), GetY(layer, i));
    }

    /**
     * The difference comes back in (row, column) order.
     */
    public static Vector2 GetDistance(int i1, int j1, int i2, int j2) {

        return new Vector2(i2 - i1, j2 - j1);
    }


    /**
     * Tests whether a point lies near the centre of cell (i, j) along the looked-at axes, using
     * offsets where the cell's edges are at -1 and +1.
     */
    public static boolean IsReachable(TiledMapTileLayer layer, int i, int j, float x, float y,
                                      float lookat_x, float lookat_y, float threshold) {

        // The threshold is clamped to [0, 1], so limits stay inside the cell; with 0 the strict
        // comparison below can never hold, so the result is false.
        if (threshold < 0) threshold = 0;
        if (threshold > 1) threshold = 1;

        Vector2 rel_center_pos_normed = GetNormedRelativeCenterPosition(layer, i, j, x, y);

        // A lookat component of 0 zeroes its product, so that axis passes for any positive
        // threshold; e.g. normed offset (0.5, 0.9), lookat (1, 0) and threshold 0.6 gives 0.5 <
        // 0.6 and 0 < 0.6, so the result is true.
        return (Math.abs(rel_center_pos_normed.x * lookat_x) < threshold &&
                Math.abs(rel_center_pos_normed.y * lookat_y) < threshold);
    }

    public static boolean IsReachable(TiledMapTileLayer layer, int i, int j, float x, float y,
                                      Vector2 lookat, float threshold) {
        return IsReachable(layer, i, j, x, y, lookat.x, lookat.y, threshold);
    }

    public static boolean IsReachable(TiledMapTileLayer layer, int i, int j, Vector2 pos,
                                      Vector2 lookat, float threshold) {
        return IsReachable(layer, i, j, pos.x, pos.y, lookat, threshold);
    }

    /**
     * Point offset from the cell's lower-left corner divided by the tile size, so points inside
     * the cell map into [0, 1) on each axis.
     */
    public static Vector2 GetNormedRelativePosition(TiledMapTileLayer layer, int i, int j,
                                                    float x, float y) {
        Vector2 tilesize = GetTileSize(layer);
        // Turns the fresh tile-size vector into reciprocals so that one scl call divides both
        // axes.
        tilesize.set(1 / tilesize.x, 1 / tilesize.y);

        return GetRelativePosition(layer, i, j, x, y).scl(tilesize);
    }

    public static Vector2 GetNormedRelativePosition(TiledMapTileLayer layer, int i, int j, Vector2 pos) {
        return GetNormedRelativePosition(layer, i, j, pos.x, pos.y);
    }

    /**
     * World offset of (x, y) from the cell's lower-left corner, in (x, y) order.
     */
    public static Vector2 GetRelativePosition(TiledMapTileLayer layer, int i, int j, float x, float y) {
        return new Vector2(x, y).sub(GetPosition(layer, i, j));
    }

    public static Vector2 GetRelativePosition(TiledMapTileLayer layer, int i, int j, Vector2 pos) {
        return GetRelativePosition(layer, i, j, pos.x, pos.y);
    }

    /**
     * Offset from the cell centre scaled by 2 / tile size, so the cell edges sit at -1 and +1;
     * e.g. with 32-unit tiles, x=24 in column 0 is 8 from the centre at 16 and gives 0.5.
     */
    public static Vector2 GetNormedRelativeCenterPosition(TiledMapTileLayer layer, int i, int j,
                                                          float x, float y) {
        Vector2 tilesize = GetTileSize(layer);
        // The factor 2 makes the half tile the unit, since the centre is half a tile from each
        // edge.
        tilesize.set(1 / tilesize.x, 1 / tilesize.y).scl(2);

        return GetRelativeCenterPosition(layer, i, j, x, y).scl(tilesize);
    }

    public static Vector2 GetNormedRelativeCenterPosition(TiledMapTileLayer layer, int i, int j, Vector2 pos) {
        return GetNormedRelativeCenterPosition(layer, i, j, pos.x, pos.y);
    }


    /**
     * World offset of (x, y) from the cell centre; it is negative on the left and lower half.
     */
    public static Vector2 GetRelativeCenterPosition(TiledMapTileLayer layer, int i, int j, float x, float y) {
        Vector2 position = GetCenterPosition(layer, i, j);
        return new Vector2(x, y).sub(position);
    }

    public static Vector2 GetRelativeCenterPosition(TiledMapTileLayer layer, int i, int j, Vector2 pos) {
        return GetRelativeCenterPosition(layer, i, j, pos.x, pos.y);
    }

    /**
     * Corner plus half the tile size; both vectors are new, so the in-place add and scl change
     * nothing shared.
     */
    public static Vector2 GetCenterPosition(TiledMapTileLayer layer, int i, int j) {
        return GetPosition(layer, i, j).add(GetTileSize(layer).scl(0.5f));
    }

    /**
     * The point's cell is converted to indices; the returned array never contains the cell itself.
     */
    public static Array<Cell> GetNeighboursArrayByPosition(TiledMapTileLayer layer, float x, float y) {

        return GetNeighboursArray(layer, GetI(layer, y), GetJ(layer, x));
    }

    /**
     * Gathers the masked neighbours row by row from i-1 to i+1 and, within a row, from column j-1
     * to j+1, so the array always has 8 entries and keeps nulls for empty or out-of-layer cells.
     */
    public static Array<Cell> GetNeighboursArray(TiledMapTileLayer layer, int i, int j) {
        Array<Cell> result = new Array<Cell>();


        // (1 - 3) / 2 = -1, so k = 0..2 becomes row offsets -1..1 and the mask stays centred for
        // any odd size.
        int offsetK = (1 - (neighbours.length)) / 2;
        int offsetL = (1 - (neighbours[0].length)) / 2;

        for (int k = 0; k < neighbours.length; k++) {
            for (int l = 0; l < neighbours[k].length; l++) {

                // The zero at the mask centre skips the cell itself.
                if (neighbours[k][l] != 0) {
                    Cell cell = GetCell(layer, k + offsetK + i, l + offsetL + j);
                    result.add(cell);
                }
            }
        }
        // Entry 0 is the lower-left neighbour and entry 7 the upper-right, because rows with a
        // smaller i have a smaller y.
        return result;
    }

    public static Cell[] GetNeighboursNativeArrayByPosition(TiledMapTileLayer layer, float x, float y) {

        return GetNeighboursNativeArray(layer, GetI(layer, y), GetJ(layer, x));
    }

    /**
     * Unlike the Array version this keeps a fixed 3x3 layout, so a caller can address a neighbour
     * by its slot.
     */
    public static Cell[] GetNeighboursNativeArray(TiledMapTileLayer layer, int i, int j) {
        // Slot k*3 + l maps row offset k-1 and column offset l-1; slot 4 is the centre and is
        // always left null, and empty or out-of-layer cells also stay null.
        Cell[] result = new Cell[9];


        int offsetK = (1 - (neighbours.length)) / 2;
        int offsetL = (1 - (neighbours[0].length)) / 2;

        for (int k = 0; k < neighbours.length; k++) {
            for (int l = 0; l < neighbours[k].length; l++) {

                if (neighbours[k][l] != 0) {
                    int indexI = i + (k + offsetK);
                    int indexJ = j + (l + offsetL);
                    Cell cell = GetCell(layer, indexI, indexJ);
                    // The factor 3 hard-codes the mask width, so the mask and this array size must
                    // change together.
                    int index = k * 3 + l;
                    result[index] = cell;
                }
            }
        }
        return result;
    }

    /**
     * Same 3x3 slot layout as GetNeighboursNativeArray, but each non-centre slot holds a CellInfo
     * built from the layer and index, whether or not a cell exists there; slot 4 stays null.
     */
    public static CellInfo[] GetNeighboursCellInfos(TiledMapTileLayer layer, int i, int j) {
        CellInfo[] result = new CellInfo[9];


        int offsetK = (1 - (neighbours.length)) / 2;
        int offsetL = (1 - (neighbours[0].length)) / 2;

        for (int k = 0; k < neighbours.length; k++) {
            for (int l = 0; l < neighbours[k].length; l++) {

                if (neighbours[k][l] != 0) {
                    int indexI = i + (k + offsetK);
                    int indexJ = j + (l + offsetL);
                    int index = k * 3 + l;
                    result[index] = new CellInfo(layer, indexI, indexJ);
                }
            }
        }
        return result;
    }

    /**
     * Swaps the tile in place on the existing cell without recording history, unlike RemoveCell
     * and ReplaceCell.
     */
    public static void SetTileToCellByPosition(TiledMapTileLayer layer, float x, float y, TiledMapTile tile) {
        SetTileToCell(layer, GetI(layer, y), GetJ(layer, x), tile);
    }

    /**
     * Requires a non-null cell at (i, j); an empty or out-of-layer position returns null from
     * getCell, and calling setTile on it throws.
     */
    public static void SetTileToCell(TiledMapTileLayer layer, int i, int j, TiledMapTile tile) {
        Cell cell = layer.getCell(j, i);
        cell.setTile(tile);
    }

    /**
     * Records a remove command at _timePos and then executes it on the layer, returning what
     * execute returns cast to Cell.
     */
    public static Cell RemoveCell(TiledMapTileLayer layer, int i, int j) {

        ICommand command = new Commands().new RemoveCommand(i, j);
        // The command is added to the history before it runs, so it is recorded even if execute
        // later fails.
        _mapHistory.AddCommand(_timePos, command);
        return (Cell) command.execute(layer);
    }

    /**
     * Same record-then-execute order as RemoveCell, but it returns nothing.
     */
    public static void ReplaceCell(TiledMapTileLayer layer, int i, int j, Cell cell) {

        ICommand command = new Commands().new ReplaceCommand(i, j, cell);
        _mapHistory.AddCommand(_timePos, command);
        command.execute(layer);

    }


    /**
     * Wraps the layer and a row/column pair in a CellInfo; the position variant converts world y
     * to the row and x to the column first.
     */
    public static CellInfo CreateCellInfo(TiledMapTileLayer layer, int i, int j) {
        return new CellInfo(layer, i, j);
    }

    public static CellInfo CreateCellInfoByPosition(TiledMapTileLayer layer, float x, float y) {
        return new CellInfo(layer, GetI(layer, y), GetJ(layer, x));
    }

    /**
     * Adds the relative row and column to the base indices before building the CellInfo; this
     * method is not static.
     */
    public CellInfo CreateCellInfoByRelativeIndex(TiledMapTileLayer layer, int i, int j, int rel_i, int rel_j) {
        return new CellInfo(layer, i + rel_i, j + rel_j);
    }

    public static float GetTileWidth(TiledMapTileLayer layer) {
        return layer.getTileWidth();
    }

    public static float GetTileHeight(TiledMapTileLayer layer) {
        return layer.getTileHeight();
    }

    public static int getWidth(TiledMapTileLayer layer) {
        return layer.getWidth();
    }

    public static int getHeight(TiledMapTileLayer layer) {
        return layer.getHeight();
    }

    /**
     * Returns the raw property object, or null when the cell is null, has no tile, or lacks the
     * key; a present key whose value is null also gives null.
     */
    public static Object GetCellValueByKey(Cell cell, String key) {
        return cell != null &&
                cell.getTile() != null &&
                cell.getTile().getProperties().containsKey(key) ?
                (cell.getTile().getProperties().get(key))
                : null;
    }

    /**
     * Typed variant that goes through MapProperties.get(key, type), with the same null cases as
     * the untyped version.
     */
    public static <T> T GetCellValueByKey(Cell cell, String key, Class<T> type) {
        return cell != null &&
                cell.getTile() != null &&
                cell.getTile().getProperties().containsKey(key) ?
                (cell.getTile().getProperties().get(key, type))
                : null;
    }

    /**
     * Returns "" in place of null, so callers can compare the result with equals without checking
     * it first.
     */
    public static String GetType(Cell cell) {
        String value_str = GetCellValueByKey(cell, TYPE, String.class);
        if (value_str == null)
            value_str = "";

        return value_str;
    }


    /**
     * Walks from the cell next to (i, j) in steps of dir (dir.x rows, dir.y columns) and returns
     * the (row, column) index of the first cell whose code flag is true; the starting cell itself
     * is never tested.
     */
    public static Vector2 getIndexToCellBounds(TiledMapTileLayer layer, int i, int j, Vector2 dir, String code) {
        int currentIndexI = i;
        int currentIndexJ = j;
        // Moving one step before the loop excludes the starting cell; e.g. start (2, 3) with RIGHT
        // and a blocked cell at column 6 tests columns 4, 5 and 6 and returns (2, 6).
        currentIndexI += (int) (dir.x);
        currentIndexJ += (int) (dir.y);
        boolean isCode = false;
        // The loop ends only on a match or on leaving the layer; with a zero direction neither
        // happens unless the starting cell is inside the layer and matches.
        do {
            Cell cell = layer.getCell(currentIndexJ, currentIndexI);

            // Empty cells, and out-of-layer indices that come back null, are stepped over without
            // testing.
            if (cell != null) {
                isCode = MapService.isCellByKey(cell, code);
                if (isCode)
                    break;

            }
            // The bounds check comes after the step, so when nothing matches the returned index
            // lies outside the layer, where the walk stopped.
            currentIndexI += (int) (dir.x);
            currentIndexJ += (int) (dir.y);

            //out of map
            if ((currentIndexI < 0) || (currentIndexI >= layer.getHeight()) ||
                    (currentIndexJ < 0) || currentIndexJ >= layer.getWidth()) {
                break;
            }
        } while (true);

        // The result is in (row, column) order and can lie outside the layer when no flagged cell
        // was found.
        return new Vector2(currentIndexI, currentIndexJ);
    }

    public static Vector2 getIndexToCellBoundsByPosition(TiledMapTileLayer layer, float x, float y, Vector2 dir, String code) {

        return getIndexToCellBounds(layer, GetI(layer, y), GetJ(layer, x), dir, code);
    }

    /**
     * Index steps to the hit cell in (row, column) order; with the example above, (2, 6) minus (2,
     * 3) gives (0, 3).
     */
    public static Vector2 getIndexDistanceToCellBounds(TiledMapTileLayer layer, int i, int j, Vector2 dir, String code) {
        Vector2 indexToCell = getIndexToCellBounds(layer, i, j, dir, code);
        return new Vector2((int) (indexToCell.x) - i, (int) (indexToCell.y) - j);
    }

    public static Vector2 getIndexDistanceToCellBoundsByPosition(TiledMapTileLayer layer, float x, float y, Vector2 dir, String code) {
        int i = GetI(layer, y);
        int j = GetJ(layer, x);
        return getIndexDistanceToCellBounds(layer, i, j, dir, code);
    }

    /**
     * World offset from (x, y) to the hit cell's lower-left corner, in (x, y) order; e.g. with
     * 32-unit tiles, point (40, 50) and RIGHT with a blocked cell at column 4 gives the corner
     * (128, 32) and the result (88, -18).
     */
    public static Vector2 getDistanceToCellBoundsByPosition(TiledMapTileLayer layer, float x, float y, Vector2 dir, String code) {
        Vector2 index = getIndexToCellBoundsByPosition(layer, x, y, dir, code);
        // GetRelativePosition gives point minus corner, and scaling by -1 turns it into corner
        // minus point.
        return MapService.GetRelativePosition(layer, (int) (index.x), (int) (index.y), x, y).scl(-1);
    }


    /**
     * With cut set, distances toward the left or down are measured to the hit cell's far side,
     * which faces the point, rather than to its corner.
     */
    public static Vector2 getDistanceToCellBoundsByPosition(TiledMapTileLayer layer, float x, float y, Vector2 dir, String code, boolean cut) {
        Vector2 distance = getDistanceToCellBoundsByPosition(layer, x, y, dir, code);
        if (cut) {
            Vector2 tileDimension = new Vector2(layer.getTileWidth(), layer.getTileHeight());
            // Moving left: the corner is the hit cell's left edge, so adding one tile width
            // reaches its right edge; e.g. x=100 with a hit at column 1 gives 32 - 100 = -68, then
            // -36 (64 - 100).
            if (dir.y < 0)
                distance.x += tileDimension.x;
            // Moving down: the same correction moves the target to the top edge of the hit cell.
            if (dir.x < 0)
                distance.y += tileDimension.y;

        }
        return distance;
    }

    /**
     * cutInsideMode decides what happens when the point's own cell has the code flag: 1 measures
     * to that cell's edge along dir, 2 returns zero, and any other value keeps the ray result.
     */
    public static Vector2 getDistanceToCellBoundsByPosition(TiledMapTileLayer layer, float x, float y, Vector2 dir, String code,
                                                            boolean cut, int cutInsideMode) {
        Vector2 distanceToCellBoundsByPosition = getDistanceToCellBoundsByPosition(layer, x, y, dir, code, cut);
        // Mode 1 gives the signed distance to the own cell's edge that lies ahead along dir, with
        // the other axis zeroed.
        if (cutInsideMode == 1) {
            boolean isCode = MapService.isCellByKeyByPosition(layer, x, y, code);
            if (isCode) {
                // Offset of the point inside its own cell, measured from the lower-left corner.
                Vector2 rel_pos = MapService.GetRelativePosition(layer, GetI(layer, y), GetJ(layer, x), x, y);
                // Moving right or up, the edge ahead is the far one, so the offset is taken from
                // the tile size; e.g. with 32-unit tiles, x=40 in column 1 is 8 in and becomes 24.
                if (dir.y > 0) {
                    rel_pos.x = layer.getTileWidth() - rel_pos.x;
                }
                if (dir.x > 0) {
                    rel_pos.y = layer.getTileHeight() - rel_pos.y;
                }
                // Scaling by (dir.y, dir.x) maps the column step to x and the row step to y: it
                // keeps the moving axis with dir's sign and zeroes the other, so the example
                // becomes (24, 0), and moving left by 8 would give (-8, 0).
                distanceToCellBoundsByPosition = rel_pos.scl(new Vector2(dir.y, dir.x));
            }
        } else if (cutInsideMode == 2) {
            // Mode 2 reports zero distance when the point is already inside a flagged cell.
            boolean isCode = MapService.isCellByKeyByPosition(layer, x, y, code);
            if (isCode) {
                distanceToCellBoundsByPosition = new Vector2(0, 0);
            }

        }
        return distanceToCellBoundsByPosition;
    }

    /**
     * Uses the camera's own zoom.
     */
    public static Rectangle getRectangle(OrthographicCamera camera) {
        return getRectangle(camera, camera.zoom);
    }

    /**
     * World rectangle the camera sees, centred on its position; e.g. viewport 800x480 with zoom
     * 0.5 at (400, 240) gives (200, 120, 400, 240).
     */
    public static Rectangle getRectangle(Camera camera, float zoom) {
        float width = camera.viewportWidth * zoom;
        float height = camera.viewportHeight * zoom;
        Rectangle rect = new Rectangle();
        rect.set(camera.position.x - width / 2, camera.position.y - height / 2, width, height);

        return rect;
    }

    /**
     * Collects cells whose outline the segment a-b crosses or touches, testing only cells within
     * the segment's bounding box.
     */
    public static ArrayList<CellInfo> getCellInfosIntersectLine(TiledMapTileLayer layer, Vector2 a, Vector2 b) {
        ArrayList<CellInfo> result = new ArrayList<>();
        // Bounding box built from min/max, so it does not matter which end comes first.
        Rectangle rectangle = new Rectangle(Math.min(a.x, b.x), Math.min(a.y, b.y),
                Math.abs(b.x - a.x), Math.abs(b.y - a.y));

        // The index rectangle from getIndexRectangle holds the row in x and the column in y, so i
        // loops over rows and j over columns here.
        Rectangle indexRectangle = getIndexRectangle(layer, rectangle);
        // The +1 makes both index ranges inclusive, so a box within one cell still visits that
        // cell.
        for (int i = (int) (indexRectangle.getX()); i < (int) (indexRectangle.getX() + indexRectangle.getWidth()) + 1; i++) {
            for (int j = (int) (indexRectangle.getY()); j < (int) (indexRectangle.getY() + indexRectangle.getHeight()) + 1; j++) {

                CellInfo cellInfo = new CellInfo(layer, i, j);
                Rectangle cellRectangle = cellInfo.GetCellRectangle();

                // Only the outline is tested, so a segment that lies wholly inside one cell
                // without reaching its edges does not add it.
                if (intersectSegmentRectangle(a, b, cellRectangle)) {
                    result.add(cellInfo);
                }
            }
        }
        return result;
    }

    /**
     * Returns true as soon as the segment p1-p2 crosses the outline of a cell flagged with code
     * inside the segment's bounding box.
     */
    public static boolean hasIntersection(TiledMapTileLayer layer, Vector2 p1, Vector2 p2, String code) {

        Rectangle rectangle = new Rectangle(Math.min(p1.x, p2.x), Math.min(p1.y, p2.y),
                Math.abs(p2.x - p1.x), Math.abs(p2.y - p1.y));

        // Pre-filtering by flag keeps the edge tests to flagged cells only.
        ArrayList<CellInfo> cellInfos = getCellInfosIntersectRectangle(layer, rectangle, code);
        for (CellInfo cellInfo : cellInfos) {
            Rectangle cellRectangle = cellInfo.GetCellRectangle();
            if (intersectSegmentRectangle(p1, p2, cellRectangle)) {

                return true;
            }
        }
        return false;
    }

    /**
     * Tests the segment against the rectangle's four edges, lower-left, upper-left, upper-right
     * and lower-right in turn; || stops at the first hit and the intersection point is discarded.
     */
    private static boolean intersectSegmentRectangle(Vector2 p1, Vector2 p2, Rectangle rect) {
        Vector2 intersection = new Vector2();
        Vector2 A = new Vector2(rect.x, rect.y);
        Vector2 B = new Vector2(rect.x, rect.y + rect.height);
        Vector2 C = new Vector2(rect.x + rect.width, rect.y + rect.height);
        Vector2 D = new Vector2(rect.x + rect.width, rect.y);
        return (Intersector.intersectSegments(p1, p2, A, B, intersection) ||
                Intersector.intersectSegments(p1, p2, B, C, intersection) ||
                Intersector.intersectSegments(p1, p2, C, D, intersection) ||
                Intersector.intersectSegments(p1, p2, D, A, intersection));
    }

    /**
     * Returns a CellInfo for every row/column pair the rectangle touches, inclusive on both ends,
     * with no flag filter and no layer-bound check.
     */
    public static ArrayList<CellInfo> getCellInfosIntersectRectangle(TiledMapTileLayer layer, Rectangle rectangle) {
        ArrayList<CellInfo> result = new ArrayList<>();

        Rectangle indexRectangle = getIndexRectangle(layer, rectangle);

        for (int i = (int) (indexRectangle.getX()); i < (int) (indexRectangle.getX() + indexRectangle.getWidth()) + 1; i++) {
            for (int j = (int) (indexRectangle.getY()); j < (int) (indexRectangle.getY() + indexRectangle.getHeight()) + 1; j++) {

                CellInfo cellInfo = new CellInfo(layer, i, j);
                result.add(cellInfo);
            }
        }
        return result;
    }

    /**
     * Same scan but keeps only cells whose CellInfo reports the code flag.
     */
    public static ArrayList<CellInfo> getCellInfosIntersectRectangle(TiledMapTileLayer layer, Rectangle rectangle, String code) {
        ArrayList<CellInfo> result = new ArrayList<>();

        Rectangle indexRectangle = getIndexRectangle(layer, rectangle);

        for (int i = (int) (indexRectangle.getX()); i < (int) (indexRectangle.getX() + indexRectangle.getWidth()) + 1; i++) {
            for (int j = (int) (indexRectangle.getY()); j < (int) (indexRectangle.getY() + indexRectangle.getHeight()) + 1; j++) {

                CellInfo cellInfo = new CellInfo(layer, i, j);
                if (cellInfo.isCellByKey(code)) {
                    result.add(cellInfo);
                }
            }
        }
        return result;
    }

    /**
     * Converts a world rectangle to an index rectangle whose x is the lowest row, y the lowest
     * column, width the row span and height the column span; this is the reverse of the layout
     * convertToIndexRectangle uses.
     */
    public static Rectangle getIndexRectangle(TiledMapTileLayer layer, Rectangle rectangle) {

        // b and d are the columns of the left and right edges, a and c the rows of the bottom and
        // top; e.g. with 32-unit tiles, (40, 10, 50, 60) gives b=1, a=0, d=2, c=2.
        int b = GetJ(layer, rectangle.getX());
        int a = GetI(layer, rectangle.getY());

        int d = GetJ(layer, rectangle.getX() + rectangle.getWidth());
        int c = GetI(layer, rectangle.getY() + rectangle.getHeight());

        // min starts at the largest float so any corner replaces it.
        Vector2 min = new Vector2(Float.MAX_VALUE, Float.MAX_VALUE);
        // Float.MIN_VALUE is the smallest positive float, not the most negative one, so max starts
        // just above zero.
        Vector2 max = new Vector2(Float.MIN_VALUE, Float.MIN_VALUE);

        // Each corner is stored as (row, column) and folded into min and max; for the example this
        // gives min (0, 1) and max (2, 2), so the result is (0, 1, 2, 1).
        Vector2 indexA = new Vector2(a, b);
        if (indexA.x < min.x)
            min.x = indexA.x;
        if (indexA.y < min.y)
            min.y = indexA.y;
        if (indexA.x > max.x)
            max.x = indexA.x;
        if (indexA.y > max.y)
            max.y = indexA.y;

        Vector2 indexB = new Vector2(a, d);
        if (indexB.x < min.x)
            min.x = indexB.x;
        if (indexB.y < min.y)
            min.y = indexB.y;
        if (indexB.x > max.x)
            max.x = indexB.x;
        if (indexB.y > max.y)
            max.y = indexB.y;

        Vector2 indexC = new Vector2(c, b);
        if (indexC.x < min.x)
            min.x = indexC.x;
        if (indexC.y < min.y)
            min.y = indexC.y;
        if (indexC.x > max.x)
            max.x = indexC.x;
        if (indexC.y > max.y)
            max.y = indexC.y;

        Vector2 indexD = new Vector2(c, d);
        if (indexD.x < min.x)
            min.x = indexD.x;
        if (indexD.y < min.y)
            min.y = indexD.y;
        if (indexD.x > max.x)
            max.x = indexD.x;
        if (indexD.y > max.y)
            max.y = indexD.y;

        // Spans are index differences, so callers add 1 to include the last row and column.
        return new Rectangle(min.x, min.y, max.x - min.x, max.y - min.y);
    }

    /**
     * Camera variants go through convertToIndexRectangle, so here x is the column and y the row.
     */
    public static Rectangle getIndexRectangle(TiledMapTileLayer layer, OrthographicCamera camera) {
        return convertToIndexRectangle(layer, getRectangle(camera));
    }

    public static Rectangle getIndexRectangle(TiledMapTileLayer layer, Camera camera, float zoom) {
        return convertToIndexRectangle(layer, getRectangle(camera, zoom));
    }

    /**
     * Stores x as the column and y as the row, and converts width and height on their own with
     * truncation, so the span does not depend on where the rectangle starts.
     */
    public static Rectangle convertToIndexRectangle(TiledMapTileLayer layer, Rectangle rectangle) {
        Rectangle rect = new Rectangle();
        // Row from y and column from x, in a layout that differs from getIndexRectangle(layer,
        // Rectangle).
        rect.y = GetI(layer, rectangle.getY());
        rect.x = GetJ(layer, rectangle.getX());
        rect.width = GetJ(layer, rectangle.getWidth());
        rect.height = GetI(layer, rectangle.getHeight());
        return rect;
    }

    /**
     * Without the half-tile correction this is the plain "blocked" distance with cut and
     * cutInsideMode 1.
     */
    public static Vector2 getBoundsRay(TiledMapTileLayer layer, float x, float y, Vector2 dir) {
       return getBoundsRay(layer, x, y, dir, false);
    }

    /**
     * Result is value clamped to [0, brickSize], or brickSize minus that clamped value when invert
     * is set; e.g. brickSize 32 gives 8 for value 8 (24 inverted) and 32 for value 40 (0
     * inverted).
     */
    public static float GetLinear(float value, int brickSize, boolean invert)
    {
        // Dividing by brickSize before clamping keeps the range [0, 1] the same for any tile size;
        // a brickSize of 0 would divide by zero.
        float norm = (1.0f / brickSize) * value;

        // Clamping caps the result at one brick and stops negative values.
        if (norm < 0) norm = 0;
        if (norm > 1) norm = 1;

        // Inversion measures from the other side of the brick.
        if (invert)
            norm = 1-norm;

        return brickSize * norm;

    }

    /**
     * Distance to the nearest "blocked" cell along dir, shortened by a slope offset when half is
     * set and the hit point lies next to a half-tile.
     */
    public static Vector2 getBoundsRay(TiledMapTileLayer layer, float x, float y, Vector2 dir, boolean half) {
        // Base ray: cut is on and cutInsideMode is 1, so the point's own blocked cell is measured
        // to its own edge.
        Vector2 result = getDistanceToCellBoundsByPosition(layer, x, y, dir,"blocked",true,1);
        if (half)
        {
            // The tile width serves as brick size for both axes.
            int brickSize = layer.getTileWidth();
            float localX = 0;
            float localY = 0;

            // correct the distance for diagonal half-tiles next to the hit point
            {
                // Probes the cell at the hit point moved 15 units down, and uses the horizontal
                // distance to set a vertical offset.
                boolean isHalf45_tb = IsCellHalf45ByPosition(layer,result.x + x,result.y + y - 15.0f);
                if (isHalf45_tb) {
                    localY= GetLinear(Math.abs(result.x),brickSize,true);
                }

                // Checked after the half45 test, so when both flags are set the half135 value
                // wins.
                boolean isHalf135_tb = IsCellHalf135ByPosition(layer,result.x + x,result.y + y - 15.0f);
                if (isHalf135_tb) {
                    localY=GetLinear(Math.abs(result.x),brickSize,false);
                }

            }

            {
                // The half45 and half135 probes look on opposite sides, 15 units right and 15
                // units left.
                boolean isHalf45_lr = IsCellHalf45ByPosition(layer,result.x + x + 15.0f,result.y + y);
                if (isHalf45_lr) {
                    localX=-GetLinear(Math.abs(result.y),brickSize,false);
                }

                // Same order rule as above: half135 overrides half45 when both are set.
                boolean isHalf135_lr = IsCellHalf135ByPosition(layer,result.x + x - 15.0f,result.y + y);
                if (isHalf135_lr) {
                    localX=GetLinear(Math.abs(result.y),brickSize,false);
                }

            }

            // Offsets stay zero when no probe matches, so the result then equals the base ray.
            result.x-=localX;
            result.y-=localY;

        }
        return result;
    }

    /**
     * Four axis distances to "blocked" cells, all with cut and cutInsideMode 1; each keeps only
     * the component along its own axis.
     */
    public static float[] getBoundsRays(TiledMapTileLayer layer, float x, float y) {
        // UP and DOWN keep the y component, which is the vertical gap.
        float distanceY_Up=MapService.getDistanceToCellBoundsByPosition(layer, x, y, MapService.UP, "blocked", true,1).y;
        float distanceY_Down=MapService.getDistanceToCellBoundsByPosition(layer, x, y, MapService.DOWN,"blocked", true,1).y;
        float distanceX_Right=MapService.getDistanceToCellBoundsByPosition(layer, x, y, MapService.RIGHT,"blocked", true,1).x;
        float distanceX_Left=MapService.getDistanceToCellBoundsByPosition(layer, x, y, MapService.LEFT,"blocked", true,1).x;
        // Order is up, down, right, left; callers index the array by that order.
        return new float[] {distanceY_Up,distanceY_Down,distanceX_Right,distanceX_Left};
    }

    public static float[] getBoundsRays(TiledMapTileLayer layer, Vector2 pos) {
        return getBoundsRays(layer, pos.x, pos.y);
    }

    /**
     * Picks the directional collider for one of the four cardinal constants; any other direction,
     * diagonals and ZERO included, returns an empty list.
     */
    public static ArrayList<CellInfo> GetCollideCells(TiledMapTileLayer layer, Vector2 dir, Rectangle bounds, int threshold) {
        ArrayList<CellInfo> result = new ArrayList();

        // Matching uses exact float equality against the constants.
        if ((dir.x == UP.x) && (dir.y == UP.y)) {
            result = GetTopCollideCells(layer, bounds, threshold);
        } else if ((dir.x == DOWN.x) && (dir.y == DOWN.y)) {
            result = GetBottomCollideCells(layer, bounds, threshold);
        } else if ((dir.x == RIGHT.x) && (dir.y == RIGHT.y)) {
            result = GetRightCollideCells(layer, bounds, threshold);
        } else if ((dir.x == LEFT.x) && (dir.y == LEFT.y)) {
            result = GetLeftCollideCells(layer, bounds, threshold);
        }

        // Each branch grows the caller's bounds rectangle in place, so bounds stays changed after
        // the call.
        return result;

    }

    /**
     * Extends bounds upward by threshold units (y grows upward) and returns the blocked cells the
     * enlarged box covers.
     */
    public static ArrayList<CellInfo> GetTopCollideCells(TiledMapTileLayer layer, Rectangle globalBounds, int threshold) {
        ArrayList<CellInfo> result = new ArrayList();

        int offsetY = threshold;
        // Height grows while y stays, so only the top edge moves; the caller's rectangle is
        // changed.
        globalBounds.height += offsetY;

        // Cell scan uses the inclusive index range, so a cell just touched by the grown edge is
        // included.
        ArrayList<CellInfo> cellInfos = MapService.getCellInfosIntersectRectangle(layer, globalBounds, MapService.BLOCKED);

        for (CellInfo cellInfo : cellInfos) {
            result.add(cellInfo);
        }
        return result;
    }

    /**
     * Extends bounds downward by threshold units and returns the blocked cells in the enlarged
     * box.
     */
    public static ArrayList<CellInfo> GetBottomCollideCells(TiledMapTileLayer layer, Rectangle globalBounds, int threshold)
    {
        ArrayList<CellInfo> result = new ArrayList();

        int offsetY = threshold;
        // Moving y down and raising height by the same amount keeps the top edge where it was.
        globalBounds.y -= offsetY;
        globalBounds.height+= offsetY;

        ArrayList<CellInfo> cellInfos = MapService.getCellInfosIntersectRectangle(layer, globalBounds, MapService.BLOCKED);

        for (CellInfo cellInfo : cellInfos) {
            result.add(cellInfo);
        }
        return result;

    }

    /**
     * Extends bounds to the right by threshold units and returns the blocked cells in the enlarged
     * box.
     */
    public static ArrayList<CellInfo> GetRightCollideCells(TiledMapTileLayer layer, Rectangle globalBounds, int threshold) {
        ArrayList<CellInfo> result = new ArrayList();

        int offsetX = threshold;
        // Only the right edge moves; the passed rectangle keeps the change.
        globalBounds.width += offsetX;

        ArrayList<CellInfo> cellInfos = MapService.getCellInfosIntersectRectangle(layer, globalBounds, MapService.BLOCKED);

        for (CellInfo cellInfo : cellInfos) {
            result.add(cellInfo);
        }
        return result;
    }

    /**
     * Extends bounds to the left by threshold units and returns the blocked cells in the enlarged
     * box.
     */
    public static ArrayList<CellInfo> GetLeftCollideCells(TiledMapTileLayer layer, Rectangle globalBounds, int threshold) {
        ArrayList<CellInfo> result = new ArrayList();

        int offsetX = threshold;
        // Shifting x left and widening by the same amount keeps the right edge fixed.
        globalBounds.x -= offsetX;
        globalBounds.width += offsetX;

        ArrayList<CellInfo> cellInfos = MapService.getCellInfosIntersectRectangle(layer, globalBounds, MapService.BLOCKED);

        for (CellInfo cellInfo : cellInfos) {
            result.add(cellInfo);
        }
        return result;
    }
}
