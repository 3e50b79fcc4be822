/*
 * Builds a lightning strike as a list of line segments from an origin to a target, using midpoint
 * displacement. The constructor seeds one straight segment, and generate() runs six passes. Each
 * pass splits every segment at a randomly displaced midpoint and sometimes adds a shorter side
 * branch, while the displacement bound shrinks from pass to pass. The final list is sorted by
 * branch depth. Segment holds the endpoints and depth, Point holds a midpoint, and Node is a
 * separate parent/child tree type.
 */
package com.CyneLor.Lightning;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

public class Strike extends Actor {

   private float _timer = 0.0f;
   /**
    * Number of subdivision passes; with no branches, one segment becomes 2^6 = 64.
    */
   private int _segments = 6;
   /**
    * Displacement bound for the first pass; it is cut to 75% (truncated to int) after every pass.
    */
   private int _maximumOffset = 500;

   private List<Segment> _segmentList;

   private float _originX;
   private float _originY;
   private float _targetX;
   private float _targetY;

   public Strike(float ox, float oy, float tx, float ty){
       _originX = ox;
       _originY = oy;
       _targetX = tx;
       _targetY = ty;


      _segmentList = new ArrayList<Segment>();
      _segmentList.add(new Segment(_originX, _originY, _targetX, _targetY));

      generate();
   }


   private float distance(float x1, float y1, float x2, float y2){
       float x = x2 - x1;
       float y = y2 - y1;
       return (float)Math.sqrt( x * x + y * y);
   }

   /**
    * Works pass by pass on a snapshot of the list. Each old segment is removed from the front
    * while its replacements are appended at the end, so after a pass only the new segments remain.
    * The offset bounds used are 500, 375, 281, 210, 157 and 117.
    */
   private void generate(){

      int offset = _maximumOffset;

      for (int index = 0; index < _segments; index++) {

          List<Segment> listCopy = new ArrayList<Segment>(_segmentList);
          for(int idx = 0; idx <  listCopy.size(); idx++){

              // Index 0 is always the next unprocessed old segment, because new segments are only
              // ever appended after the old ones.
              _segmentList.remove(0);

              Segment segment = listCopy.get(idx);
              Point midpoint = segment.getMidpoint();

              float x = midpoint._x - segment._originX;
              float y = midpoint._y - segment._originY;

              // Rotating the half-segment vector (x, y) by 90 degrees gives (-y, x), which is then
              // scaled to unit length.
              float perpendicularX = -y;
              float perpendicularY = x;

              // A zero-length segment has no perpendicular and keeps its midpoint.
              float length = distance(0, 0, perpendicularX, perpendicularY);
              if (length > 0) {
                  perpendicularX = perpendicularX/length;
                  perpendicularY = perpendicularY/length;
              }

              // One random sign is shared by both displacement components and by the branch
              // rotation, so a branch turns to the same side the midpoint was pushed.
              float sign = Math.random() > 0.5 ? 1:  -1;

              // The x and y displacements draw separate magnitudes, each in [0, offset), so the
              // shift runs along the perpendicular's axis directions but with unequal scales.
              float r = (float)(Math.random()* sign * offset);
              float r2 = (float)(Math.random()* sign * offset);

              float newMidpointX = (midpoint._x + perpendicularX * r);
              float newMidpointY = (midpoint._y + perpendicularY * r2);

              Segment segment1 = new Segment(segment._originX, segment._originY, newMidpointX, newMidpointY);
              // Both halves keep the parent's depth, so the main path stays at depth 0.
              segment1._depth = segment._depth;
              _segmentList.add(segment1);

              Segment segment2 = new Segment(newMidpointX, newMidpointY, segment._targetX, segment._targetY);
              segment2._depth = segment._depth;
              _segmentList.add(segment2);

              float cloudStart = 0.3f;
              // Branch off
              if (Math.random() > 0.3 && segment._depth < 3)
              {
                  float tx = (segment._targetX - newMidpointX);
                  float ty = (segment._targetY - newMidpointY);

                  // Angle in radians, drawn from [0.3, 0.7).
                  float trajectoryDirection = (float)(Math.random() * (cloudStart + 0.1f) + cloudStart);

                  float dx = (float)Math.cos(sign * trajectoryDirection);
                  float dy = (float)Math.sin(sign * trajectoryDirection);

                  // Rotates the vector from the new midpoint to the segment's target by sign times
                  // the angle, using the standard 2D rotation.
                  float newDx = tx * dx - ty * dy;
                  float newDy = tx * dy + ty * dx;

                  float branchLength = 0.7f;

                  // The branch runs 70% of that rotated vector from the new midpoint.
                  float branchTargetX = (newMidpointX + (newDx * branchLength));
                  float branchTargetY = (newMidpointY + (newDy * branchLength));

                  Segment segment3 = new Segment(newMidpointX, newMidpointY, branchTargetX, branchTargetY);
                  segment3._depth = segment._depth + 1;
                  _segmentList.add(segment3);
              }

          }
          // reduce offset
          offset = (int)(offset * 0.75f);
      }

      // Sorts by depth, lowest first, so depth-0 main-path segments come before branches;
      // Collections.sort is stable, so segments of equal depth keep their order.
      Collections.sort(_segmentList, new Comparator<Segment>() {
          @Override
          public int compare(Segment o1, Segment o2) {
              return o1._depth - o2._depth;
          }
      });

   }

    @Override
    public void act(float delta) {

        // Counts the timer down by delta only while it is positive, then lets Actor run its
        // actions.
        if(_timer > 0){
            _timer -= delta;
        }

        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);


    }



    public class Point {
       public float _x;
       public float _y;

        public Point(float x, float y){
           _x = x;
           _y = y;
        }
    }

    /**
     * Tree node that registers itself with its parent's child list when it is constructed.
     */
    public class Node {

        public float _x;
        public float _y;
        public Node _parent;
        public Vector<Node> _children;


        public Node(Node parent, float x, float y){

           _x = x;
           _y = y;
           _parent = parent;
           if(_parent != null){
               // The parent's list already exists, since each Node creates its own list in its
               // constructor.
               _parent._children.add(this);
           }
           _children =  new Vector<Node>();

        }

        /**
         * Counts ancestors recursively, so a root returns 0 and its child returns 1.
         */
        public int getDepth(){
            return _parent == null ? 0 : _parent.getDepth() + 1;

        }

    }

    public class Segment {
        float _originX;
        float _originY;
        float _targetX;
        float _targetY;

        int _depth;


        public Segment(float originX, float originY, float targetX, float targetY){
            _originX = originX;
            _originY = originY;
            _targetX = targetX;
            _targetY = targetY;
            _depth = 0;
        }

        public Point getMidpoint(){
              // Halfway point; for example, (0,0) to (10,4) gives (5,2).
              return new Point(_originX + (_targetX - _originX)/2, _originY + (_targetY - _originY)/2);
        }

        public String toString(){
           return "Segment: " + _originX + "," + _originY + "," + _targetX + "," + _targetY;
        }
    }



}
