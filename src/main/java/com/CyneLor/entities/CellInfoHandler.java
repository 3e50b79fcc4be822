/*
 * Watches a CellInfo for index changes by polling: each update reads the current indices, compares
 * them with the pair stored by the previous call or the constructor, and if they differ tells the
 * registered index listener the old and new positions. The caller must call update regularly,
 * since changes are only noticed when it runs.
 */
package com.CyneLor.entities;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;

public class CellInfoHandler {
    public interface ICellIndexChangeListener {
        public void OnCellIndexChanged(int oldI, int oldJ, int i, int j);
    }
    public interface INeighbourCellChangeListener {
        public void OnNeighbourCellChanged(TiledMapTileLayer.Cell cell, int i, int j);
    }
    // region Fields

    private CellInfo _cellInfo = null;
    /**
     * The indices seen at the last update, the baseline for the next comparison.
     */
    int _lastIndexI = -1;
    int _lastIndexJ = -1;

    // endregion Fields

    // region Constructors

    public CellInfoHandler(CellInfo cellInfo){
        _cellInfo = cellInfo;
        // Seeding from the current cell keeps the first update from reporting the starting
        // position as a change.
        _lastIndexI = _cellInfo.GetI();
        _lastIndexJ = _cellInfo.GetJ();
    }

    // endregion Constructors

    // region Logic
    private ICellIndexChangeListener _cellIndexChangeListener = null;
    private INeighbourCellChangeListener _neighbourCellChangeListener = null;

    public void update(){
        int indexI = _cellInfo.GetI();
        int indexJ = _cellInfo.GetJ();

        if( _cellIndexChangeListener!=null ){
            // From (3,4) to (4,4) this calls OnCellIndexChanged(3,4,4,4); an unchanged position
            // fires nothing.
            if( indexI != _lastIndexI || indexJ != _lastIndexJ ){
                _cellIndexChangeListener.OnCellIndexChanged(_lastIndexI, _lastIndexJ, indexI, indexJ);
            }
        }
        // The baseline is refreshed even without a listener, so a listener set later only hears
        // about moves after the latest update.
        _lastIndexI = indexI;
        _lastIndexJ = indexJ;

    }

    public void SetCellIndexChangeListener(ICellIndexChangeListener cellIndexChangeListener){
        // Replaces any earlier listener; passing null turns notification off.
        _cellIndexChangeListener = cellIndexChangeListener;
    }
    public void SetNeighbourCellChangeListener(INeighbourCellChangeListener neighbourCellChangeListener){
        _neighbourCellChangeListener = neighbourCellChangeListener;
    }

    // endregion Logic
}
