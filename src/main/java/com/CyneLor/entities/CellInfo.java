/*
 * Tracks one cell position, _indexI and _indexJ, on a TiledMapTileLayer and forwards queries and
 * edits to static MapService helpers, either at that position or at a position offset by a
 * relative index or direction vector. The offsets are added here, so callers work in local terms
 * while MapService receives absolute indices. The indices are mutable: update sets them directly
 * and Move shifts them after relocating the cell, so one CellInfo can follow a moving tile, and a
 * CellInfoHandler created from it polls these indices for changes. CreateCellInfo and the
 * neighbour shortcuts spawn new CellInfo objects on the same layer.
 */
package com.CyneLor.entities;

import com.CyneLor.mapservice.MapService;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class CellInfo {
	/**
	 * Both indices start at -1 and stay there until update or the three-argument constructor sets
	 * them.
	 */
	private int _indexI = -1, _indexJ = -1;

    /**
     * Every lookup and edit goes through this layer, and CellInfo objects spawned by
     * CreateCellInfo or cpy reuse the same layer reference.
     */
    private TiledMapTileLayer _layer;

    // region Public Constructors

    public CellInfo(TiledMapTileLayer layer){
        // Leaves the indices at -1, so update must be called before any cell query.
        _layer = layer;
    }

    public CellInfo(TiledMapTileLayer layer, int i, int j){
        _layer = layer;
        update(i,j);
    }

    // endregion

    // region Public Logic

    public String GetType(){
        return MapService.GetType( GetCell() );
    }

    // -------------------------------------------------------
    // region 1
    public boolean IsCellSpace(Vector2 rel_index){
        return MapService.IsCellSpace(
            _layer, _indexI + (int)rel_index.x, _indexJ + (int)rel_index.y
        );
    }
    public boolean IsCellDirt(Vector2 rel_index){
        return MapService.IsCellDirt(
            _layer, _indexI + (int)rel_index.x, _indexJ + (int)rel_index.y
        );
    }
    public boolean IsCellBoulder(Vector2 rel_index){
        return MapService.IsCellBoulder(
            _layer, _indexI + (int)rel_index.x, _indexJ + (int)rel_index.y
        );
    }
    public boolean IsCellLock(Vector2 rel_index){
        return MapService.IsCellLock(
            _layer, _indexI + (int)rel_index.x, _indexJ + (int)rel_index.y
        );
    }
    public boolean IsCellRockford(Vector2 rel_index){
        return MapService.IsCellRockford(
            _layer, _indexI + (int)rel_index.x, _indexJ + (int)rel_index.y
        );
    }
    public boolean IsCellDiamond(Vector2 rel_index){
        return MapService.IsCellDiamond(
            _layer, _indexI + (int)rel_index.x, _indexJ + (int)rel_index.y
        );
    }
    public boolean IsCellWall(Vector2 rel_index){
        return MapService.IsCellWall(
            _layer, _indexI + (int)rel_index.x, _indexJ + (int)rel_index.y
        );
    }
    public boolean IsCellExplodable(Vector2 rel_index){
        return MapService.IsCellExplodable(
            _layer, _indexI + (int)rel_index.x, _indexJ + (int)rel_index.y
        );
    }
    public boolean IsCellConsumable(Vector2 rel_index){
        return MapService.IsCellConsumable(
            _layer, _indexI + (int)rel_index.x, _indexJ + (int)rel_index.y
        );
    }
    public boolean IsCellRounded(Vector2 rel_index){
        return MapService.IsCellRounded(
            _layer, _indexI + (int)rel_index.x, _indexJ + (int)rel_index.y
        );
    }
    public boolean IsCellBlocked(Vector2 rel_index){
        return MapService.IsCellBlocked(
            _layer, _indexI + (int)rel_index.x, _indexJ + (int)rel_index.y
        );
    }
    public boolean IsCellBreakable(Vector2 rel_index){
        return MapService.IsCellBreakable(
            _layer, _indexI + (int)rel_index.x, _indexJ + (int)rel_index.y
        );
    }
    public boolean IsCellHalf45(Vector2 rel_index){
        return MapService.IsCellHalf45(
            _layer, _indexI + (int)rel_index.x, _indexJ + (int)rel_index.y
        );
    }
    public boolean IsCellHalf135(Vector2 rel_index){
        return MapService.IsCellHalf135(
            _layer, _indexI + (int)rel_index.x, _indexJ + (int)rel_index.y
        );
    }
    // endregion 1
    // -------------------------------------------------------
    // region 1
    public boolean IsCellWater(){ return MapService.IsCellWater(GetCell()); }
    /**
     * The no-argument checks look only at the cell under the current indices, fetched through
     * GetCell.
     */
    public boolean IsCellSpace(){ return MapService.IsCellSpace(GetCell()); }
    public boolean IsCellDirt(){ return MapService.IsCellDirt(GetCell()); }
    public boolean IsCellBoulder(){ return MapService.IsCellBoulder(GetCell()); }
    public boolean IsCellLock(){ return MapService.IsCellLock(GetCell()); }
    public boolean IsCellRockford(){ return MapService.IsCellRockford(GetCell()); }
    public boolean IsCellDiamond(){ return MapService.IsCellDiamond(GetCell()); }
    public boolean IsCellWall(){ return MapService.IsCellWall(GetCell()); }
    public boolean isCellType(String type){ return MapService.IsCellType(GetCell(),type); }
    public boolean IsCellExplodable(){ return MapService.IsCellExplodable(GetCell()); }
    public boolean IsCellConsumable(){ return MapService.IsCellConsumable(GetCell()); }
    public boolean IsCellRounded(){ return MapService.IsCellRounded(GetCell()); }
    public boolean IsCellBlocked(){ return MapService.IsCellBlocked(GetCell()); }
    public boolean IsCellHalf45(){ return MapService.IsCellHalf45(GetCell()); }
    public boolean IsCellHalf135(){ return MapService.IsCellHalf135(GetCell()); }
    public boolean IsCellBreakable(){ return MapService.IsCellBreakable(GetCell()); }
    public boolean isCellByKey(String key){ return MapService.isCellByKey(GetCell(), key); }
    public boolean isCellByKey(String key, Vector2 dir){
        // Unlike the other relative checks, the base indices and dir go to MapService separately,
        // so the offset is applied there.
        return MapService.isCellByKey(_layer, _indexI, _indexJ, key, dir);
    }
    // endregion 1
    // -------------------------------------------------------
    public <T> T GetCellValueByKey(String key, Class<T> type) {
        // Reads the tile property named key as type T from the current cell; the single-argument
        // overload below reads it as a String.
        return MapService.GetCellValueByKey(GetCell(),key,type);
    }
    public String GetCellValueByKey(String key) {
        return MapService.GetCellValueByKey(GetCell(),key,String.class);
    }
    public Vector2 GetCellMovingIndexDirection(){
        GameCell gameCell = GetGameCell();
        // Returns the GameCell's own direction vector rather than a copy, so changing the result
        // changes the cell; with no GameCell a fresh (0,0) is returned.
        return gameCell!=null ? gameCell._direction : new Vector2(0,0);
    }
    public float GetCellSpeedIndexDirection(){
        GameCell gameCell = GetGameCell();
        // Reports 0 when the current position holds no GameCell.
        return gameCell!=null ? gameCell._speed : 0;
    }
    public void SetCellSpeedIndexDirection(float speed){
        GameCell gameCell = GetGameCell();
        // Without a GameCell at the current position the speed is silently dropped.
        if( gameCell!=null ){
            gameCell._speed = speed;
        }
    }
    public void SetCellMovingIndexDirection(Vector2 dir){
        GameCell gameCell = GetGameCell();
        if( gameCell!=null ){
            // Copies the components so the cell keeps its own vector and does not alias the
            // caller's dir.
            gameCell._direction.x = dir.x;
            gameCell._direction.y = dir.y;
        }
    }
    public void update(int i, int j){
        // No bounds check is done here; out-of-range or negative values are stored as given.
        _indexI = i;
        _indexJ = j;
    }
    public void updateByPosition(float x, float y){
    }
    public CellInfo CreateCellInfo(Vector2 index){
        // Components are truncated toward zero, so an offset of (0.9,-0.9) yields the same cell.
        return CreateCellInfo((int)index.x,(int)index.y);
    }
    public CellInfo CreateCellInfo(int i, int j){
        // i and j are offsets from this cell; at (2,3), CreateCellInfo(1,-1) gives a new CellInfo
        // at (3,2) on the same layer.
        return new CellInfo(
        		_layer,
			_indexI + i,
			_indexJ + j
        );
    }
    public int GetIndexIByLocalIndex(int i){
        // Turns a local offset into an absolute row index, e.g. _indexI 4 and i -1 give 3.
        return _indexI + i;
    }
    public int GetIndexJByLocalIndex(int j){
        return _indexJ + j;
    }

    // ------------------------------------
    // region Key Functions
    public GameCell GetGameCell(Vector2 index){
        TiledMapTileLayer.Cell cell = GetCell(index);
        // Assumes every non-null cell in the layer is a GameCell; a plain Cell makes this cast
        // throw ClassCastException.
        return ( cell!=null ? (GameCell)cell : null );
    }
    public GameCell GetGameCell(){
        TiledMapTileLayer.Cell cell = GetCell();
        return ( cell!=null ? (GameCell)GetCell() : null );
    }
    public GameCell GetGameCell(int i, int j){
        TiledMapTileLayer.Cell cell = GetCell(i,j);
        return ( cell!=null ? (GameCell)cell : null );
    }
    public TiledMapTileLayer.Cell GetCell(Vector2 index){
        return GetCell((int)index.x, (int)index.y);
    }
    public TiledMapTileLayer.Cell GetCell(int i, int j){
        // Both arguments are offsets from this cell, not absolute indices.
        return MapService.GetCell(
            _layer,
			GetIndexIByLocalIndex(i),
			GetIndexJByLocalIndex(j)
        );
    }
    // endregion Key Functions
    // ------------------------------------
    // region Shortcuts
    // region 1
    public CellInfo CreateTopCellInfo(){    return CreateCellInfo(MapService.UP        );  }
    public CellInfo CreateBottomCellInfo(){  return CreateCellInfo(MapService.DOWN      );  }
    public CellInfo CreateLeftCellInfo(){    return CreateCellInfo(MapService.LEFT      );  }
    public CellInfo CreateRightCellInfo(){   return CreateCellInfo(MapService.RIGHT     );  }
    // endregion 1
    // -------------------------------------------------------
    // region 1
    public CellInfo CreateTopLeftCellInfo(){    return CreateCellInfo(MapService.UP_LEFT        );  }
    public CellInfo CreateTopRightCellInfo(){   return CreateCellInfo(MapService.UP_RIGHT       );  }
    public CellInfo CreateBottomLeftCellInfo(){  return CreateCellInfo(MapService.DOWN_LEFT      );  }
    public CellInfo CreateBottomRightCellInfo(){ return CreateCellInfo(MapService.DOWN_RIGHT     );  }
    // endregion 1
    // -------------------------------------------------------
    // region 1
    public TiledMapTileLayer.Cell GetTopCell(){    return GetCell(MapService.UP        );  }
    /**
     * The same direction constants used to fetch the raw neighbouring cell instead of wrapping it
     * in a CellInfo.
     */
    public TiledMapTileLayer.Cell GetBottomCell(){  return GetCell(MapService.DOWN      );  }
    public TiledMapTileLayer.Cell GetLeftCell(){    return GetCell(MapService.LEFT      );  }
    public TiledMapTileLayer.Cell GetRightCell(){   return GetCell(MapService.RIGHT     );  }
    // endregion 1
    // -------------------------------------------------------
    // region 1
    public TiledMapTileLayer.Cell GetTopLeftCell(){    return GetCell(MapService.UP_LEFT        );  }
    public TiledMapTileLayer.Cell GetTopRightCell(){   return GetCell(MapService.UP_RIGHT       );  }
    public TiledMapTileLayer.Cell GetBottomLeftCell(){  return GetCell(MapService.DOWN_LEFT      );  }
    public TiledMapTileLayer.Cell GetBottomRightCell(){ return GetCell(MapService.DOWN_RIGHT     );  }
    // endregion 1
    // -------------------------------------------------------
    // region 1
    public int GetTopIndexI(){      return GetIndexIByLocalIndex( (int)MapService.UP.x );	}
    /**
     * Absolute index of the neighbour, computed from the truncated component of the direction
     * constant.
     */
    public int GetTopIndexJ(){      return GetIndexJByLocalIndex( (int)MapService.UP.y );	}
    public int GetBottomIndexI(){   return GetIndexIByLocalIndex( (int)MapService.DOWN.x );	}
    public int GetBottomIndexJ(){   return GetIndexJByLocalIndex( (int)MapService.DOWN.y );	}
    public int GetRightIndexI(){    return GetIndexIByLocalIndex( (int)MapService.RIGHT.x );}
    public int GetRightIndexJ(){    return GetIndexJByLocalIndex( (int)MapService.RIGHT.y );}
    // endregion 1
    // -------------------------------------------------------
    // region 1
    public int GetTopLeftIndexI(){      return GetIndexIByLocalIndex( (int)MapService.UP_LEFT.x );      }
    public int GetTopLeftIndexJ(){      return GetIndexJByLocalIndex( (int)MapService.UP_LEFT.y );      }
    public int GetTopRightIndexI(){     return GetIndexIByLocalIndex( (int)MapService.UP_RIGHT.x );     }
    public int GetTopRightIndexJ(){     return GetIndexJByLocalIndex( (int)MapService.UP_RIGHT.y );     }
    public int GetBottomLeftIndexI(){   return GetIndexIByLocalIndex( (int)MapService.DOWN_LEFT.x );    }
    public int GetBottomLeftIndexJ(){   return GetIndexJByLocalIndex( (int)MapService.DOWN_LEFT.y );    }
    public int GetBottomRightIndexI(){  return GetIndexIByLocalIndex( (int)MapService.DOWN_RIGHT.x );   }
    public int GetBottomRightIndexJ(){  return GetIndexJByLocalIndex( (int)MapService.DOWN_RIGHT.y );   }
    // endregion 1
    // endregion Shortcuts
    // ------------------------------------

    public TiledMapTileLayer.Cell GetCell(){
        // The cell at the stored indices, with no offset.
        return MapService.GetCell(_layer, _indexI, _indexJ);
    }

    public TiledMapTileLayer.Cell[] GetNeighbourCells(){
        // Neighbour collection is done entirely by MapService from the current indices.
        return MapService.GetNeighboursNativeArray(_layer, _indexI, _indexJ);
    }

    public Rectangle GetCellRectangle(){
        Rectangle rect = new Rectangle();
        rect.y = _indexI * _layer.getTileHeight();
        rect.x = _indexJ * _layer.getTileWidth();
        rect.width = _layer.getTileWidth();
        rect.height = _layer.getTileHeight();
        return rect;
    }
    public Rectangle GetCellRectangleByLocalIndex(int i, int j){
        Rectangle rect = new Rectangle();
        // Same layout as GetCellRectangle, applied to the cell at the given offset.
        int indexI = GetIndexIByLocalIndex(i);
        int indexJ = GetIndexJByLocalIndex(j);

        rect.y = indexI * _layer.getTileHeight();
        rect.x = indexJ * _layer.getTileWidth();
        rect.width = _layer.getTileWidth();
        rect.height = _layer.getTileHeight();
        return rect;
    }

    public Vector2 getLookAtLocalCellIndex(Vector2 lookAt){
        Vector2 result = new Vector2();
        // A zero lookAt yields offset (0,0), meaning this cell itself.
        if( lookAt.x!=0 || lookAt.y!=0 ){
            // libGDX nor() normalizes lookAt in place, so the caller's vector is changed by this
            // call.
            Vector2 vector = lookAt.nor();
            // Rounding the unit vector picks one of eight neighbours: (3,4) becomes (0.6,0.8) and
            // rounds to (1,1), while (1,0.2) becomes about (0.98,0.20) and rounds to (1,0).
            result.x = Math.round(vector.x);
            result.y = Math.round(vector.y);
        }
        return result;
    }

    public CellInfo getLookAtLocalCellInfo(Vector2 lookAt){
        Vector2 localIndex = getLookAtLocalCellIndex(lookAt);
        return CreateCellInfo((int)localIndex.y,(int)localIndex.x);
    }
    public TiledMapTileLayer.Cell getLookAtLocalCell(Vector2 lookAt){
        Vector2 localIndex = getLookAtLocalCellIndex(lookAt);
        // Uses the same y-to-I and x-to-J mapping as getLookAtLocalCellInfo.
        return GetCell((int) localIndex.y, (int) localIndex.x);
    }

    public Vector2 LocalToGlobal(Vector2 local_index){
		// Result is laid out as (column, row): at I 2, J 5 the local (1,0) becomes (6,2).
		return new Vector2(
			_indexJ + local_index.x
			,
			_indexI + local_index.y
		);
    }

    public CellInfoHandler CreateInfoHandler(){
        // The handler keeps a reference to this object, so index changes made later through Move
        // or update are the ones it detects.
        return new CellInfoHandler(this);
    }

    public int GetI(){  return _indexI; }
    public int GetJ(){  return _indexJ; }
    public float GetY(){  return MapService.GetY(_layer,_indexI); }
    public float GetX(){  return MapService.GetX(_layer,_indexJ); }
    public Vector2 GetPosition(){
        // These position helpers pass the stored indices plus the caller's coordinates to
        // MapService.
        return MapService.GetPosition(_layer,_indexI,_indexJ);
    }
    public Vector2 GetCenterPosition(){
        return MapService.GetCenterPosition(_layer,_indexI,_indexJ);
    }
    public Vector2 GetRelativePosition(float x, float y){
        return MapService.GetRelativePosition(_layer,_indexI,_indexJ,x,y);
    }
    public Vector2 GetNormedRelativePosition(float x, float y){
        return MapService.GetNormedRelativePosition(_layer,_indexI,_indexJ,x,y);
    }
    public Vector2 GetRelativeCenterPosition(float x, float y){
        return MapService.GetRelativeCenterPosition(_layer,_indexI,_indexJ,x,y);
    }
    public Vector2 GetNormedRelativeCenterPosition(float x, float y){
        return MapService.GetNormedRelativeCenterPosition(_layer,_indexI,_indexJ,x,y);
    }
    public boolean IsReachable(float x, float y, float lookat_x, float lookat_y, float threshold){
        // All arithmetic for the reachability test is done by MapService from the current indices.
        return MapService.IsReachable(_layer,_indexI,_indexJ,x,y,lookat_x,lookat_y,threshold);
    }

    public CellInfo[] GetNeighbourCellInfos(){
        return MapService.GetNeighboursCellInfos(_layer,_indexI,_indexJ);
    }

    public TiledMapTileLayer.Cell Remove(){
        // Returns whatever MapService reports as the removed cell at the current position.
        return MapService.RemoveCell(_layer, _indexI, _indexJ);
    }
    public void Remove(Vector2 dir, TiledMapTileLayer.Cell cell){
    }

    public void Replace(TiledMapTileLayer.Cell cell){
    }

    public void Replace(Vector2 dir, TiledMapTileLayer.Cell cell){
        // The offset follows the x-to-I and y-to-J convention of the rel_index overloads.
        MapService.ReplaceCell(_layer, _indexI + (int)dir.x, _indexJ + (int)dir.y, cell);
    }

    public boolean Move(Vector2 dir){
        // Stays false, leaving the map and indices untouched, when the target cell is not space.
        boolean result = false;
        if( IsCellSpace(dir) ){
            // Removal happens before the indices change, so it clears the old position; the
            // removed cell is then written at the offset target.
            TiledMapTileLayer.Cell curr = Remove();
            Replace(dir, curr);
            // Advancing the indices last keeps this CellInfo on the moved cell: at (3,4) with dir
            // (1,0) it ends at (4,4).
            _indexI += (int)dir.x;
            _indexJ += (int)dir.y;
            result = true;
        }
        return result;
    }

    public TiledMapTileLayer GetLayer(){ return _layer; }

    public CellInfo cpy(){
        // The copy shares the layer but has its own indices, so moving it leaves this object where
        // it is.
        return new CellInfo( _layer, _indexI, _indexJ );
    }
    @Override public String toString(){
        // Formats as I:J, e.g. 3:4.
        return new StringBuilder()
			.append(_indexI)
			.append(":")
			.append(_indexJ)
			.toString()
		;
    }

    public TiledMapTile GetTile(){
        // Null when the position holds no cell.
        TiledMapTile tile = null;
        TiledMapTileLayer.Cell cell = GetCell();
        if( cell!=null ){ tile = cell.getTile(); }
        return tile;
    }
    public MapProperties GetProperties(){
        // Null when there is no tile at this position.
        MapProperties properties = null;
        TiledMapTile tile = GetTile();
        if( tile!=null ){ properties = tile.getProperties(); }
        return properties;
    }
    public int GetId(){
        // -1 marks a missing cell or tile.
        int tileId = -1;
        TiledMapTile tile = GetTile();
        if( tile!=null ){ tileId = tile.getId(); }
        return tileId;
    }
    public void rotate(int value){
        TiledMapTileLayer.Cell cell = GetCell();
        // The value goes straight to the libGDX Cell rotation, which expects one of the
        // Cell.ROTATE_ constants; with no cell nothing happens.
        if( cell!=null ){ cell.setRotation(value); }
    }
    public boolean IsMoving(){
        GameCell gameCell = GetGameCell();
        // Moving means the GameCell's direction has a non-zero component; no GameCell counts as
        // not moving.
        return (gameCell!=null && (gameCell._direction.x!=0 || gameCell._direction.y!=0));
    }
    public boolean IsMoving(Vector2 dir){
        // Same test for the cell at offset dir.
        GameCell gameCell = GetGameCell(dir);
        return (gameCell!=null && (gameCell._direction.x!=0 || gameCell._direction.y!=0));
    }
    public boolean IsHit(float x, float y){
        Vector2 index = MapService.GetIndex(_layer,x,y);
        return (
           (int)index.x == _indexI
           && (int)index.y == _indexJ
        );
    }
    public boolean IsHit(Vector2 dir, float x, float y){
        // Same hit test against the cell at offset dir.
        Vector2 index = MapService.GetIndex(_layer,x,y);
        return (
           (int)index.x == _indexI + (int)dir.x
           && (int)index.y == _indexJ + (int)dir.y
        );
    }
	public Vector2 getDistanceToCellBoundsByPosition(
		Vector2 pos, Vector2 dir
		,String code
	){
		// Each overload of this method forwards to MapService with this layer; the Vector2 forms
		// only unpack pos.
		return MapService
			.getDistanceToCellBoundsByPosition(
				_layer
				,pos.x,pos.y,dir,code
			);
	}
	public Vector2 getDistanceToCellBoundsByPosition(
		float x, float y, Vector2 dir
		,String code
	){
		return MapService
			.getDistanceToCellBoundsByPosition(
				_layer
				,x,y,dir,code
			);
	}
	public Vector2 getDistanceToCellBoundsByPosition(
		Vector2 pos, Vector2 dir
		,String code
		,boolean cut
	){
		return MapService
			.getDistanceToCellBoundsByPosition(
				_layer
				,pos.x,pos.y,dir,code
				,cut
			);
	}
	public Vector2 getDistanceToCellBoundsByPosition(
		float x, float y, Vector2 dir
		,String code
		,boolean cut
	){
		return MapService
			.getDistanceToCellBoundsByPosition(
				_layer
				,x,y,dir,code
				,cut
			);
	}
	public Vector2 getDistanceToCellBoundsByPosition(
		float x, float y, Vector2 dir
		,String code
		,boolean cut
		,int cutInsideMode
	){
		// Passes cutInsideMode through unchanged; its meaning is decided by MapService.
		return MapService
			.getDistanceToCellBoundsByPosition(
				_layer
				,x,y,dir,code
				,cut
				,cutInsideMode
			);
	}
    public boolean IsCellMoving(Vector2 dir){
        // Exact float comparison with the current direction; with no GameCell the direction is
        // (0,0), so passing (0,0) returns true.
        Vector2 currDir = GetCellMovingIndexDirection();
        return dir.x == currDir.x && dir.y == currDir.y;
    }
    public float[] getBoundsRays(float x, float y){
        // Bounds rays are computed by MapService from the point and layer alone, not from the
        // stored indices.
        return MapService.getBoundsRays(_layer, x, y);
    }
    public float[] getBoundsRays(Vector2 pos){
        return MapService.getBoundsRays(_layer, pos);
    }

    public boolean same(CellInfo cellInfo){
        // Compares indices only; two CellInfo objects on different layers at the same indices
        // count as the same.
        return (  _indexI == cellInfo._indexI && _indexJ == cellInfo._indexJ  );
    }

    // endregion Public Logic
}
